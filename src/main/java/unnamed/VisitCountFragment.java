/*
 * Visitor statistics screen that loads a chart page from the app's assets and feeds it data
 * requested over the event bus for the base class's start and end times. The reply handler hides
 * loading, stores the whole response and calls refresh. getJsCall hands the stored value to the
 * page's visit plot function.
 */
package unnamed;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.VisitListEvent;
import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordCountFragment;

/**
 * 访客统计 Fragment 显示访客统计信息
 */
public class VisitCountFragment extends BaseRecordCountFragment<VisitListEvent.Response> {

    @Override
    public String getUrl() {
        return "file:///android_asset/JEHighchartsDigester.bundle/demo/html5/visitedAnalysis.html";
    }

    @Override
    protected int getPromptResId() {
        // Unlike the alarm and arrival screens, the bottom prompt here uses the call prompt
        // string.
        return R.string.security_count_base_bottom_count_prompt_call;
    }

    @Override
    public String getJsCall() {
        // An empty string is returned while nothing is stored, otherwise the value is inserted
        // verbatim as the function argument.
        return getData() == null ? "" : "javascript:visitedPlotFilled(" + getData().getValue() + ")";
    }

    @Override
    public void loadData() {
        showLoading();
        ResidentManager.getInstance().postEvent(VisitListEvent.createListEvent(1793L, getStartTime(), getEndTime()));
    }


    @Subscribe
    public void visitRecordListEvent(VisitListEvent event) {
        // Hidden first so failed replies also end loading; the error helper runs after every
        // reply.
        hideLoading();
        if (event.response() != null && event.response().getResult() != null) {
            setData(event.response());
            refresh();
        }
        ErrorCodeHelper.showResultError(getActivity(), event,
                R.string.general_load_failed);
    }
}
