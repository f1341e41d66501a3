/*
 * Shows one conversation, identified by the relationId, accountId and nickname extras set by
 * ChatActivity, and sends text and image messages to that account. History is paged:
 * loadMessages() and each pull-down request page pageIndex of 20 messages, and the reply arrives
 * as an IMSocketMsgListEvent. The first non-empty page fills messages and builds the adapter and
 * input controller, and later pages are merged in front. Private-message events are appended at
 * the end, and the messages list is kept oldest first so the newest sits at the bottom.
 */
package com.fenvinex.ezhan.resident.ui.chat;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.IMSocketManagerPrivateMessageEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerSendImgEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketMsgListEvent;
import com.cynonex.o2o.resident.event.resident.bean.IMMessageBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.IMManager;
import unnamed.ImagePicker;
import unnamed.InputController;
import unnamed.PagedResult;
import unnamed.ImageInfo;
import unnamed.PickerConfig;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.SimpleBaseActivity;
import unnamed.Subscribe;
import unnamed.ToastHelper;

/**
 * 功能:聊天内容界面
 */
public class ChatMsgActivity extends SimpleBaseActivity implements RefreshLayout.OnRefreshListener {

    @BindView(R.id.chat_Msg_top_bar)
    View msgTopBar;

    @BindView(R.id.chat_Msg_title)
    TextView msgTopText;

    @BindView(R.id.msg_text_input)
    EditText msgTextInput;

    @BindView(R.id.msg_recycler_view)
    PullToRefreshRecyclerView msgRecyclerView;

    @BindView(R.id.msg_bottom_bar)
    GridLayout msgBottomGridLayout;

    @BindView(R.id.msg_btn_more)
    ImageButton msgBtnMore;

