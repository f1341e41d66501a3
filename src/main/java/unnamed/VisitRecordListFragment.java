/*
 * Visitor record list that shows records from the event bus with a count of real rows and the
 * request's time range as subtitle. The reply handler stores the records and redraws only once
 * isReady. afterInit builds the adapter and draws whatever is stored by then. Clicking a non-group
 * row marks it read, opens a photo preview of every record with a thumbnail at the clicked
 * record's slot, and posts a read event.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.VisitListEvent;
import com.cynonex.o2o.resident.event.resident.VisitedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordListFragment;
import com.fenvinex.ezhan.resident.ui.community.record.visite.fragment.VisiteRecordAdapter;

import java.util.ArrayList;

/**
 * 访客记录
 * */
public class VisitRecordListFragment extends BaseRecordListFragment<VisitRecordBean> {

    private VisiteRecordAdapter adapter;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(getString(R.string.security_call_header_title));
        adapter= new VisiteRecordAdapter(getActivity(),getData());
        setListAdapter(adapter);
        setEmptyView(R.drawable.ic_call_empty,R.string.security_no_call_hint);
        setHeadBackground(getResources().getColor(R.color.arrivedRecordListFrag_head_bg));
        refreshList();
    }

    /**
     * Counts only rows that are not groups; a null list gives 0 and the adapter still receives the
     * null.
     */
    public void refreshList() {
        adapter.setRecords(getData());
        int count=0;
        if (getData()!=null) {
            for (VisitRecordBean item:getData()) {
                if (!item.isGroup()) {
                    count++;
                }
            }
        }
        setCount(count);
        adapter.notifyDataSetChanged();

    }

    public void setTimeRange(long starTime,long endTime) {
        String str=TimeUtils.formatDate(starTime)+"~"+TimeUtils.formatDate(endTime);
        setSubtitle(str);
    }


    @Subscribe
    public void visiteRecordListEvent(VisitListEvent event) {
        // Records and range are stored only when both response and result exist; otherwise the
        // previous list stays.
        if (event.response() != null
                && event.response().getResult() != null) {
            setData(event.response().getResult().getDataList());
            setTimeRange(event.request().getStartTime(),event.request().getEndTime());
            // When not ready, the stored records wait for afterInit's refreshList.
            if (isReady()) {
                refreshList();
            }

        }
        ErrorCodeHelper.showResultError(getActivity(), event,
                R.string.general_load_failed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is a header row, so list position n is data index n - 1.
        int realIndex=position-1;
        VisitRecordBean record=getData().get(realIndex);
        if (!record.isGroup()) {
            record.setRead(true);
            adapter.notifyDataSetChanged();
            ArrayList<String> urlList = new ArrayList<>();
            ArrayList<String> title = new ArrayList<>();
            ArrayList<String> subTitle = new ArrayList<>();
            int size = getData().size();
            // Counts thumbnail-less records up to and including the clicked one, since they have
            // no slot in the preview lists.
            int ignoredCount = 0;
            for (int i = 0; i < size; i++) {
                VisitRecordBean data = getData().get(i);
                if (!StringLists.isBlank(data.getThumbUrl())) {
                    // Subtitle is the record's area and title its reformatted begin time, kept in
                    // step with the URL list.
                    subTitle.add(data.getArea());
                    urlList.add(data.getThumbUrl());
                    String dataTitle = TimeUtils.formatDateTime(TimeUtils.parseTime(data.getBeginTime()));
                    title.add(dataTitle);
                } else if (i <= realIndex) {
                    ignoredCount++;
                }
            }
            // Example: data [group, A, B (no thumb), C] with C clicked at realIndex 3 gives
            // ignoredCount 2 and startIndex 1, C's slot in [A, C].
            int startIndex = realIndex - ignoredCount;
            if (urlList.size() > 0) {
                Navigator.openImagePreview(getContext(), urlList, title, subTitle, startIndex);
            }
            // Posted whether or not a preview opened.
            ResidentManager.getInstance().postEvent(VisitedReadEvent.create(1795L, record.getId()));
        }
    }
}
