/*
 * Lists the communities of the city passed in by SelectCityActivity and saves the one the user
 * taps. beforeInit reads the cityInfo and location extras, and afterInit shows the address and
 * posts a community-list request for that city. communityListEvent keeps two groups: an access
 * group from local reads and an all group from a server reply. refreshList rebuilds both groups
 * and expands them. A child tap posts a CityAcceseEvent; its success finishes the screen with
 * RESULT_OK, which SelectCityActivity relays to its own caller.
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.CommunityListEvent;
import com.cynonex.o2o.resident.event.resident.LocationEvent;
import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityListAdapter;
import unnamed.ErrorCodeHelper;
import unnamed.Logger;
import unnamed.PagedResult;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.TextViewHelper;

public class SelectCommunityActivity extends BaseTopbarActivity implements ExpandableListView.OnChildClickListener {

    @BindView(R.id.selectCityActTViewCurLocation)
    TextView mTViewCurLocation;

    @BindView(R.id.selectCommunityActELViewCommunity)
    ExpandableListView mELViewCommunity;


    private CommunityListAdapter adapter;
    private CommunityListEvent.Response allCommunities;
    private CommunityListEvent.Response accessCommunities;

    /**
     * Null when the extra is absent. loadCommunities then posts nothing and the list stays empty.
     */
    private OpenedCityListEvent.CityInfo cityInfo;
    private LocationEvent.LocationInfo location;

    @Override
    public void beforeInit(Bundle extraData) {
        if (getIntent().hasExtra("cityInfo")) {
            cityInfo = (OpenedCityListEvent.CityInfo) getIntent().getSerializableExtra("cityInfo");
        }
        if (getIntent().hasExtra("location")) {
            location = (LocationEvent.LocationInfo) getIntent().getSerializableExtra("location");
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();

        addContentLayout(R.layout.select_community_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {

        setTitle(R.string.selectCommunityAct_title);
        adapter = new CommunityListAdapter(this);
        mELViewCommunity.setAdapter(adapter);

        mELViewCommunity.setOnChildClickListener(this);
        // Returning true consumes every group click, so tapping cannot collapse a group.
        // refreshList expands the groups instead.
        mELViewCommunity.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        if (location != null) {
            TextViewHelper.setText(mTViewCurLocation, location.getAddress());
        }

        loadCommunities();

    }

    private void loadCommunities() {

        if (cityInfo != null) {
            long cityId = cityInfo.getId();

            // 98 is this request's id; the later database re-read uses 97.
            ResidentManager.getInstance().postEvent(CommunityListEvent.createCommunityListEvent(98L, cityId));
        }
    }

    @Subscribe
    public void communityListEvent(CommunityListEvent event) {

        // Local reads fill the access group, and server replies fill the all group.
        if (!event.isFromServer()) {
            if (event.isSuccess()) {
                accessCommunities = event.response();
                accessCommunities.setTitle(getString(R.string.selectCommunityAct_community_access));
                // Only a successful local read redraws here. A failed one is logged and the list
                // is left as it is.
                refreshList();
            } else {
                Logger.error(event.getResult().getMessage() + event.getResult().getMessage());
            }
        } else {

            if (event.isSuccess()) {//判断执行失败，主要包含服务器异常
                // A delivered event may still hold a failed response. Only a successful one
                // replaces allCommunities.
                if (event.response() != null && event.response().isSuccess()) {
                    allCommunities = event.response();
                    allCommunities.setTitle(getString(R.string.selectCommunityAct_community_all));
                    //重新从数据库加载
                    ResidentManager.getInstance().postEvent(CommunityListEvent.createCommunityListFromDBEvent(97L, cityInfo.getId()));
                }
                //业务逻辑错误显示后台传回的错误信息
                else {
                    ErrorCodeHelper.showResultError(this, event, R.string.selectCommnunityAct_failed);

                }
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.selectCommnunityAct_failed);

            }

            // Redraws after every server outcome, errors included, using whatever groups are
            // already held.
            refreshList();

        }
    }

    @Subscribe
    public void saveSelectCommunity(CityAcceseEvent event) {

        // On success, RESULT_OK lets SelectCityActivity's request-code-1 check finish that screen
        // too. On failure an error is shown and this screen stays open.
        if (event.isSuccess()) {

            setResult(RESULT_OK);
            finish();
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.selectCommnunityAct_save_failed);

        }
    }

    public void refreshList() {

        List<CommunityListEvent.Response> dataList = new ArrayList<CommunityListEvent.Response>();

        // The access group is listed only when its PagedResult holds at least one item. The all
        // group is listed whenever it exists. For example, an access group with 0 items plus an
        // all group gives a single group.
        if (accessCommunities != null && accessCommunities.getResult() != null && ((PagedResult) accessCommunities.getResult()).getDataList() != null && ((PagedResult) accessCommunities.getResult()).getDataList().size() > 0) {
            dataList.add(accessCommunities);
        }
        if (allCommunities != null) {
            dataList.add(allCommunities);
        }
        adapter.setData(dataList);
        // Every group is expanded after each refresh, because group taps are consumed and could
        // not open them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mELViewCommunity.expandGroup(i);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child is cast to Communitity. Its code, name and id, together with the city id, make
        // up the save request with id 132.
        CommunityListEvent.Communitity communitity = (CommunityListEvent.Communitity) adapter.getChild(groupPosition, childPosition);
        String communityCode = communitity.getCode();
        long cityId = cityInfo.getId();
        ResidentManager.getInstance().postEvent(CityAcceseEvent.create(132L, cityId, communityCode, communitity.getName(), communitity.getId()));

        // Returning true marks the tap as handled.
        return true;
    }


}
