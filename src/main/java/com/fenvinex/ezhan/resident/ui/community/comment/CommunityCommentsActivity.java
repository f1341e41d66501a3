/*
 * Shows paged comments on one post, identified by the stickerId extra, and lets the user add a
 * comment or reply to a commenter. Loading posts event 773, and the list handler merges pages into
 * the base list. Sending posts event 774, and a created comment is inserted at the top of the
 * list. Reply state lives in replyTo: setReplyTarget puts an "@nick " prefix, drawn as an image
 * span, at the start of the input. contentTextChange drops replyTo once the text no longer starts
 * with that prefix. sendComment strips the prefix and sends the target's openid only while the
 * prefix is present.
 */
package com.fenvinex.ezhan.resident.ui.community.comment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoCommentBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.LoadingDialogUtils;
import unnamed.PagedResult;
import unnamed.PhotoCommentAdapter;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ToastHelper;
import unnamed.ErrorCodeHelper;

/**
 * 邻里圈帖子评论
 */

public class CommunityCommentsActivity extends BaseTopBarListActivity<PhotoCommentBean> {
    @BindView(R.id.btnSubmit)
    Button mBtnSend;
    @BindView(R.id.eTextContent)
    EditText mETextContent;
    @BindView(R.id.eTextContentInputNum)
    TextView mTViewInputNum;
    private PhotoCommentAdapter adapter;
    private String stickerId;
    private AccountBean replyTo = null;
    @Override
    public int getLayoutResID() {
        return R.layout.community_comments_activity;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        // Without stickerId, no comments load and the send button does nothing.
        if (getIntent() != null) {
            if (getIntent().hasExtra("stickerId")) {
                stickerId = getIntent().getStringExtra("stickerId");
            }
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(R.string.communityCommentsAct_title);
        setEmptyText(R.string.communityCommentsAct_empty_text);
        setEmptyImage(R.mipmap.ic_bulletin_empty);
        getRefreshView().getRefreshableView().setDividerHeight(0);
        adapter = new PhotoCommentAdapter(this);
        setAdapter(adapter);
        loadComments(0);
        showCommentHint();
    }
    private void showCommentHint() {
        ImageSpan iconSpan = new ImageSpan(this, R.mipmap.ic_comment_hint);
        SpannableString ss = new SpannableString(getString(R.string.communityCommentsAct_content_hint));
        // The icon replaces the first five characters of the hint string, so that string needs at
        // least five characters or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(iconSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mETextContent.setHint(ss);
    }

    private void loadComments(int page) {
        if (stickerId != null) {
            showLoading();
            ResidentManager.getInstance().postEvent(PhotoSquareCommentsListEvent.create(773L, stickerId, page));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadComments(0);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The next page after the last page the base class recorded; pages start at 0.
        loadComments(getPageCount() + 1);
    }

    @Override
    public RefreshLayout.Mode getRefreshMode() {
        return RefreshLayout.Mode.BOTH;
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        adapter.setComments(getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void photoSquareCommentsCreateEvent(PhotoSquareCommentsCreateEvent event) {
        LoadingDialogUtils.dismissDialog();
        // Only a successful reply with a result is added, at index 0, so the newest comment comes
        // first.
        if (event != null && event.isSuccess() && event.response() != null && event.response().getResult() != null) {
            // The list may still be null if no page has loaded yet, so one is created before
            // inserting.
            if (getData() == null) {
                setData(new ArrayList<PhotoCommentBean>());
            }
            getData().add(0, event.response().getResult());
            adapter.setComments(getData());
            adapter.notifyDataSetChanged();
            // Clearing the input fires contentTextChange, which disables the send button.
            mETextContent.setText("");
        }
        // Called on every create reply, after any insertion, leaving ErrorCodeHelper to decide
        // whether anything is shown.
        ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyCommentAct_error);
    }

    @Subscribe
    public void photoSquareCommentsListEvent(PhotoSquareCommentsListEvent event) {
        hideLoading();
        // Refresh stops on every reply, whatever its result.
        getRefreshView().finishRefresh();
        if (event.response() != null && event.response().getResult() != null) {
            onPageInfoLoaded(((PagedResult) event.response().getResult()).getPageInfo());
            mergeData(((PagedResult) event.response().getResult()).getDataList());
        }
        ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
    }

    @OnClick(R.id.btnSubmit)
    public void sendComment() {
        if (stickerId != null) {
            String comment = mETextContent.getText().toString();
            String replyTarget = null;
            if (replyTo != null) {
                // Example: replying to nick "Amy" with the text "@Amy hi" sends "hi" with Amy's
                // openid; if the prefix was edited away, the whole text goes out as a plain
                // comment with no target.
                String prefix = "@" + replyTo.getNick() + " ";
                if (comment.startsWith(prefix)) {
                    comment = comment.substring(prefix.length());
                    replyTarget = replyTo.getOpenid();
                }
            }
            // The check runs after stripping, so "@Amy " alone counts as empty and shows the
            // toast.
            if (StringLists.isBlank(comment)) {
                ToastHelper.showToast(this, R.string.communityCommentsAct_not_allow_empty);
            } else {
                // The dialog uses the same id as the request event and is dismissed by the create
                // handler.
                LoadingDialogUtils.showWaitDialog(this, 774);
                ResidentManager.getInstance().postEvent(PhotoSquareCommentsCreateEvent.create(774L, stickerId, comment, replyTarget));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Shifts by exactly one header row, unlike the bulletin list, which asks the ListView; a
        // tap on position 0 is ignored.
        position -= 1;
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        PhotoCommentBean comment = adapter.getComment(position);
        if (comment != null) {
            setReplyTarget(comment.getCreator());
        }
    }

    @OnTextChanged(R.id.eTextContent)
    public void contentTextChange() {
        String content = mETextContent.getText().toString();
        // Shows the current length over the limit read from resources, e.g. "12/" followed by that
        // limit; nothing here enforces the limit.
        mTViewInputNum.setText(content.length() + "/" + getResources().getInteger(R.integer.general_remark_length));
        if (StringLists.isBlank(content)) {
            mBtnSend.setEnabled(false);
        } else {
            mBtnSend.setEnabled(true);
            if (replyTo != null) {
                String prefix = "@" + replyTo.getNick() + " ";
                // Once the user edits the prefix away, the reply target is dropped, and sending
                // falls back to a plain comment.
                if (!content.startsWith(prefix)) {
                    replyTo = null;
                }
            }
        }
    }

    public void setReplyTarget(AccountBean target) {
        // The old prefix is removed first, so switching targets replaces it rather than stacking:
        // "@Old hi" becomes "@New hi".
        String content = mETextContent.getText().toString();
        if (replyTo != null) {
            String prefix = "@" + replyTo.getNick() + " ";
            if (content.startsWith(prefix)) {
                content = content.substring(prefix.length());
            }
        }
        // replyTo is set before the text changes, because each setText fires contentTextChange,
        // which would otherwise drop a target whose prefix is missing.
        replyTo = target;
        // The target must not be null, since getNick is called on it here.
        String prefix = "@" + replyTo.getNick() + " ";

        mETextContent.setText(prefix + content);
        ImageSpan iconSpan = new ImageSpan(this,
                DensityUtils.createTextDrawable(this, prefix, mETextContent.getTextSize()));
        // The span draws the whole prefix as one image, built by createTextDrawable at the input's
        // text size.
        SpannableString ss = new SpannableString(prefix + content);
        ss.setSpan(iconSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mETextContent.setText(ss);
        // Puts the cursor after the prefix and any kept text.
        mETextContent.setSelection(mETextContent.length());
    }
}
