/*
 * Lets the user pick a city, then opens SelectCommunityActivity, and finishes with RESULT_OK once
 * that screen returns success. afterInit shows a wait dialog under key 97 and posts an opened-city
 * request. openedCityEvent fills two sections, one from a local read and one from a server reply,
 * and refreshCityList rebuilds the adapter from whichever sections exist. A successful server
 * reply also posts a fresh local read. locationEvent shows the current address and keeps the
 * location so it can be forwarded with the chosen city.
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.cynonex.o2o.resident.event.resident.LocationEvent;
import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityListAdapter;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.Logger;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class SelectCityActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.selectCityActRViewCity)
    RecyclerView mRViewCitySelect;
    @BindView(R.id.selectCityActTViewCurLocation)
    TextView mTViewCurLocation;


    private CityListAdapter adapter;
    /**
     * True unless the intent carries citySelect set to false. When it is false, back does not
     * close this screen.
     */
    private boolean isCitySelect = true;

    private OpenedCityListEvent.GetOpenedCityRespone localResponse;
    private OpenedCityListEvent.GetOpenedCityRespone serverResponse;
    /**
     * Stays null until a successful LocationEvent arrives. In that case null is what goes into the
     * location extra.
     */
    LocationEvent.LocationInfo location;

    @Override
    public void initStatusBar() {
        super.initStatusBar();

        addContentLayout(R.layout.select_city_act);
    }

    @Override
    public void beforeInit(Bundle extraData) {
        if (getIntent() != null && getIntent().hasExtra("citySelect")) {
            isCitySelect = getIntent().getBooleanExtra("citySelect", false);
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {

        setTitle(R.string.selectCityAct_title);

        // Starts with no data; refreshCityList supplies it once the events arrive.
        adapter = new CityListAdapter(this, null, this);
        mRViewCitySelect.setLayoutManager(new LinearLayoutManager(this));
        mRViewCitySelect.setAdapter(adapter);

        // Key 97 pairs this wait dialog with dismissDialogByKey in openedCityEvent. The same
        // number is used as the event's request id.
        LoadingDialogUtils.showWaitDialog(this, 97);
        ResidentManager.getInstance().postEvent(OpenedCityListEvent.createGetOpenedCityEvent(97L));
    }

    @Subscribe
    public void locationEvent(LocationEvent event) {
        // Both the event and its wrapped response must succeed. Otherwise the result message is
        // toasted and the shown address stays as it was.
        if (event.isSuccess() && event.response().isSuccess()) {
            this.location = event.response().getResult();


            mTViewCurLocation.setText(location.getAddress());

        } else {
            ToastHelper.showMessage(this, event.getResult().getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the community screen started in onItemClick. Its success is passed on,
        // so this screen's caller also gets RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1) {

            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe
    public void openedCityEvent(OpenedCityListEvent event) {

        // Runs on every opened-city event, local or server, whether it succeeded or not.
        LoadingDialogUtils.dismissDialogByKey(97);
        if (!event.request().isFromServer()) {

            if (event.isSuccess()) {
                localResponse = event.response().getResult();
                localResponse.setName(getString(R.string.selectCityAct_title_2));

                refreshCityList();
            } else {
                Logger.error(event.getResult().getMessage());
            }

        } else {
            if (event.isSuccess()) {//判断执行失败，主要包含服务器异常
                // A delivered server event can still carry a failed response. Only a successful
                // one replaces serverResponse.
                if (event.response() != null && event.response().isSuccess()) {
                    serverResponse = event.response().getResult();
                    serverResponse.setName(getString(R.string.selectCityAct_title_3));
                    // 重新从数据库读取数据
                    ResidentManager.getInstance().postEvent(OpenedCityListEvent.createGetOpenedCityFromDBEvent(97L));
                }
                //业务逻辑错误显示后台传回的错误信息
                else {
                    ErrorCodeHelper.showResultError(this, event, R.string.selectCityListAct_error);
                }
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.selectCityListAct_error);
            }
            // Runs after every server outcome, so an error still redraws the list with whatever
            // sections are already held.
            refreshCityList();
        }
    }

    public void refreshCityList() {
        List<OpenedCityListEvent.GetOpenedCityRespone> dataList = new ArrayList<OpenedCityListEvent.GetOpenedCityRespone>();
        // An empty local list is left out, while the server section is added even when empty. A
        // local list with 0 cities plus a server response gives one section. With 3 local cities
        // and no server response, only the local section is shown. With both, the local section
        // comes first.
        if (localResponse != null && localResponse.getCityList() != null && localResponse.getCityList().size() > 0) {
            dataList.add(localResponse);
        }
        if (serverResponse != null) {
            dataList.add(serverResponse);
        }
        adapter.setData(dataList);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's view tag must hold a CityInfo; any other type makes the cast throw.
        Object obj = view.getTag();
        OpenedCityListEvent.CityInfo cityInfo = (OpenedCityListEvent.CityInfo) obj;

        Intent intent = new Intent(this, SelectCommunityActivity.class);
        intent.putExtra("cityInfo", cityInfo);
        intent.putExtra("location", location);

        // Request code 1 matches the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        if (!isCitySelect) {

            // While a city choice is required, back shows a hint instead of leaving. Confirming
            // only closes the hint.
            ShowMsgDialog dialog = DialogFactory.createShowMsgDialog(this, getString(R.string.selectCityAct_hint), null);
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object o, Object o2) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Object o) {

                }
            });

            dialog.show();

        } else {
            super.onBackPressed();
        }
    }

    // 如果当前没有选择小区，按的是返回，滚动到后台
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is consumed, and only when citySelect is false. Every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isCitySelect) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
