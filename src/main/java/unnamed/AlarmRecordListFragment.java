/*
 * Alarm record list that fills the base list screen with records from the event bus and sets its
 * title, empty view, header colour and count. alarmRecordListEvent stores the records and the
 * queried time range, and redraws only when isReady. afterInit builds the adapter and calls
 * refreshList, so records stored before that are drawn at that point. Clicking a record that is
 * not a group row marks it read, redraws the row and posts a read event with its id.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.AlarmListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordListFragment;
import com.fenvinex.ezhan.resident.ui.community.record.alarm.fragment.AlarmRecordAdapter;

/**
 * 告警记录列表
 *
 */
public class AlarmRecordListFragment extends BaseRecordListFragment<AlarmRecordBean> {

    private AlarmRecordAdapter adapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(getString(R.string.security_alarm_header_title));
        adapter = new AlarmRecordAdapter(getActivity(), getData());
        setListAdapter(adapter);
        setEmptyView(R.drawable.ic_alarm_empty, R.string.security_no_alarm_hint);
        setHeadBackground(getResources().getColor(R.color.alarmRecordListFrag_head_bg));
        refreshList();
    }

    /**
     * Runs under this fragment's lock, hands the current list to the adapter and counts only
     * non-group rows. For example, [group, record, record, group, record] gives a count of 3, and
     * a null list gives 0.
     */
    public synchronized void refreshList() {
        adapter.setRecords(getData());
        int count = 0;
        if (getData() != null) {
            for (AlarmRecordBean item : getData()) {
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
    public void alarmRecordListEvent(AlarmListEvent event) {
        if (event.response() != null && event.response().getResult() != null) {
            setData(event.response().getResult().getDataList());
            setTimeRange(event.request().getStartTime(), event.request().getEndTime());
            // When not ready, the records and subtitle are still stored, and afterInit's own
            // refreshList draws them later.
            if (isReady()) {
                refreshList();
            }
        }
        ErrorCodeHelper.showResultError(getActivity(), event,
                R.string.general_load_failed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 is a header row, so position 3 maps to data index 2.
        int realIndex = position - 1;
        AlarmRecordBean record = getData().get(realIndex);
        // Group rows only separate sections and ignore clicks; a real record is marked read
        // in the local store.
        if (!record.isGroup()) {
            record.setRead(true);
            adapter.notifyDataSetChanged();
            // The read flag is set on the bean before posting, so the row redraws at once without
            // waiting on the event.
            ResidentManager.getInstance().postEvent(AlarmReadEvent.create(36L, record.getId()));
        }
    }
}
