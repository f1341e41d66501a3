/*
 * Form for the overall monthly evaluation, made of a star rating and a comment. An optional
 * "evaluationDetail" extra from EstateEvaluationActivity fills in the rating and the comment. The
 * title always shows the current month. submit needs a rating above zero and a comment that is not
 * blank before it posts the send event. A successful reply closes the screen, and
 * EstateEvaluationActivity then reloads the evaluation in onResume.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.EstateEvaluationSendEvent;
import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.Date;

import unnamed.ErrorCodeHelper;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.TimeUtils;
import unnamed.ToastHelper;

/**
 * 发送评价
 *
 */
public class EstateEvaluationSendActivity extends BaseTopbarActivity {
    /**
     * 评分条
     */

    @BindView(R.id.estateEvaluationActRBarStar)
    RatingBar mRBar;
    /**
     * 评价内容
     */
    @BindView(R.id.estateEvaluationActETextContent)
    EditText mETextContent;
    /**
     * 标题
     */
    @BindView(R.id.tViewTitle)
    TextView mTViewTitle;

    /**
     * Stays null when the screen is opened without the extra, and the form then starts empty.
     */
    private EstateEvaluationBean evaluation = null;
    /**
     * 这段时间内自动执行
     *
     * @param savedInstanceState
     */
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null) {
            if (getIntent().hasExtra("evaluationDetail")) {
                evaluation = (EstateEvaluationBean) getIntent().getSerializableExtra("evaluationDetail");
            }
        }
    }

    /**
     * 调整UI
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.estate_evaluation_send_activity);
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.estateEvaluationSendAct_title);
        bindEvaluation();
    }

    /**
     * 绑定评价
     */
    private void bindEvaluation() {
        // The title month comes from formatMonth, but the month in the request uses the "yyyy/MM"
        // pattern.
        String month = TimeUtils.formatMonth(new Date().getTime());
        mTViewTitle.setText(String.format(getString(R.string.estateEvaluationAct_item_top_title), month));
        // The title is set before this return, so it shows even when there is no saved evaluation.
        if(evaluation == null){
            return;
        }
        // The star count is written as progress, and submit reads progress back. An unchanged
        // saved value of 4 is sent again as 4.
        mRBar.setProgress(evaluation.getStar());
        mETextContent.setText(evaluation.getComment());
        mETextContent.setSelection(mETextContent.length()); // 光标移到末尾
    }

    /**
     * 提交评价
     *
     * @param comment
     * @param star
     */
    private void submitEvaluation(String comment, int star) {
        String month = TimeUtils.formatTime(new Date().getTime(), "yyyy/MM");
        // Unlike the employee form, this event carries no employee id, only the month, the comment
        // and the star count.
        ResidentManager.getInstance().postEvent(EstateEvaluationSendEvent.create(4130L, month, comment, star));
    }

    /**
     * 响应 提交评价
     *
     * @param event
     */
    @Subscribe
    public void estateEvaluationSend(EstateEvaluationSendEvent event) {
        // A failure uses a different message from the list screen, the send_failed string.
        ErrorCodeHelper.showResultError(EstateEvaluationSendActivity.this, event, R.string.estate_evaluation_send_failed);
        if (event != null && event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            //返回结果
            EstateEvaluationBean detial = event.response().getResult();
            // Nothing is updated here. The list screen's onResume requests the new evaluation.
            finish();
        }
    }

    /**
     * 提交评价
     */
    @OnClick(R.id.btnSubmit)
    public void submit() {
        int star = mRBar.getProgress();
        // A progress of 0 means no star was chosen. This is checked before the comment.
        if (star == 0) {
            ToastHelper.showToastIfAllowed(this, R.string.estate_evaluation_send_star_is_null);
            return;
        }
        String comment = mETextContent.getText().toString();
        /*
         * 评论为空，提示评论不能为空
         */
        if (StringLists.isBlank(comment)) {
            ToastHelper.showToastIfAllowed(this, R.string.estate_evaluation_send_comment_is_null);
            return;
        }
        submitEvaluation(comment, star);
    }
}
