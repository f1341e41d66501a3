package com.fenvinex.ezhan.resident.ui.community.record;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import unnamed.BaseFragment;

/**
 * Second page of a record screen: the records in a list under one header row. The header shows a
 * title, a subtitle (the time range), the number of records on a coloured background, and, while
 * that number is 0, an empty picture with a hint. The header row is list position 0 and does not
 * react to taps, so data index i is list position i + 1.
 */
public abstract class BaseRecordListFragment<T> extends BaseFragment<List<T>> implements AdapterView.OnItemClickListener {

    private ListView listView;
    private LinearLayout headerView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView countView;
    private View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    /**
     * No layout resource: the view is built in createContentView.
     */
    @Override
    public int getLayoutResID() {
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        listView = new ListView(getContext());
        headerView = new LinearLayout(getContext());
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER_HORIZONTAL);
        headerView.setPadding(padding, padding, padding, padding);

        titleView = createText(17, Color.WHITE);
        subtitleView = createText(13, Color.WHITE);
        countView = createText(36, Color.WHITE);
        headerView.addView(titleView);
        headerView.addView(subtitleView);
        headerView.addView(countView);

        LinearLayout empty = new LinearLayout(getContext());
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER_HORIZONTAL);
        empty.setPadding(0, padding * 2, 0, 0);
        emptyImageView = new ImageView(getContext());
        emptyTextView = createText(14, Color.GRAY);
        empty.addView(emptyImageView);
        empty.addView(emptyTextView);
        empty.setVisibility(View.GONE);
        emptyView = empty;

        LinearLayout headerRow = new LinearLayout(getContext());
        headerRow.setOrientation(LinearLayout.VERTICAL);
        headerRow.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerRow.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(headerRow, null, false);
        listView.setOnItemClickListener(this);
        return listView;
    }

    private TextView createText(int sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        return textView;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    /**
     * Shows the number of records; 0 also shows the empty picture and hint.
     */
    public void setCount(int count) {
        countView.setText(String.valueOf(count));
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    public void setHeadBackground(int color) {
        headerView.setBackgroundColor(color);
    }

    public void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * The picture and the hint shown while there are no records.
     */
    public void setEmptyView(int imageResId, int textResId) {
        emptyImageView.setImageResource(imageResId);
        emptyTextView.setText(textResId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
