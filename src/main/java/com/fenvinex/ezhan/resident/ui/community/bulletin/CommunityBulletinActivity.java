/*
 * Lists community bulletins page by page through the list base class and opens one when tapped.
 * afterInit sets up the empty state, creates the adapter on getData() and requests page 0. Refresh
 * and load-more request pages again, and bulletinListEvent passes each reply's page info and data
 * list to the base class. onDataChanged pushes getData() into the adapter. A tap marks the
 * bulletin read in memory and in its stored copy, then opens the detail screen or, for bulletins
 * with a body, the body through Navigator.
 */
package com.fenvinex.ezhan.resident.ui.community.bulletin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynonex.o2o.db.resident.Bulletin;
import com.cynonex.o2o.resident.event.resident.BulletinListEvent;
import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import unnamed.BulletinAdapter;
import unnamed.BulletinStore;
import unnamed.ErrorCodeHelper;
import unnamed.Navigator;
import unnamed.PagedResult;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.UserSession;

/**
 * 社区公告列表
 */
public class CommunityBulletinActivity extends BaseTopBarListActivity<BulletinBean> {
    /**
     * Created in afterInit; onDataChanged and onItemClick use it, so they rely on afterInit having
     * run.
     */
    private BulletinAdapter adapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    protected void onDataChanged() {
        adapter.setBulletins(getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        setEmptyImage(R.mipmap.ic_bulletin_empty);
        setEmptyText(R.string.bulletinListAct_empty);
        getRefreshView().getRefreshableView().setDivider(null);
        setTitle(R.string.life_home_bulletin);
        adapter = new BulletinAdapter(this, getData());
        setAdapter(adapter);
        // The indicator is hidden again by the reply handler.
        showLoading();
        loadBulletins(0);
    }

    private void loadBulletins(int page) {
        // Pages hold 15 items, numbered from 0; refresh and load more share this request.
        ResidentManager.getInstance().postEvent(BulletinListEvent.createRequst(2051L, page, 15));
    }

    @Subscribe
    public void bulletinListEvent(BulletinListEvent event) {
        // Only replies tagged with 2051, the id this screen posts with, are handled; other
        // BulletinListEvents pass by.
        if (event.getEventId() == 2051L) {
            // Both the pull-to-refresh and loading indicators stop on every reply, successful or
            // not.
            onRefreshComplete();
            hideLoading();
            if (event.response() != null
                    && event.response().getResult() != null) {
                // The result is cast to PagedResult; its page info is recorded first, then its
                // items are merged into the base list.
                onPageInfoLoaded(((PagedResult) event.response().getResult()).getPageInfo());
                mergeData(((PagedResult) event.response().getResult()).getDataList());
            }
            // Called on every handled reply, after any data has been merged, leaving
            // ErrorCodeHelper to decide whether anything is shown.
            ErrorCodeHelper.showResultError(this, event, R.string.bulletinAct_list_error);
        }
    }

    @Override
    public void onLoadMore() {
        // The base class's paging state is the number of the last page loaded.
        loadBulletins(getPageCount() + 1);
    }

    @Override
    public void onRefresh() {
        loadBulletins(0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the list's header rows first; clicks outside the data are ignored.
        position -= ((ListView) parent).getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        // The bound was checked against adapter.getCount(); the adapter holds the getData() list,
        // so the same index applies.
        BulletinBean bulletin = getData().get(position);
        bulletin.setRead(true);
        adapter.notifyDataSetChanged();
        // The stored row is looked up by the current house id and the bulletin id; with no stored
        // row only the in-memory flag changes.
        String houseId = UserSession.getInstance().getHouseId();
        Bulletin saveItem = BulletinStore.findBulletin(houseId, bulletin.getId());
        if (saveItem != null) {
            saveItem.setIsRead(true);
            BulletinStore.saveBulletin(saveItem);
        }
        // A blank body opens the detail screen with the whole bean as a serializable extra;
        // otherwise the body is shown directly under its title.
        if (StringLists.isBlank(bulletin.getBody())) {
            Intent intent = new Intent(this, BulletinDetialActivity.class);
            intent.putExtra("bulletinInfo", bulletin);
            startActivity(intent);
        } else {
            Navigator.showContent(this, bulletin.getBody(), bulletin.getTitle());
        }
    }
}
