/*
 * Shows the butler tab as a native list with a scan button in the top bar. Each list click is
 * routed by the item's tag to repair, arming settings, consultation or complaint phone calls, or
 * property costs. All of these except property costs first require a bound house and show a toast
 * otherwise. The scan button starts the capture activity only when camera permission is held.
 * Otherwise it asks for the permission with request code 1, and permission results are passed
 * through PermissionUtils.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.butler;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.ArmingSettingActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairActivity;

import java.util.List;

import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.UserSession;
import unnamed.StringLists;
import unnamed.ButlerItem;
import unnamed.ButlerAdapter;
import unnamed.Navigator;
import unnamed.ToastHelper;

/**
 * 智能管家-界面与功能
 */
public class ButlerFragment extends BaseTopbarFragment implements AdapterView.OnItemClickListener, PermissionUtils.PermissionCallbacks {

    @BindView(R.id.butlerFrgLView)
    ListView mListView;

    ButlerAdapter adapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        ImageView mIViewScan;
        // The layout is inflated before the scan image is added, and the list it contains is bound
        // later by the binding class.
        addContent(inflater.inflate(R.layout.main_fragment_butler, null));
        mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_gray);
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        hideBackBtn();
        setTitle(R.string.mainAct_buttomBar_text_4);
        setWhiteTheme(true);

        // The adapter is created here, so onItemClick depends on afterInit having run.
        adapter = new ButlerAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    public void openRepair() {
        if (UserSession.getInstance().getHouse() == null) {
            ToastHelper.showToast(getContext(), R.string.general_unbind_community);
        } else {
            Intent intent = new Intent(getContext(), RepairActivity.class);
            getContext().startActivity(intent);
        }
    }

    public void openArmingSetting() {
        if (UserSession.getInstance().getHouse() == null) {
            ToastHelper.showToast(getContext(), R.string.general_unbind_community);
        } else {
            Intent intent = new Intent(getActivity(), ArmingSettingActivity.class);
            // overridePendingTransition is called after startActivity, which makes the new
            // activity slide in from the bottom while the current screen does not animate out.
            startActivity(intent);
            // 从底部滑入
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_out_none);
        }
    }

    public void callComplaintsTel() {
        if (UserSession.getInstance().getHouse() == null) {
            ToastHelper.showToast(getContext(), R.string.general_unbind_community);
        } else {
            // A house without a community is handled like a blank number, so the toast is shown
            // instead of a call.
            String tel = UserSession.getInstance().getHouse().getCommunity() == null ? null : UserSession.getInstance().getHouse().getCommunity().getComplaintsTel();
            if (StringLists.isBlank(tel)) {
                ToastHelper.showToast(getContext(), R.string.butlerFrg_item_describe);
            } else {
                Navigator.callPhone(getActivity(), tel);
            }
        }
    }

    public void callConsultationTel() {
        if (UserSession.getInstance().getHouse() == null) {
            ToastHelper.showToast(getContext(), R.string.general_unbind_community);
        } else {
            // Same rule as callComplaintsTel, but uses the consultation number.
            String tel = UserSession.getInstance().getHouse().getCommunity() == null ? null : UserSession.getInstance().getHouse().getCommunity().getConsultationTel();
            if (StringLists.isBlank(tel)) {
                ToastHelper.showToast(getContext(), R.string.butlerFrg_item_describe);
            } else {
                Navigator.callPhone(getActivity(), tel);
            }
        }
    }

    @PermissionRequest(1)
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        //检查权限
        if (PermissionUtils.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
            // Request code 2 is sent through the activity, so the capture result goes to the
            // activity, not to this fragment.
            getActivity().startActivityForResult(intent, 2);
        } else {
            // Request code 1 matches @PermissionRequest(1) on this method, which ties the
            // permission result to this scan action.
            PermissionUtils.requestPermissions(this, getString(R.string.permission_request_camera), 1, Manifest.permission.CAMERA);
        }
    }

    private void openPropertyCosts() {
        // Unlike the other item actions, this opens without checking for a bound house.
        Intent intent = new Intent(getActivity(), PropertyCostsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ButlerItem item = adapter.getItemAt(position);
        // Tags 2 to 6 map to actions. Any other tag, for example 1, falls to default and does
        // nothing.
        switch (item.getTag()) {
            case 2:
                openRepair();
                break;
            case 3:
                openArmingSetting();
                break;
            case 4:
                callConsultationTel();
                break;
            case 5:
                callComplaintsTel();
                break;
            case 6:
                openPropertyCosts();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to PermissionUtils, which reports to the two callbacks above;
        // both are empty.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