    private String chatTitle;
    private long accountId;
    private int relationId;
    /**
     * Page offset counted back from the newest page: 0 on open, raised by each pull-down, and
     * lowered again when a page comes back empty or, in one overlap case, already shown.
     */
    private int pageIndex;
    private InputController inputController;
    private List<IMMessageBean> messages = new ArrayList<>();
    private MsgAdapter msgAdapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Each field keeps its default (0 or null) when its extra is absent; the -1 fallbacks
        // apply only if the extra exists with another type.
        if (getIntent().hasExtra("relationId")) {
            relationId = getIntent().getIntExtra("relationId", -1);
        }
        if (getIntent().hasExtra("accountId")) {
            accountId = getIntent().getLongExtra("accountId", -1);
        }
        if (getIntent().hasExtra("nameChatTo")) {
            chatTitle = getIntent().getStringExtra("nameChatTo");
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.chat_msg_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int result = DisplayUtils.getStatusBarHeight(this);
            DisplayUtils.setTopPadding(result, msgTopBar);
        }
        pageIndex = 0;
        msgTopText.setText(chatTitle);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ChatMsgActivity.this);
        // Only pull from the start is enabled, and it is used to load older pages;
        // onPullUpToRefresh therefore has nothing to load.
        msgRecyclerView.setMode(RefreshLayout.Mode.PULL_FROM_START);
        msgRecyclerView.getRefreshableView().setLayoutManager(layoutManager);

        loadMessages();
        setupInputListener();
    }

    @OnClick(R.id.chat_Msg_Back)
    public void clickBack() {
        finish();
    }

    public void loadMessages() {
        IMManager.getInstance().fetchMessageList(relationId, pageIndex, 20);
    }

    public void setupMsgAdapter() {
        msgAdapter = new MsgAdapter(R.layout.chat_msg_item, messages);
        msgRecyclerView.getRefreshableView().setAdapter(msgAdapter);
        // Both callers add at least one message first, so this lands on the newest entry rather
        // than on position -1.
        msgRecyclerView.getRefreshableView().scrollToPosition(messages.size() - 1);
        msgRecyclerView.setOnRefreshListener(this);

        // The input controller is created together with the adapter, so it exists only after the
        // first page or message; until then inputController stays null.
        inputController = new InputController(this, msgTextInput, msgBottomGridLayout, msgBtnMore, msgRecyclerView);
        inputController.setListener(new InputController.Listener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }
        });
    }

    public void setupInputListener() {
        msgTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //获取编辑框输入内容
                    String content = msgTextInput.getText().toString();
                    // Empty input sends nothing, but the action still counts as handled, so the
                    // default editor action is not run.
                    if (!content.equals("")) {
                        IMManager.getInstance().sendPrivateMessage(accountId, content, IMManager.TYPE_TEXT);
                        msgTextInput.setText("");
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 打开图片选择器，进行图片选择,结果在回调中返回
     */
    @OnClick(R.id.msg_send_img)
    public void sendImg() {
        PickerConfig config = new PickerConfig.Builder()
                .setShowCamera(true)
                .setCrop(true)
                .setCompress(true)
                .build();
        ImagePicker.pick(1, config, new ImagePicker.Callback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<ImageInfo> result) {
                // Only the first picked image is sent.
                sendImageMessage(result.get(0).getPath());
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastHelper.showToast(ChatMsgActivity.this, errorMsg);
            }
        });
    }

    public void sendImageMessage(String url) {
        // Images go out as an event through ResidentManager, unlike text, which calls IMManager
        // directly.
        ResidentManager.getInstance().postEvent(
                IMSocketManagerSendImgEvent.createEvent(4616L, accountId, url));
    }

    @Subscribe
    public void onIMSocketMsgListEvent(IMSocketMsgListEvent event) {
        if (event.isSuccess() && event.response() != null) {
            if (event.response().isSuccess()) {
                PagedResult result = event.response().getResult();
                List<IMMessageBean> resultData = result.getDataList();
                // An empty page means there is nothing older, so the pull-down increment is undone
                // and the next pull asks for the same page again.
                if (resultData.isEmpty()) {
                    pageIndex--;
                } else {
                    if (messages.isEmpty()) {
                        // Sends one read receipt, for the first message in the page that comes
                        // from another account, then stops.
                        for (IMMessageBean item : resultData) {
                            if (item.getFrom_account_id().longValue() != IMManager.getInstance().getAccountBean().getId()) {
                                IMManager.getInstance().sendReadReceipt(
                                        item.getFrom_account_id(), item.getRelation_id(), item.getId());
                                break;
                            }
                        }
                        // Reversing puts the page in ascending order, which suits a page listed
                        // newest first, so scrolling to the end shows the newest message.
                        Collections.reverse(resultData);
                        messages.addAll(resultData);
                        setupMsgAdapter();
                        return;
                    }
                    // Merges a later page; the loop breaks right after changing messages, so
                    // iteration never continues over a modified list.
                    for (IMMessageBean item : messages) {
                        if (resultData.get(0).getId().equals(item.getId())) {
                            // The page's first id is already shown, so nothing is added; pageIndex
                            // is lowered only when the page's last id is at or below the oldest
                            // shown id.
                            if (resultData.get(resultData.size() - 1).getId() <= messages.get(0).getId()) {
                                pageIndex--;
                            }
                            break;
                        } else if (item.getId().equals(messages.get(messages.size() - 1).getId())) {
                            if (resultData.get(0).getId() < messages.get(0).getId()) {
                                Collections.reverse(messages);
                                messages.addAll(resultData);
                                Collections.reverse(messages);
                                msgAdapter.setNewData(messages);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onIMSocketManagerPrivateMessageEvent(IMSocketManagerPrivateMessageEvent event) {
        // Appends the new message at the end and scrolls to it, building the adapter first when
        // no page has built it yet.
        if (!event.isSuccess() || event.response() == null || !event.response().isSuccess()) {
            return;
        }
        IMMessageBean newMsg = event.response().getResult();
        if (msgAdapter == null) {
            messages.add(newMsg);
            setupMsgAdapter();
        } else {
            msgAdapter.addData(newMsg);
        }
        msgRecyclerView.getRefreshableView().scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onPullDownToRefresh(RefreshLayout refreshView) {
        pageIndex++;
        IMManager.getInstance().fetchMessageList(relationId, pageIndex, 20);
        // The indicator is closed at once, before the page arrives.
        msgRecyclerView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(RefreshLayout refreshView) {
        msgRecyclerView.onRefreshComplete();
    }
}
