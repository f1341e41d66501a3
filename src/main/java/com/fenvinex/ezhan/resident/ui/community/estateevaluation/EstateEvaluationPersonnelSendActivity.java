/*
 * Lets a resident rate one employee for the current month with a like or dislike and a comment.
 * The employee comes in the "account" extra, read in beforeInit. afterInit shows the employee's
 * avatar, name and post, then requests this month's existing evaluation of them. The reply fills
 * in only the inputs the user has left empty. submit checks that a choice is made and the comment
 * is not blank, then posts the send event. A successful reply shows a toast, requests the
 * evaluation again and closes the screen.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersionalSendEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersonEvent;
import com.cynonex.o2o.resident.event.resident.bean.EmployeeBean;
import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.CircleImageView;

import java.util.Date;
import java.util.List;

import unnamed.ErrorCodeHelper;
import unnamed.ImageLoadUtils;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.TextViewHelper;
import unnamed.TimeUtils;
import unnamed.ToastHelper;

/**
 * 职员评价
 *
 */
public class EstateEvaluationPersonnelSendActivity extends BaseTopbarActivity {


    /**
     * 评价内容
     */
    @BindView(R.id.estateEvaluationActETextContent)
    EditText mETextContent;
    /**
     * 头像
     */
    @BindView(R.id.estateEvalActIViewUserAvatar)
    CircleImageView mIViewAvatar;
    /**
     * 姓名
     */
    @BindView(R.id.estateEvalActTviewName)
    TextView mTViewName;
    /**
     * 次标题
     */
    @BindView(R.id.estateEvalActTviewSub)
    TextView mTViewSub;
    /**
     * 皮支持
     */
    @BindView(R.id.rBtnViewLick)
    RadioButton mRBtnLick;
    /**
     * 不皮支持
     */
    @BindView(R.id.rBtnViewUnlick)
    RadioButton mRBtnUnlick;
    /**
     * 参数-员工账户
     */
    private EmployeeBean employee;

    /**
     * 这段时间内自动执行
     *
     * @param savedInstanceState
     */
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // If the extra is absent, employee stays null. Then nothing is shown, submit does nothing,
        // and the evaluation request carries a null account id.
        if (getIntent() != null) {
            if (getIntent().hasExtra("account")) {
                employee = (EmployeeBean) getIntent().getSerializableExtra("account");
            }
        }
    }

    /**
     * 调整UI
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();

        addContentLayout(R.layout.estate_evaluation_personnel_send_activity);
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.estateEvaluationSendAct_title);
        // Employee info is shown before the request goes out. Any reply only touches the radio
        // buttons and the comment box.
        bindEmployeeInfo();

        requestPersonEvaluation();
    }

    /**
     * 展示员工信息
     */
    private void bindEmployeeInfo() {
        // Nothing is shown without userBase, even when user or post is present.
        if (employee != null && employee.getUserBase() != null) {
            //图像
            ImageLoadUtils.displayImage(mIViewAvatar, employee.getUserBase().getAvatar(), 3);
            //名字
            String name = employee.getUser() == null ? employee.getUserBase().getNick() : employee.getUser().getName();
            // The real name from user is used first. The nick from userBase is used only when user
            // is null.
            TextViewHelper.setText(mTViewName, name);
            // If there is no post, the subtitle is set to an empty string.
            String sub = employee.getPost() == null ? "" : employee.getPost().getName();
            //职位
            TextViewHelper.setText(mTViewSub, sub);
        }
    }

    /**
     * 提交评价
     *
     * @param comment
     * @param isLick
     */
    private void sendEvaluation(String comment, boolean isLick) {
        String month = TimeUtils.formatTime(new Date().getTime(), "yyyy/MM");
        // employee must be non-null here. submit, the only caller, returns early when it is null.
        ResidentManager.getInstance().postEvent(EstateEvaluationPersionalSendEvent.create(4130L, employee.getId(), month, comment, isLick));
    }

    /**
     * 提交评价
     */
    @OnClick(R.id.btnSubmit)
    public void submit() {
        // Without an employee there is no id to rate, so taps are ignored.
        if (employee == null) {
            return;
        }
        String comment = mETextContent.getText().toString();
        // The choice is checked before the comment. A form with neither filled shows only the
        // choice prompt.
        if (!mRBtnLick.isChecked() && !mRBtnUnlick.isChecked()) {
            ToastHelper.showToastIfAllowed(this, R.string.estate_evaluation_send_star_is_null);
            return;
        }
        /*
         * 评论为空，提示评论不能为空
         */
        if (StringLists.isBlank(comment)) {
            ToastHelper.showToastIfAllowed(this, R.string.estate_evaluation_send_comment_is_null);
            return;
        }
        // false means the dislike button was checked. The check above ensures one of the two is
        // checked.
        boolean isLick = mRBtnLick.isChecked();
        sendEvaluation(comment, isLick);
    }

    /**
     * 获取用户评价
     */
    private void requestPersonEvaluation() {
        String month = TimeUtils.formatTime(new Date().getTime(), "yyyy/MM");
        String accountId = employee == null ? null : employee.getId();
        // Posted even when accountId is null.
        ResidentManager.getInstance().postEvent(EstateEvaluationPersonEvent.create(4129L, accountId, month));
    }

    @Subscribe
    public void estateEvaluationDetial(EstateEvaluationPersonEvent event) {

        ErrorCodeHelper.showResultError(EstateEvaluationPersonnelSendActivity.this, event, R.string.estate_evaluation_error);
        // A missing or empty result gives a null detial, and showEvaluation then leaves the form
        // alone.
        if (event != null && event.isSuccess() && event.response() != null && event.response().isSuccess()) {

            EstateEvaluationBean detial = null;
            List<EstateEvaluationBean> dataList = null;

            if (event.response().getResult() != null) {
                dataList = event.response().getResult().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    detial = dataList.get(0);
                }
            }
            //找到员工评价，显示到界面上
            showEvaluation(detial);

        }
    }

    /**
     * 显示评价
     *
     * @param detial
     */
    private void showEvaluation(EstateEvaluationBean detial) {
        if (detial == null) {
            return;
        }
        // The saved choice is applied only when the user has not picked one yet, so a late reply
        // never overrides their pick. isPraised() true checks like, and false checks dislike.
        if (!mRBtnLick.isChecked() && !mRBtnUnlick.isChecked()) {
            mRBtnLick.setChecked(detial.isPraised());
            mRBtnUnlick.setChecked(!detial.isPraised());
        }

        String commentContent = mETextContent.getText().toString();
        // Text the user has already typed is kept. Only a blank box is filled with the saved
        // comment.
        if (StringLists.isBlank(commentContent)) {
            TextViewHelper.setText(mETextContent, detial.getComment());
            mETextContent.setSelection(mETextContent.length()); // 光标移到末尾
        }
    }

    /**
     * 响应 提交评价
     *
     * @param event
     */
    @Subscribe
    public void estateEvaluationPersionalSendEvent(EstateEvaluationPersionalSendEvent event) {
        ErrorCodeHelper.showResultError(EstateEvaluationPersonnelSendActivity.this, event, R.string.estate_evaluation_error);
        if (event != null && event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            //返回结果
            ToastHelper.showToastIfAllowed(this, R.string.estate_evaluation_send_success);
            EstateEvaluationBean detial = event.response().getResult();
            requestPersonEvaluation();
            // Closing returns to EstateEvaluationActivity.
            finish();
        }
    }
}
