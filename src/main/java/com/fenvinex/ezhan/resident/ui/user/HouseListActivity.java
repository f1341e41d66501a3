/*
 * Shows the resident's houses in a list and keeps the list in step with three requests posted
 * through ResidentManager. Loading posts a list event whose result fills both the houses field and
 * the adapter. A tap posts a bind event, and the answering HouseAddEvent marks that house as the
 * logged-in one. A long press asks for confirmation and then posts a delete event, after which the
 * house is removed locally and the list is reloaded. The houses field is the local copy that
 * addHouse and removeHouse edit before redrawing.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseListEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.PagedResult;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class HouseListActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @BindView(R.id.hoseListActLViewHouse)
    ListView mLViewHouse;

    private HouseListAdapter adapter;
    /**
     * Null until the first successful list load. addHouse creates it if a bind result arrives
     * first, and removeHouse does nothing while it is null.
     */
    private List<HouseBean> houses;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.hose_list_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.houseListAct_title);

        adapter = new HouseListAdapter(this);
        mLViewHouse.setAdapter(adapter);
        mLViewHouse.setOnItemClickListener(this);
        mLViewHouse.setOnItemLongClickListener(this);

        // The indicator shown here is hidden again in houseListEvent, on success and on failure
        // alike.
        showLoading();
        loadHouses();
    }

    private void loadHouses() {
        ResidentManager.getInstance().postEvent(HouseListEvent.createListEvent(257L));
    }

    @Subscribe
    public void houseListEvent(HouseListEvent event) {
        hideLoading();
        if (!event.isSuccess()) {
            ErrorCodeHelper.showResultError(this, event, R.string.houseListAct_failed);
        } else {
            // A null response is reported as a failure, since there is no result to read.
            if (event.response() == null || !event.response().isSuccess()) {
                ErrorCodeHelper.showResultError(this, event, R.string.houseListAct_failed);
            } else {
                houses = ((PagedResult) event.response().getResult()).getDataList();
                adapter.setData(((PagedResult) event.response().getResult()).getDataList());
            }
        }
    }

    @Subscribe
    public void houseDeleteEvent(HouseDeleteEvent event) {

        if (!event.isSuccess()) {
            ErrorCodeHelper.showResultError(this, event, R.string.houseListAct_delete_failed);
        } else {
            if (event.response() != null && !event.response().isSuccess()) {
                ErrorCodeHelper.showResultError(this, event, R.string.houseListAct_delete_failed);
            } else {
                // The id comes from the request that was sent, not from the response. The reload
                // that follows brings the list back in line with the server.
                removeHouse(event.request().getHouseId());
                ToastHelper.showToast(this, R.string.houseListAct_delete_success);
                loadHouses();
            }
        }
    }

    @OnClick(R.id.houseListActBtnAdd)
    public void houseAdd() {
        Intent intent = new Intent(this, HouseAddActivity.class);
        startActivity(intent);
    }

    /**
     * 将从服务器返回的新增加住宅添加到列表中
     */
    public void addHouse(HouseBean newHouse){
        if (newHouse == null) {
            return; // 无效房屋，直接返回
        }

        if (houses == null) {
            houses = new ArrayList<>();
        }

        // Example: with houses A and B and a bind result for B, A is marked logged out, B is
        // marked logged in, and nothing is added. A result for a new house C marks A and B logged
        // out and inserts C at the front with whatever login flag it carries.
        boolean flag = false;
        for(HouseBean house:houses){
            // newHouse must have a non-null id, since equals is called on it for each house.
            if(newHouse.getId().equals(house.getId())){
                //只有匹配的房屋标记为已登录
                house.setLogin(true);
                flag = true;
            }else{
                house.setLogin(false);
            }
        }

        if (!flag) {//将新增加的房屋放在第一位
            houses.add(0, newHouse);
        }

        adapter.setData(houses);
        adapter.notifyDataSetChanged();
    }


    /**
     * 将已删除的住宅从列表中移除
     */
    public void removeHouse(String houseId){
        if(StringLists.isBlank(houseId) || houses == null){
            return;
        }

        int len = houses.size();
        for (int i = 0; i < len; i++) {
            // The loop stops at the first match because removal shifts the indices and leaves len
            // stale. Example: removing index 0 of 3 leaves size 2, and continuing to i = 2 would
            // read past the end.
            if(houses.get(i).getId().equals(houseId)){
                houses.remove(i);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }


    @Subscribe
    public void houseAddEvent(HouseAddEvent event) {
        LoadingDialogUtils.dismissDialogByKey(258);
        // Only a fully successful bind updates the list; any other outcome just closes the wait
        // dialog.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            HouseBean newHouse = event.response().getResult();
            addHouse(newHouse); //将新住宅添加到列表中
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final HouseBean house = (HouseBean) adapter.getItem(position);
        // The confirm text names the house by its construction's full name and falls back to the
        // address when there is no construction, the same choice the adapter makes for the
        // subtitle.
        String msg = String.format(getString(R.string.houseListAct_delete_confirm), house.getConstruction() == null ? house.getAddr() : house.getConstruction().getFullName());
        // The house is passed as the dialog's tag and is read back from it in onConfirm.
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(this, msg, house);
        dialog.setCallback(new DialogCallback() {

            @Override
            public void onConfirm(Object tag, Object data) {
                HouseBean house = (HouseBean) tag;
                ResidentManager.getInstance().postEvent(HouseDeleteEvent.createEvent(259L, house.getId(), 1));
                dialog.dismiss();
            }

            @Override
            public void onCancel(Object tag) {

            }
        });
        dialog.show();

        // Returning true consumes the long press so that it does not also count as an item click.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The wait dialog uses key 258, the same number as the event, and houseAddEvent closes it
        // when the answer comes.
        LoadingDialogUtils.showWaitDialog(this, 258);
        HouseBean house = (HouseBean) adapter.getItem(position);
        ResidentManager.getInstance().postEvent(HouseAddEvent.createHosueBindEvent(258L, house.getId(), 1));
    }

}
