/*
 * Alarm statistics screen that draws an HTML chart page from the app's assets with data requested
 * over the event bus. loadData shows a loading state and posts a list request for the base class's
 * start and end times. alarmRecordListEvent stores the whole response and calls refresh, and
 * getJsCall turns the stored value into the chart's JavaScript call.
 */
package unnamed;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.AlarmListEvent;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordCountFragment;

/**
 * 告警统计
 */
public class AlarmCountFragment extends BaseRecordCountFragment<AlarmListEvent.Response> {

    @Override
    public String getUrl() {

        return "file:///android_asset/JEHighchartsDigester.bundle/demo/html5/alarmAnalysis.html";
    }

    @Override
    public String getJsCall() {
        // Until a response is stored, getData is null and an empty string is returned, so no chart
        // function is named.
        return getData() == null ? "" : "javascript:combinationPlotFilled(" + getData().getValue() + ")";
    }

    @Override
    protected int getPromptResId() {
        return R.string.security_count_base_bottom_count_prompt_arrived;
    }

    @Override
    public void loadData() {
        showLoading();
        ResidentManager.getInstance().postEvent(AlarmListEvent.createListEvent(1793L, getStartTime(), getEndTime()));
    }


    @Subscribe
    public void alarmRecordListEvent(AlarmListEvent event) {
        // Loading is hidden for every reply, failed ones included, before the result is checked.
        hideLoading();
        if (event.response() != null && event.response().getResult() != null) {
            setData(event.response());
            refresh();
        }
        // Called on success and failure alike; what it shows depends on the event passed in.
        ErrorCodeHelper.showResultError(getActivity(), event,
                R.string.general_load_failed);
    }
}
