/*
 * Posts a credits info request when the screen starts and waits for the matching reply. The
 * request is tagged with a random request id. A reply counts only when its event id is 4176 and it
 * carries the same request id. A failed reply shows an error and closes the activity. A successful
 * one opens CreditsReadPacketDialog with the result, and that dialog's dismissal later finishes
 * this activity.
 */
package com.fenvinex.ezhan.resident.ui.credits;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.CreditsInfoEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.CreditsReadPacketDialog;

import unnamed.DensityUtils;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.SimpleBaseActivity;
import unnamed.Subscribe;

public class CreditsRedPacketActivity extends SimpleBaseActivity{

    /**
     * Random tag, fixed for this instance, that lets creditsEvent ignore 4176 replies belonging to
     * other requesters of the same event.
     */
    private int requestId = DensityUtils.randomInt(0, 1000);

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.credit_red_packet_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        ResidentManager.getInstance().postEvent(CreditsInfoEvent.create(4176L, requestId));
    }

    @Subscribe
    public void creditsEvent(CreditsInfoEvent event){
        // Both checks are needed because every subscriber of CreditsInfoEvent receives every such
        // event, including ones from other screens or other instances.
        if (event.getEventId() == 4176L && event.request().getRedPacketRequestId() == requestId) {
            // Uses the same 4176 key as the event id.
            LoadingDialogUtils.dismissDialogByKey(4176);
            // A reply counts as failed unless the event succeeded, a response exists and the
            // response itself reports success; a null response therefore takes the error branch.
            if (!(event.isSuccess() && event.response() != null && event.response().isSuccess())) {
                ErrorCodeHelper.showResultError(this, event, R.string.creditsGenerate_error);
                finish();
            } else {
                System.out.println("creditsEvent -->self code --->" + requestId + "  event code---->" + event.request().getRedPacketRequestId());
                CreditsReadPacketDialog creditsReadPacketDialog = CreditsReadPacketDialog.newInstance(event.response().getResult());
                // The fragment tag is the dialog's toString, so each shown instance gets its own
                // tag.
                creditsReadPacketDialog.show(getSupportFragmentManager(),creditsReadPacketDialog.toString());
            }
        }
    }

}
