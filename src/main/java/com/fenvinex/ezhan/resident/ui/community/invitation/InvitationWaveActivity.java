/*
 * Manages a grid of visitor sound-wave invitations: it lists them page by page, creates new ones,
 * shows their details with playback, and deletes one on long press. Requests go out as events
 * through ResidentManager, each tagged with a numeric id. Replies arrive at @Subscribe methods,
 * which match on those ids and update the base class's shared data list. Grid position 0 acts as
 * the create cell, so each data index is the position minus one. Storage and audio permissions are
 * requested on start and again on most item taps, and any denial closes the screen.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.InvitationCreateEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDeleteEvent;
import com.cynonex.o2o.resident.event.resident.InvitationListEvent;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarGridActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaInterface;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.Subscribe;
import unnamed.InvitationCreatingDialog;
import unnamed.InvitationDialog;
import unnamed.InvitationGridAdapter;
import unnamed.LoadingDialogUtils;
import unnamed.PagedResult;
import unnamed.PathUtils;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.ResidentManager;
import unnamed.ShareHelper;
import unnamed.ToastHelper;

public class InvitationWaveActivity extends BaseTopBarGridActivity<WaveBean>
        implements AdapterView.OnItemLongClickListener, PermissionUtils.PermissionCallbacks, CordovaInterface {
    /**
     * The adapter is kept in sync by hand: after each data change the list is pushed with
     * setInvitations, followed by notifyDataSetChanged.
     */
    private InvitationGridAdapter waveAdapter;

    /**
     * Both dialogs are created lazily and reused across shows.
     */
    private InvitationCreatingDialog createDialog;
    /**
     * Also receives playback paths from invitationCreatePlay.
     */
    private InvitationDialog detailDialog;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void initStatusBar() {

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(R.string.commnityFrg_menu_txt_5);
        setEmptyText(R.string.invitation_wave_empty_text);
        setEmptyImage(R.drawable.ic_invitation_empty);
        showTryButton(R.string.general_try);
        waveAdapter = new InvitationGridAdapter(this, null);


        // The grid has three columns, and the click handlers treat position 0 as the create cell.
        getRefreshView().getRefreshableView().setNumColumns(3);
        setAdapter(waveAdapter);
        getRefreshView().getRefreshableView().setOnItemLongClickListener(this);
        // Requests the first page before the permission check runs.
        loadWaveList();

        checkPermissions();
    }

    @PermissionRequest(requestCode = 12)
    private void checkPermissions() {
        // Requests permissions only if any of the three is missing, using request code 12. The
        // result comes back through onRequestPermissionsResult.
        if (!PermissionUtils.hasPermissions(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO"})) {
            PermissionUtils.requestPermissions(this,
                    getString(R.string.permission_error_wave),
                    12,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"});
        }
    }

    private void showTryButton(int id) {
        View view = findViewById(R.id.tryTextView);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(id);
        }
    }

    @OnClick(R.id.tryTextView)
    public void emptyTry() {
        createWave();
    }

    /**
     * Requests page 0 with event id 2049; the reply arrives in invitationListEvent.
     */
    private void loadWaveList() {
        showLoading();
        ResidentManager.getInstance().postEvent(InvitationListEvent.createEvent(2049L, 0));
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        showLoading();
        // Asks for the page after getPageCount(). For example, if it returns 2, page 3 is
        // requested.
        ResidentManager.getInstance().postEvent(InvitationListEvent.createEvent(2049L, getPageCount() + 1));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadWaveList();
    }

    private void createWave() {
        // The creating dialog stays open until onWaveCreated dismisses it.
        if (createDialog == null) {
            createDialog = new InvitationCreatingDialog();
        }
        createDialog.show(getSupportFragmentManager(), null);
        // Event id 2050 routes the reply to onWaveCreated through invitationCreatePlay.
        ResidentManager.getInstance().postEvent(
                InvitationCreateEvent.getVisitorWave(2050L, PathUtils.getWavePath()));

    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        // Ends the pull-to-refresh indicator before the grid is refreshed.
        getRefreshView().onRefreshComplete();
        waveAdapter.setInvitations(getData());
        waveAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void invitationListEvent(InvitationListEvent event) {
        hideLoading();
        // Only a reply that carries a result updates the page info and merges data.
        // ErrorCodeHelper is called for every reply either way.
        if (event.response() != null && event.response().getResult() != null) {
            onPageInfoLoaded(event.response().getResult().getPageInfo());
            mergeData(((PagedResult) event.response().getResult()).getDataList());
        }

        ErrorCodeHelper.showResultError(this, event, R.string.invitation_wave_list_error);
    }

    private void showWaveDetail(WaveBean info, boolean isHistory) {
        if (detailDialog == null) {
            detailDialog = new InvitationDialog();
        }
        // Each show rebinds the same dialog to a new bean and title, and the callback is replaced
        // each time as well.
        detailDialog.setInvitation(info);
        // Tapped existing items use the unlock title, and newly created ones use the
        // new-invitation title.
        detailDialog.setTitle(getString(isHistory ? R.string.security_unlock_title : R.string.discovery_invitation_new_title));
        detailDialog.show(getSupportFragmentManager(), null);

        detailDialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm(Object tag, Object data) {
                // Confirm flips the dialog with setShowFront(false) rather than closing it.
                detailDialog.setShowFront(false);
            }

            @Override
            public void onCancel(Object tag) {

            }
        });
    }

    public void onWaveCreated(InvitationCreateEvent event) {
        if (createDialog != null) {
            createDialog.dismiss();
        }
        // Requires both the event and its response to succeed; otherwise the create-error message
        // is shown.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            // The data list can still be null before the first page arrives, so it is created here
            // to make room for the new item.
            if (getData() == null) {
                setData(new ArrayList<WaveBean>());
            }
            // The new wave goes in at index 0, which is grid position 1, right after the create
            // cell. Its detail then opens.
            getData().add(0, event.response().getResult());
            waveAdapter.setInvitations(getData());
            waveAdapter.notifyDataSetChanged();
            showWaveDetail(getData().get(0), false);
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.invitation_wave_create_error);
        }
    }

    @Subscribe
    public void invitationCreatePlay(InvitationCreateEvent event) {
        // The event id separates the create reply (2050) from the playback file reply (2051),
        // which share one event type.
        if (event.getEventId() == 2050L) {
            onWaveCreated(event);
        } else if (event.getEventId() == 2051L) {
            if (!event.isSuccess()) {
                ErrorCodeHelper.showResultError(this, event, R.string.general_wave_error);
            } else {
                // Stores the cached path on the dialog's current bean. Playback starts only if
                // that bean's url still matches the requested one, so a late reply for another
                // item does not play.
                String path = event.request().getCachePath();
                detailDialog.getInvitation().setFilePath(path);
                if (detailDialog.getInvitation().getUrl().equals(event.request().getUrl())) {
                    detailDialog.play(path);
                }
            }
        }
    }

    private void deleteWave(WaveBean info) {
        if (info != null) {
            // The wait dialog's key 2052 is what dismissDialogByKey in invitationDeleteEvent
            // matches.
            LoadingDialogUtils.showWaitDialog(this, 2052);
            ResidentManager.getInstance().postEvent(
                    InvitationDeleteEvent.createEvent(2052L, info));
        }
    }

    @Subscribe
    public void invitationDeleteEvent(InvitationDeleteEvent event) {
        LoadingDialogUtils.dismissDialogByKey(2052);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            // Scans for the matching id, removes the first match and stops. The success toast is
            // shown even when no id matches.
            int size = waveAdapter.getCount();
            for (int i = 0; i < size; i++) {
                if (getData().get(i).getId().equals(event.request().getId())) {
                    getData().remove(i);
                    waveAdapter.notifyDataSetChanged();
                    break;
                }
            }
            ToastHelper.showToast(this, R.string.addrMangerAct_del_success);
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.invitation_wave_create_error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 creates a wave; any other position maps to data index position - 1, so
        // position 3 reads getData().get(2).
        if (position == 0) {
            createWave();
        } else {
            // An item with isValib false shows a toast and returns before the permission request.
            if (!getData().get(position - 1).isValib()) {
                ToastHelper.showToast(this, R.string.discovery_invitation_expired);
                return;
            }
            showWaveDetail(getData().get(position - 1), true);
        }
        // Uses request code 2 here, separate from the 12 used on start.
        PermissionUtils.requestPermissions(this,
                getString(R.string.permission_error_wave),
                2,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO"});
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The create cell ignores a long press and returns false. Other cells open a delete
        // confirmation with their bean as the tag.
        if (position != 0) {
            ConfirmDialog dialog = DialogFactory.createConfirmDialog(this,
                    getString(R.string.invitaion_wave_delete_text),
                    getData().get(position - 1));
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {
                    dialog.dismiss();
                    // Deletes only when the tag is a WaveBean.
                    if (tag instanceof WaveBean) {
                        deleteWave((WaveBean) tag);
                    }
                }

                @Override
                public void onCancel(Object tag) {
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to ShareHelper without calling super.
        ShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessage(String id, Object data) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Any denial, under either request code, shows a toast and closes the screen.
        ToastHelper.showToast(this, R.string.permission_error_wave);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionUtils, which reports back through this activity's
        // PermissionCallbacks.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, InvitationWaveActivity.this);
    }
}
