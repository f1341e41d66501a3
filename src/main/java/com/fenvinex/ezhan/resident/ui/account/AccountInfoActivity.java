/*
 * Shows the signed-in account's nickname, phone and avatar, and lets the user change the avatar or
 * nickname, open the invite QR code screen or open the address management page. The account is
 * read from UserSession, and changes are sent as AccountInfoUpdateEvent posts to ResidentManager.
 * The view reloads from UserSession when an AccountChangedEvent arrives on the bus. A new avatar
 * path comes either from the ImagePicker callback or from an activity result carrying a "urls"
 * extra. A new nickname comes back from NickNameDialog through the DialogCallback methods.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoUpdateEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountChangedEvent;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ImagePicker;
import unnamed.ImageLoadUtils;
import unnamed.LoadingDialogUtils;
import unnamed.NickNameDialog;
import unnamed.PickConfig;
import unnamed.ImageInfo;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastHelper;
import unnamed.UserSession;

public class AccountInfoActivity extends BaseTopbarActivity implements DialogCallback
{
    @BindView(R.id.accountInfoActTViewNiceName)
    TextView     mTViewNiceName;
    @BindView(R.id.accountInfoActTViewPhone)
    TextView     mTViewPhone;
    @BindView(R.id.accountInfoActIViewAvatar)
    ImageView    mIViewAvatar;

    /**
     * The picker allows one image, offers the camera and starts with nothing preselected;
     * changeAvatar reads only the first entry of the result.
     */
    private PickConfig  avatarPickConfig = new PickConfig.Builder()
                                .setMaxCount(1)
                                .setShowCamera(true)
                                .setSelected(new ArrayList<String>())
                                .build();

    /**
     * Snapshot taken from UserSession by loadAccountInfo; while it is null the views stay unfilled
     * and changeNiceName does nothing.
     */
    private Account     account;
    /**
     * Built lazily on the first nickname click with the name at that moment, then reused for every
     * later click.
     */
    private NickNameDialog   nickDialog;

    @Override
    public void beforeInit(Bundle savedInstance) {
    }

    @Override
    public  void  initStatusBar(){
        super.initStatusBar();
        // Adds the screen's content into the base top-bar layout once the base status bar setup
        // has run.
        addContentLayout(R.layout.account_info_activity);
    }


    @Override
    public  void   afterInit(Bundle savedInstance){
        setTitle(R.string.accountInfoAct_title);

        // Fills the views from the cached account first, then posts AccountInfoEvent; the
        // accountInfoEvent subscriber has an empty body, so the views change only when
        // accountInfoChange reloads from UserSession.
        loadAccountInfo();
        ResidentManager.getInstance().postEvent(AccountInfoEvent.create(21L));
    }

    private void    loadAccountInfo(){
        account = UserSession.getInstance().getAccount();
        if(account != null){
            // Passes the name first and the phone second, so the phone can fill the nickname slot
            // when the name is empty.
            TextViewHelper.setFirstNonEmptyText(mTViewNiceName, account.getName(), account.getPhonenum());
            TextViewHelper.setText(mTViewPhone, account.getPhonenum());

            ImageLoadUtils.displayImage(mIViewAvatar, account.getAvatar(), 3);
        }
    }

    /**
     *  修改头像
     */
    @OnClick(R.id.accountInfoActLayoutAvatar)
    public void  changeAvatar(){
        ImagePicker.pickImages(1, avatarPickConfig, new ImagePicker.Callback(){
            @Override
            public void onHanlderSuccess(final int reqCode, final List<ImageInfo> imgList) {
                // An empty selection is ignored, and only the first path is uploaded.
                if(!imgList.isEmpty()){
                    updateAvatar(imgList.get(0).getPath());
                }
            }
            @Override
            public void onHanlderFailure(final int reqCode, final String message) {
                ToastHelper.showToast(AccountInfoActivity.this, message);
            }
        });
    }

    /**
     *  更改昵称
     */
    @OnClick(R.id.accountInfoActLayoutNiceName)
    public void  changeNiceName(){
        if(account != null){
            if(nickDialog == null){
                nickDialog = DialogFactory.createNickNameDialog(account.getName());
            }

            // The callback is set again before each show, so the result always reaches
            // onDialogResult on this activity.
            nickDialog.setDialogCallback(this);
            nickDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     *  更改手机号
     */
    @OnClick(R.id.accountInfoActLayoutPhone)
    public void  changePhone(){}

    @OnClick(R.id.accountInfoActLayoutQCode)
    public void qcode(){
            Intent intent = new Intent(this,InviteQRcodeActivity.class);
            startActivity(intent);
    }

    @OnClick(R.id.accountInfoActLayoutAddressManager)
    public void addressManager(){
        CordovaUtils.newPage(this,"manageAddress");
    }
    /**
     *  修改资料的请求
     */
    public void updateAvatar(final String filePath){
        // Wait dialog key 6 matches dismissDialogByKey(6) in accountInfoChange, so the dialog
        // stays up until an AccountChangedEvent arrives.
        LoadingDialogUtils.showWaitDialog(this, 6);
        ResidentManager.getInstance().postEvent(AccountInfoUpdateEvent.createUpdateAvatar(6L, filePath));
    }

    /******************图片选择事件*********************/
    @Override
    protected void onActivityResult(final int req, final int res, final Intent d) {
        // Accepts any request code, but only a RESULT_OK with data; the "urls" extra is read as
        // one string and uploaded as the avatar path.
        if(res == RESULT_OK && d != null){
            if(d.hasExtra("urls")){
                final String url = d.getStringExtra("urls");
                updateAvatar(url);
            }
        }
        // Super still runs for every result, including the ones handled above.
        super.onActivityResult(req, res, d);
    }

    /******************昵称编辑弹出框事件*********************/
    @Override
    public void onDialogResult(final Object tag, final Object data) {
        // The dialog is closed on every result, before the data is checked.
        nickDialog.dismiss();
        // Null or non-String data sends nothing; instanceof alone already rejects null.
        if(data != null && data instanceof String){
            final String nickName = (String) data;
            ResidentManager.getInstance().postEvent(AccountInfoUpdateEvent.createUpdateNick(6L, nickName));
        }
    }

    @Override
    public void onDialogCancel(final Object tag) {}


    @Subscribe
    public void accountInfoEvent(AccountInfoEvent event){
    }

    @Subscribe
    public void accountInfoChange(AccountChangedEvent event){
        // Closes the wait dialog opened by updateAvatar, then re-reads UserSession so the name,
        // phone and avatar reflect the change.
        LoadingDialogUtils.dismissDialogByKey(6);
        loadAccountInfo();
    }
}
