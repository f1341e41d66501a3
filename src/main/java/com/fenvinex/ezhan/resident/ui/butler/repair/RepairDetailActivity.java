/*
 * Shows one repair request and lets the resident urge it or see its rating. The id comes from
 * intent extras, together with an optional request object that lets the screen draw at once. A
 * fresh detail request keyed 22L follows, and pull-to-refresh sends it again. Detail and comment
 * replies replace repairBean, and both then go through showRepairDetail, the one rendering path.
 * Which sections appear depends on the request's state and its comment. Urging posts an event
 * keyed 21L behind a wait dialog that its handler closes.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.RepairDetailEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairComment;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailContents;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailEvalResult;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailEvalSubmit;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailResult;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailTitle;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshScrollView;

import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.StringUtils;
import unnamed.Subscribe;
import unnamed.ToastHelper;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;

public class RepairDetailActivity extends BaseTopbarActivity implements RefreshLayout.OnRefreshListener<ScrollView> {

    @BindView(R.id.life_repair_detail_contents)
    RepairDetailContents mDetailContents;

    @BindView(R.id.life_repair_detail_eval_result)
    RepairDetailEvalResult mDetailEvalResult;

    @BindView(R.id.life_repair_detail_eval_submit)
    RepairDetailEvalSubmit mDetailEvalSubmit;

    @BindView(R.id.life_repair_detail_result)
    RepairDetailResult mDetailResult;

    @BindView(R.id.life_repair_detail_title)
    RepairDetailTitle mDetailTitle;

    @BindView(R.id.life_repair_detail_scroller)
    PullToRefreshScrollView mPullToRefreshScrollView;

    @BindView(R.id.life_repair_detail_urge)
    Button mDetailUrge;

    @BindView(R.id.layoutButtom)
    View mLayoutButtom;

    @BindView(R.id.content)
    View mViewcontent;

    /**
     * Used as the key for detail and urge requests and as the filter for detail replies. It stays
     * null when neither id extra is present.
     */
    private String repairId;
    /**
     * Null until the intent or a reply supplies it. While it is null, the content area stays
     * hidden.
     */
    private RepairBean repairBean;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.repair_untreate_detail_activity);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // the id comes either from the repair list or from a push notification
        if(getIntent()!=null && getIntent().hasExtra("repairId")) {
            // repairInfo is read only in this branch, so a request object passed without
            // "repairId" is ignored.
            repairId = getIntent().getStringExtra("repairId");
            if(getIntent()!= null && getIntent().hasExtra("repairInfo"))
            {
                repairBean = (RepairBean) getIntent().getSerializableExtra("repairInfo");
            }
        }
        else if(getIntent()!=null && getIntent().hasExtra("pushDetialId")){
            // The push path brings no request object, so the content stays hidden until the detail
            // reply arrives.
            repairId = getIntent().getStringExtra("pushDetialId");
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.repair_detail_title);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        // Order matters here. Loading is shown first. Then a request object from the intent is
        // drawn, or the content is hidden. Then the server request goes out, and repairDetailEvent
        // hides the loading view.
        showLoading();
        showRepairDetail();
        requestRepairDetail();

    }

    public void requestRepairDetail()
    {
        // The 22L id is what repairDetailEvent filters on.
        ResidentManager.getInstance().postEvent(RepairDetailEvent.create(22L,repairId,true));
    }

    @Subscribe()
    public void repairDetailEvent(RepairDetailEvent event){
        // This runs before the id check, so any RepairDetailEvent that reaches this handler hides
        // the loading view.
        hideLoading();
        if(event.getEventId() == 22L) {
            // Only events marked as coming from the server end the pull-to-refresh indicator.
            if(event.isFromServer())
            {
                mPullToRefreshScrollView.onRefreshComplete();
            }
            if(!event.isSuccess() || !event.response().isSuccess()) {
                ErrorCodeHelper.showResultError(this,event,R.string.repair_detail_failed);
            }
            else {
                // Drops replies for another repair id. A reply whose request has no id never
                // matches.
                if(event.request().getRepairId() != null && event.request().getRepairId().equals(repairId)){
                    repairBean = event.response().getResult();
                    showRepairDetail();
                }
            }
        }
    }

    @Subscribe()
    public void submitCommentEvent(RepairCommentEvent event){
        if(!event.isSuccess() || event.response() == null || !event.response().isSuccess()) {
            ErrorCodeHelper.showResultError(this,event,R.string.repairDetailAct_comment_failed);
        } else {
            ToastHelper.showToast(this,R.string.repairDetailAct_comment_success);
            // The returned request replaces the shown one. Once it carries stars, showRepairDetail
            // switches from the rating form to the rating result.
            repairBean = event.response().getResult();
            showRepairDetail();
        }

    }

    @Subscribe()
    public void urgeEvent(RepairUrgeEvent event)
    {
        if(event.getEventId() == 21L) {
            // Key 21 matches the showWaitDialog(this,21) call in urge(), so the dialog closes on
            // success and on failure.
            LoadingDialogUtils.dismissDialogByKey(21);
            if(!event.isSuccess() || event.response() == null || !event.response().isSuccess()) {
                ErrorCodeHelper.showResultError(this,event,R.string.repairDetailAct_urge_error);
            }
            else {
                ToastHelper.showToast(this,R.string.repairDetailAct_urge);
            }
        }

    }

    /**
     * Requires repairBean's base part to be non-null when repairBean is set, because its state is
     * read directly. State 1 hides both rating sections, shows the bottom bar, and shows the urge
     * button. State 0 does the same but makes urge invisible. State 2 hides the bottom bar and
     * shows the rating form or the result.
     */
    public void showRepairDetail(){
        if(repairBean == null) {
            mViewcontent.setVisibility(View.INVISIBLE);
        } else {
            RepairBase base = repairBean.getRepairBase();
            RepairComment rcomment = repairBean.getRepairComment();
            int state = base.getRepairState();

            mDetailTitle.setVisibility(View.VISIBLE);
            mDetailTitle.setRepair(repairBean);
            mDetailContents.setVisibility(View.VISIBLE);
            mDetailContents.setRecord(repairBean);
            mDetailResult.setVisibility(View.VISIBLE);
            mDetailResult.setRecord(repairBean);

            // state 2: finished, state 0: not yet handled
            if(state != 2)
            {
                mDetailEvalSubmit.setVisibility(View.GONE);
                mDetailEvalResult.setVisibility(View.GONE);
                mLayoutButtom.setVisibility(View.VISIBLE);

                if(state == 0)
                {
                    // INVISIBLE keeps the button's space in the bottom bar, unlike GONE.
                    mDetailUrge.setVisibility(View.INVISIBLE);
                }
                else
                {
                    mDetailUrge.setVisibility(View.VISIBLE);
                }
            }
            else {
                mLayoutButtom.setVisibility(View.GONE);
                // A missing comment or a star count of zero or below counts as not yet rated. For
                // example, 0 stars shows the submit form, and 4 stars shows the result.
                if(rcomment == null || rcomment.getCommentStars() <=0) {
                    mDetailEvalSubmit.setVisibility(View.VISIBLE);
                    mDetailEvalResult.setVisibility(View.GONE);
                    mDetailEvalSubmit.setRecord(repairBean);
                } else {
                    mDetailEvalSubmit.setVisibility(View.GONE);
                    mDetailEvalResult.setVisibility(View.VISIBLE);
                    mDetailEvalResult.setRecord(repairBean);
                }
            }
            // The content is revealed only after every section has been set.
            mViewcontent.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.life_repair_detail_urge)
    public void urge()
    {
        // A blank id does nothing: no dialog and no request.
        if(!StringUtils.isBlank(repairId))
        {
            LoadingDialogUtils.showWaitDialog(this,21);
            ResidentManager.getInstance().postEvent(RepairUrgeEvent.create(21L,repairId));
        }
    }

    @Override
    public void onRefresh(RefreshLayout<ScrollView> refreshView) {
        // With no id, no reply would arrive to end the refresh, so it is completed here along with
        // the toast.
        if(StringUtils.isBlank(repairId))
        {
            ToastHelper.showToast(getBaseContext(),R.string.repair_detail_failed);
            refreshView.onRefreshComplete();
        }
        else
        {
            // The indicator is ended later by repairDetailEvent, when the reply is marked as
            // coming from the server.
            requestRepairDetail();
        }

    }
}
