/*
 * Lists the chat contacts in a pull-to-refresh list and opens a conversation screen for the tapped
 * contact. Loading is asynchronous: every trigger (start, resume, both pull directions and any
 * successful private-message event) calls IMManager.fetchContacts(), and the reply comes back as
 * an IMSocketContactsListEvent to the @Subscribe handler. That handler builds the adapter on the
 * first non-empty reply and swaps its data after that, so the contacts field and the adapter data
 * stay the same list. Item clicks read the contact at the tapped position from that field.
 */
package com.fenvinex.ezhan.resident.ui.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.IMSocketContactsListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerPrivateMessageEvent;
import com.cynonex.o2o.resident.event.resident.bean.IMContactDetailBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.IMManager;
import unnamed.RefreshLayout;
import unnamed.SimpleBaseActivity;
import unnamed.Subscribe;

/**
 * 功能:聊天界面
 */
public class ChatActivity extends SimpleBaseActivity implements RefreshLayout.OnRefreshListener {

    @BindView(R.id.chatContactsTopBar)
    View chatContactsTopBar;

    @BindView(R.id.chat_head_title)
    TextView mTVChatHeadTitle;

    @BindView(R.id.chat_contacts_recyclerview)
    PullToRefreshRecyclerView mRVChatContacts;

    private ContactsAdapter contactsAdapter;
    /**
     * Starts empty on purpose, because the contacts handler treats an empty list as meaning no
     * adapter has been built yet; if a reply yields an empty list, the next reply builds a fresh
     * adapter.
     */
    private List<IMContactDetailBean> contacts = new ArrayList<>();

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.chat_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // From KitKat on, the top bar is padded by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int result = DisplayUtils.getStatusBarHeight(this);
            DisplayUtils.setTopPadding(result, chatContactsTopBar);
        }

        //联系人列表初始化
        LinearLayoutManager ctacLayoutManager = new LinearLayoutManager(this);
        mRVChatContacts.getRefreshableView().setLayoutManager(ctacLayoutManager);

        // On a fresh start this request and the one in onResume() both run, so two contact replies
        // may arrive; the handler copes because the second reply only replaces the data.
        loadContacts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取联系人列表
        IMManager.getInstance().fetchContacts();
    }

    @OnClick(R.id.chatBackImageView)
    public void click() {
        finish();
    }

    public void loadContacts() {
        //获取联系人列表
        IMManager.getInstance().fetchContacts();
    }

    public void setupContactsAdapter() {
        // Called only from the contacts handler, after contacts already holds the reply's list;
        // the adapter shows that same list.
        contactsAdapter = new ContactsAdapter(R.layout.chat_contacts_item, contacts);
        mRVChatContacts.getRefreshableView().setAdapter(contactsAdapter);
        // BOTH enables pull down and pull up, and each direction simply refetches the whole list.
        mRVChatContacts.setMode(RefreshLayout.Mode.BOTH);
        mRVChatContacts.setOnRefreshListener(this);

        // 设置item点击的监听器
        contactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the field, which each reply keeps equal to the adapter data.
                int relationId = contacts.get(position).getRelation().getId();
                long accountId = contacts.get(position).getAccount().getId();
                String nickname = contacts.get(position).getAccount().getNick_name();
                //打开聊天页面
                Intent intent = new Intent(ChatActivity.this, ChatMsgActivity.class);
                // ChatMsgActivity reads these three extras by the same keys; relationId goes in as
                // an int and accountId as a long, matching getIntExtra and getLongExtra there.
                intent.putExtra("relationId", relationId);
                intent.putExtra("accountId", accountId);
                intent.putExtra("nameChatTo", nickname);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onIMSocketContactsListEvent(IMSocketContactsListEvent event) {
        if (event.isSuccess() && event.response() != null) {
            if (event.response().isSuccess()) {
                // An empty list means no adapter yet, so the first reply builds it; later replies
                // only swap the list and the adapter data.
                if (contacts.isEmpty()) {
                    contacts = event.response().getResult().getBuildingManager();
                    setupContactsAdapter();
                } else {
                    contacts = event.response().getResult().getBuildingManager();
                    contactsAdapter.setNewData(contacts);
                }
            }
        }
    }

    /**
     * Any successful private-message reply triggers a full refetch, so previews and unread counts
     * are reloaded rather than patched here.
     */
    @Subscribe
    public void onIMSocketManagerPrivateMessageEvent(IMSocketManagerPrivateMessageEvent event) {
        if (event.isSuccess() && event.response() != null) {
            if (event.response().isSuccess()) {
                IMManager.getInstance().fetchContacts();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(RefreshLayout refreshView) {
        // The refresh indicator is closed at once, not when the reply arrives; the list updates
        // later through the contacts handler.
        IMManager.getInstance().fetchContacts();
        //关闭刷新
        mRVChatContacts.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(RefreshLayout refreshView) {
        IMManager.getInstance().fetchContacts();
        //关闭刷新
        mRVChatContacts.onRefreshComplete();
    }
}
