/*
 * Runs the user-center tab. It shows the signed-in account's name and avatar, the current house
 * address and whether that house is bound to a smart home, and it routes tile taps to native
 * activities or Cordova pages. currentHouse caches the house from UserSession and is refreshed
 * from the session or from HouseDetailEvent, HouseDeleteEvent and HouseChangeEvent, each of which
 * rewrites the bind label. Account info is requested only when the session lacks it, and
 * AccountChangedEvent redraws it. The bind tile opens a confirm dialog that either starts a camera
 * scan behind a permission check or posts an unbind request.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.AccountInfoActivity;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.setting.SettingActivity;
import com.fenvinex.ezhan.resident.ui.user.HouseListActivity;
import com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.util.List;

import unnamed.AccountChangedEvent;
import unnamed.DialogCallback;
import unnamed.DrawableTintHelper;
import unnamed.HouseChangeEvent;
import unnamed.ImageLoadUtils;
import unnamed.Navigator;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastHelper;
import unnamed.UserSession;

/**
 * 用户中心
 */

public class UserFragment extends BaseTopbarFragment implements PermissionUtils.PermissionCallbacks {

    @BindView(R.id.userFrgTViewUserName)
    TextView  mTViewUserName;
    @BindView(R.id.userFrgTViewHouseAddress)
    TextView  mTViewHouseAddress;
    @BindView(R.id.userFrgTViewUserGoodCount)
    TextView  mTViewUserGoodCount;
    @BindView(R.id.userFrgViewSmartHouseBindText)
    TextView  mTViewUserSmartHouseBind;
    @BindView(R.id.userFrgIViewUserAvatar)
    ImageView mIViewUserAvatar;

