package com.fenvinex.ezhan.resident.ui.community.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.BaseFragment;

/**
 * Second page of a record screen: the records in a list under one header row. The header shows a
 * title, a subtitle (the time range), the number of records on a coloured background, and, while
 * that number is 0, an empty picture with a hint. The header row is list position 0 and does not
 * react to taps, so data index i is list position i + 1.
 */
public abstract class BaseRecordListFragment<T> extends BaseFragment<List<T>> implements AdapterView.OnItemClickListener {

    @BindView(R.id.recordListFragListView)
    ListView mListView;
    @BindView(R.id.recordListFragLayoutHead)
    View mHeadView;
    @BindView(R.id.recordListFragTViewTitle)
    TextView mTViewTitle;
    @BindView(R.id.recordListFragTViewSubtitle)
    TextView mTViewSubtitle;
    @BindView(R.id.recordListFragTViewCount)
    TextView mTViewCount;
    @BindView(R.id.recordListFragTViewEmpty)
    TextView mTViewEmpty;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.record_list_fragment;
    }

    /**
     * Adds the header row before the views are bound, so its views are bound with the list.
     */
    @Override
    public void initView(LayoutInflater inflater) {
        // The layout's root view itself is the list, so the cast fails if the root is another
        // view.
        ListView listView = (ListView) getmContentView();
        // The header is added before any adapter is set, as older Android versions require. With
        // isSelectable false the header takes no taps and carries no data.
        listView.addHeaderView(inflater.inflate(R.layout.record_list_fragment_head, listView, false), null, false);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // Taps on the header never get here, so a position passed on is at least 1.
        mListView.setOnItemClickListener(this);
    }

    public void setTitle(String title) {
        mTViewTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        mTViewSubtitle.setText(subtitle);
    }

    /**
     * Shows the number of records; 0 also shows the empty picture and hint.
     */
    public void setCount(int count) {
        // A count below 0 is shown as it is, with the empty hint hidden.
        mTViewCount.setText(String.valueOf(count));
        mTViewEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    public void setHeadBackground(int color) {
        mHeadView.setBackgroundColor(color);
    }

    /**
     * Because of the header, the list wraps this adapter and its positions are shifted by one.
     */
    public void setListAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    /**
     * The picture and the hint shown while there are no records.
     */
    public void setEmptyView(int imageResId, int textResId) {
        // The picture is drawn above the hint; 0 for imageResId shows no picture.
        mTViewEmpty.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
        mTViewEmpty.setText(textResId);
    }

    /**
     * Does nothing by default. Subclasses use position - 1 as the data index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
