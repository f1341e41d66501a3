/*
 * Arrival record list that shows records from the event bus with a count of real rows and the
 * queried time range as subtitle. The reply handler stores the records and redraws once isReady,
 * and afterInit builds the adapter and draws whatever is stored. Clicking a non-group row marks it
 * read and posts a read event. It also gathers the thumbnails of every record into a photo preview
 * that opens at the clicked record.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordListFragment;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.fragment.ArrivedRecordAdapter;

import java.util.ArrayList;

/**
 * 到访记录
 *
 */
public class ArrivedRecordListFragment extends BaseRecordListFragment<ArriveRecordBean> {

    private ArrivedRecordAdapter adapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(getString(R.string.security_arrived_header_title));
        adapter = new ArrivedRecordAdapter(getActivity(), getData());
        setListAdapter(adapter);
        setEmptyView(R.drawable.ic_arrived_empty, R.string.arrived_empty_tip);
        setHeadBackground(getResources().getColor(R.color.arrivedRecordListFrag_head_bg));
        refreshList();
    }

    /**
     * Counts only non-group rows, so group rows appear in the list without adding to the count; a
     * null list gives 0.
     */
    public void refreshList() {
        adapter.setRecords(getData());
        int count = 0;
        if (getData() != null) {
            for (ArriveRecordBean item : getData()) {
                if (!item.isGroup()) {
                    count++;
                }
            }
        }
        setCount(count);
        adapter.notifyDataSetChanged();

    }

    public void setTimeRange(long starTime, long endTime) {
        String str = TimeUtils.formatDate(starTime) + "~" + TimeUtils.formatDate(endTime);
        setSubtitle(str);
    }

    @Subscribe
    public void arrivedRecordListEvent(ArrivedListEvent event) {
        if (event.response() != null && event.response().getResult() != null) {
            setData(event.response().getResult().getDataList());
            // The subtitle shows the request's own start and end, formatted as two dates joined by
            // a tilde.
            setTimeRange(event.request().getStartTime(), event.request().getEndTime());
            if (isReady()) {
                refreshList();
            }
        }
        ErrorCodeHelper.showResultError(getActivity(), event,
                R.string.general_load_failed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is taken by a header row, so list position n is data index n - 1.
        int realIndex = position - 1;
        ArriveRecordBean record = getData().get(realIndex);
        if (!record.isGroup()) {
            record.setRead(true);
            adapter.notifyDataSetChanged();
            // Three parallel lists, one entry per record with a thumbnail, kept in the same order
            // so index k refers to the same record in each.
            ArrayList<String> urlList = new ArrayList<>();
            ArrayList<String> title = new ArrayList<>();
            ArrayList<String> subTitle = new ArrayList<>();
            int size = getData().size();
            // Counts records before the clicked one, including itself, that have no thumbnail;
            // these have no slot in the preview, so the start index must skip them.
            int ignoredCount = 0;
            for (int i = 0; i < size; i++) {
                ArriveRecordBean data = getData().get(i);
                if (!StringLists.isBlank(data.getThumbUrl())) {
                    subTitle.add(data.getAddress());
                    urlList.add(data.getThumbUrl());
                    // Title is the arrival time reformatted for display, and the subtitle is the
                    // record's address.
                    String dataTitle = TimeUtils.formatDateTime(TimeUtils.parseTime(data.getArriveTime()));
                    title.add(dataTitle);
                } else if (i <= realIndex) {
                    ignoredCount++;
                }
            }
            // Example: data [group (no thumb), A, B (no thumb), C], click on C at realIndex 3;
            // ignoredCount is 2, so startIndex is 1, C's slot in [A, C].
            int startIndex = realIndex - ignoredCount;
            // The preview opens only when at least one record has a thumbnail, but the read event
            // is posted either way.
            if (urlList.size() > 0) {
                Navigator.openImagePreview(getContext(), urlList, title, subTitle, startIndex);
            }
            ResidentManager.getInstance().postEvent(ArrivedReadEvent.create(1794L, record.getId()));
        }
    }
}
