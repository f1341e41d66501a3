/*
 * Lists the monitoring devices and opens a calling screen for the one the user taps. On start it
 * installs a MonitorListAdapter, shows the loading view, posts a MonitorListEvent through
 * ResidentManager and asks for microphone and camera permission. The reply comes back in the
 * @Subscribe method, which merges the result into the base list; the base class then calls
 * onDataChanged, which ends the pull-to-refresh and pushes the data into the adapter. If either
 * permission is refused, the screen closes.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.MonitorListEvent;
import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.List;

import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.ToastHelper;
import unnamed.ErrorCodeHelper;

public class MonitorListActivity extends BaseTopBarListActivity<DeviceBean> implements
    AdapterView.OnItemClickListener, PermissionUtils.PermissionCallbacks {

  private MonitorListAdapter adapter;

  @Override
  public void beforeInit(Bundle savedInstanceState) {

  }

  @Override
  public void afterInit(Bundle savedInstanceState) {
    super.afterInit(savedInstanceState);

    setTitle(R.string.commnityFrg_menu_txt_9);
    setEmptyImage(R.drawable.ic_monitor_empty);
    setEmptyText(R.string.security_monitor_commonuse_empty_tip);

    adapter = new MonitorListAdapter(this);
    setAdapter(adapter);
    showLoading();
    // The list request goes out before the permission prompt, so loading starts even while the
    // prompt is still pending.
    requestMonitorList();

    checkPermissions();
  }

  /**
   * The request code 1 here must match the one passed to requestPermissions below, so that
   * PermissionUtils can route the answer.
   */
  @PermissionRequest(1)
  private void checkPermissions() {
    String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    // No prompt is shown when both permissions are already held, and in that case neither
    // permission callback runs from this method.
    if (!PermissionUtils.hasPermissions(this, perms)) {
      PermissionUtils
          .requestPermissions(this, getString(R.string.permission_request_mic), 1,
              perms);
    }
  }


  public void requestMonitorList() {
    // Each request asks for the whole list; there is no page argument, so pull-to-refresh simply
    // reloads it.
    ResidentManager.getInstance().postEvent(MonitorListEvent.create(49L));
  }

  @Override
  protected void onDataChanged() {
    super.onDataChanged();
    getRefreshView().onRefreshComplete();
    // The adapter keeps its own reference to the data, so every change in the base list has to be
    // pushed here.
    adapter.setData(getData());
  }

  @Subscribe
  public void monitorListEvent(MonitorListEvent event) {
    hideLoading();
    // The error helper is called on every reply; the merge below needs both the transport result
    // and the server response to report success.
    ErrorCodeHelper.showResultError(this, event, R.string.monitorListAct_failed);
    if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
      mergeData((List) event.response().getResult());
    }
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    requestMonitorList();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The device is read from the row view's tag rather than from position, so a row without a
    // DeviceBean tag is ignored.
    Object obj = view.getTag();
    if (obj != null && obj instanceof DeviceBean) {
      DeviceBean deviceBean = (DeviceBean) obj;
      if (!deviceBean.isOnline()) {
        ToastHelper.showToast(this, R.string.monitorListAct_not_on_line_failed);
      } else {
        // Offline devices only get a toast; the calling screen receives the chosen device as the
        // "device" extra.
        openMonitor(deviceBean);
      }
    }
  }

  public void openMonitor(DeviceBean device) {
    Intent intent = new Intent(this, MonitorCallingActivity.class);
    intent.putExtra("device", device);
    startActivity(intent);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> permList) {

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> permList) {
    ToastHelper.showToast(this, R.string.permission_request_mic);
    // Refusing either permission closes the list, since the calling screen needs both audio and
    // camera.
    finish();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the system's answer to PermissionUtils, which reports it back through the two
    // callbacks above because this activity is passed as the listener.
    PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }
}
