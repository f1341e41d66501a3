/*
 * Arrival statistics screen that loads an HTML chart from the app's assets and fills it with data
 * requested over the event bus. loadData shows loading and posts a request for the base class's
 * time range. The reply handler stores the whole response and calls refresh. getJsCall passes the
 * stored value to the page's arrival plot function.
 */
package unnamed;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordCountFragment;

/**
 * 到访统计
 */
public class ArrivedCountFragment extends BaseRecordCountFragment<ArrivedListEvent.Response> {

    @Override
    public String getUrl() {
        return "file:///android_asset/JEHighchartsDigester.bundle/demo/html5/arrivedAnalysis.html";
    }

    @Override
    public String getJsCall() {
        // Returns an empty string while no response is stored, otherwise the value is placed as is
        // inside the call's parentheses.
        return getData() == null ? "" : "javascript:arrivedPlotFilled(" + getData().getValue() + ")";
    }

    @Override
    protected int getPromptResId() {
        return R.string.security_count_base_bottom_count_prompt_arrived;
    }

    @Override
    public void loadData() {
        showLoading();
        ResidentManager.getInstance().postEvent(ArrivedListEvent.createListEvent(1793L, getStartTime(), getEndTime()));
    }


    @Subscribe
    public void arrivedRecordListEvent(ArrivedListEvent event) {
        // Hidden before the result check, so a failed reply also ends the loading state.
        hideLoading();
        if (event.response() != null && event.response().getResult() != null) {
            setData(event.response());
            refresh();
        }
        // Runs after every reply, whether or not data was stored.
        ErrorCodeHelper.showResultError(getActivity(), event,
                R.string.general_load_failed);
    }
}