    /**
     * Stays null until loadHouse or an event reads a house. Each handler replaces it with the
     * session's house or a response's result rather than changing the old bean.
     */
    private HouseBean currentHouse = null;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        // The fragment's content comes from this layout id. Unlike SmartFragment, initView below
        // only adds the scan button and calls neither super.initView nor addContent.
        return R.layout.main_fragment_user_xzj;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageDrawable(
                DrawableTintHelper.tintDrawable(getResources().getDrawable(R.drawable.ic_scan), Color.rgb(255, 255, 255)));
        // Gives the button the id R.id.mIViewScan so the generated binding can attach the @OnClick
        // handler for startCustomCaptureAcitivty.
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.mainAct_buttomBar_text_5);
        setTextColor(getResources().getColor(R.color.white));
        // The background is set twice; the later call after setBaseTopBar leaves the bar
        // transparent, while the white text and white theme set here remain.
        setTopBarBackgroundColor(getResources().getColor(R.color.app_basic));
        hideBackBtn();
        hideButtomLine();
        setWhiteTheme(true);
        setBaseTopBar();
        setTopBarBackgroundColor(Color.TRANSPARENT);

        // Fills the header from session data right away and asks the server only when no house is
        // cached.
        loadHouse();
    }

    private void refreshUserInfo() {
        Account account = UserSession.getInstance().getAccount();
        // A null account leaves the name and avatar as they were.
        if (account != null) {
            // Passes the name and then the phone number as candidates for the name line, in that
            // order.
            TextViewHelper.setFirstNonEmptyText(mTViewUserName, account.getName(),
                    account.getPhonenum());
            ImageLoadUtils.displayImage(mIViewUserAvatar, account.getAvatar(), 3);
        }
        if (currentHouse != null) {
            // Address candidates in order: the construction's full name when a construction
            // exists, else the house's addr, else the placeholder string. The bind label shows the
            // bound text only when isSmartHomeBind is true.
            TextViewHelper.setFirstNonEmptyText(mTViewHouseAddress,
                    currentHouse.getConstruction() == null ? currentHouse.getAddr()
                            : currentHouse.getConstruction().getFullName(),
                    getContext().getString(R.string.userFrg_item_text_house));
            mTViewUserSmartHouseBind
                    .setText(currentHouse.isSmartHomeBind() ? R.string.userFrg_item_text_house_isbind : R.string.userFrg_item_text_house);
        }
    }

    @Override
    public void lazyLoad() {
        // Only fetches account info when the session has none; refreshUserInfo runs again when an
        // AccountChangedEvent is received.
        Account account = UserSession.getInstance().getAccount();
        if (account == null) {
            ResidentManager.getInstance().postEvent(AccountInfoEvent.create(21));
        }

    }

    private void loadHouse() {
        currentHouse = UserSession.getInstance().getHouse();
        refreshUserInfo();
        if (currentHouse == null) {
            // The reply arrives in houseDetialEvent, which stores the house and updates the
            // labels.
            ResidentManager.getInstance().postEvent(HouseDetailEvent.createEvent(260));
        }

    }

    @OnClick(R.id.userFrgViewUserInfo)
    public void userInfo() {
        Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.userFrgViewUserGood)
    public void userGood() {
        CordovaUtils.newPage(getActivity(), "myOrder");
    }

    @OnClick(R.id.userFrgViewHouseSwitch)
    public void houseSwitch() {
        Intent intent = new Intent(getActivity(), HouseListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.userFrgViewDiscountCoupon)
    public void discountCoupon() {
        CordovaUtils.newPage(getActivity(), "coupon");
    }

    @OnClick(R.id.userFrgViewDiscountCredit)
    public void discountCredit() {
        CordovaUtils.newPage(getActivity(), "credit");
    }

    @OnClick(R.id.userFrgViewCreateShortCut)
    public void createShortCut() {
        Navigator.createShortcut(getActivity(), "unclock");
    }

    @OnClick(R.id.userFrgViewShowHouseQrCode)
    public void showHouseQrCode() {
        Intent intent = new Intent(getContext(), InviteQRcodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.userFrgViewSetting)
    public void setting() {
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.userFrgViewDiscountWallet)
    public void wallet() {
        CordovaUtils.newPage(getActivity(), "wallet");
    }

    @OnClick(R.id.userFrgViewSmartHouseBind)
    public void smartHouseBind() {
        // Reads the house from UserSession rather than currentHouse, so the choice follows the
        // session even before an event updates the cached field. No house shows a toast, a bound
        // house asks to unbind, and an unbound one asks to bind.
        if (UserSession.getInstance().getHouse() == null) {
            ToastHelper.showToast(getActivity(), R.string.general_unbind_community);
        } else if (UserSession.getInstance().getHouse().isSmartHomeBind()) {
            showUnbindConfirm();
        } else {
            showBindConfirm();
        }
    }

    @PermissionRequest(2)
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        // The scan button uses request code 2, while jumpToCustomCaptureActivity uses 1, so each
        // @PermissionRequest tag matches the code its own method passes. Both methods start the
        // capture screen from the activity with request code 2.
        if (PermissionUtils.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
            getActivity().startActivityForResult(intent, 2);
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.permission_error_camera),
                    2, Manifest.permission.CAMERA);
        }
    }

    @Subscribe
    public void houseDetialEvent(HouseDetailEvent event) {
        // Both the event and the server response must report success; otherwise nothing on screen
        // changes.
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                currentHouse = event.response().getResult();
                if (currentHouse != null) {
                    TextViewHelper.setFirstNonEmptyText(mTViewHouseAddress,
                            currentHouse.getConstruction() == null ? currentHouse.getAddr()
                                    : currentHouse.getConstruction().getFullName(),
                            getContext().getString(R.string.userFrg_item_text_house));
                    if (currentHouse.isSmartHomeBind()) {
                        mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house_isbind);
                    } else {
                        mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
                    }
                } else {
                    // A successful reply with no house resets the bind label but leaves the
                    // address text as it was.
                    mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
                }
            }
        }
    }

    @Subscribe
    public void houseDeleteEvent(HouseDeleteEvent event) {
        // Re-reads the session after a deletion. With no house left, the address is blanked;
        // otherwise only the bind label is updated and the old address text stays.
        currentHouse = UserSession.getInstance().getHouse();
        if(currentHouse == null){
            mTViewHouseAddress.setText("");
            mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
        }else if(currentHouse.isSmartHomeBind()){
            mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house_isbind);
        }else{
            mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
        }
    }

    @Subscribe
    public void houseChangeEvent(HouseChangeEvent event) {
        // Works like the house part of refreshUserInfo, but also blanks the address and resets the
        // label when the session holds no house.
        currentHouse = UserSession.getInstance().getHouse();
        if(currentHouse!=null) {
            TextViewHelper.setFirstNonEmptyText(mTViewHouseAddress,
                    currentHouse.getConstruction() == null ? currentHouse.getAddr()
                            : currentHouse.getConstruction().getFullName(),
                    getContext().getString(R.string.userFrg_item_text_house));
                if(currentHouse.isSmartHomeBind()){
                    mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house_isbind);
                }else{
                    mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
                }
        }else{
            mTViewHouseAddress.setText("");
            mTViewUserSmartHouseBind.setText(R.string.userFrg_item_text_house);
        }
    }

    @Subscribe
    public void accountInfoChange(AccountChangedEvent event){
        // Redraws both the account part and the house part, using the session account and the
        // cached currentHouse.
        refreshUserInfo();
    }

    @PermissionRequest(1)
    public void jumpToCustomCaptureActivity() {
        if (PermissionUtils.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
            getActivity().startActivityForResult(intent, 2);
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.permission_error_camera),
                    1, Manifest.permission.CAMERA);
        }
    }

    private void showBindConfirm() {
        // Both confirm dialogs use the tag "bindMaster", and cancelling either one does nothing.
        ConfirmDialog.newInstance(getContext(), getString(R.string.device_scan_confirm_msg), "bindMaster")
                .setButtons(getString(R.string.device_scan_confirm_sure_button),
                        getString(R.string.device_scan_confirm_cancel_button))
                .setCallback(new DialogCallback() {
                    @Override
                    public void onCancel(Object tag) {

                    }

                    @Override
                    public void onConfirm(Object tag, Object data) {
                        jumpToCustomCaptureActivity();
                    }
                }).show();
    }

    private void showUnbindConfirm() {
        ConfirmDialog.newInstance(getContext(), getString(R.string.device_unbind_confirm_msg), "bindMaster")
                .setButtons(getString(R.string.device_unbind_confirm_sure_button),
                        getString(R.string.device_unbind_confirm_cancel_button))
                .setCallback(new DialogCallback() {
                    @Override
                    public void onCancel(Object tag) {

                    }

                    @Override
                    public void onConfirm(Object tag, Object data) {
                        // If the session house has no construction, no unbind request is posted
                        // and the dialog just closes.
                        if (UserSession.getInstance().getHouse().getConstruction() != null) {
                            // The unbind request carries the construction id under event id 4193;
                            // its reply is not handled in this class.
                            ResidentManager.getInstance().postEvent(
                                    DeviceBindEvent.createUnBindRequest(4193,
                                            UserSession.getInstance().getHouse().getConstruction().getId()));
                        }
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtils, which calls back into the two empty callbacks
        // below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
