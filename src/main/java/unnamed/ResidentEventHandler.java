/*
 * Routes owner-side QR scan results and the server response events that follow them.
 * dispatchBundle reads type and str from a scan bundle. For types 1, 2 and 4 it shows a wait
 * dialog keyed by a request id and posts an event through ResidentManager. dispatchEvent later
 * receives the response, closes the dialog for that id and shows a success toast or an error
 * through ErrorCodeHelper. The ids 258, 262 and 4192 tie each request to its dialog and its
 * response handler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.UnLockFromScanEvent;

/**
 * Fragment或Activity通用处理业主的事件态
 *
 */
public class ResidentEventHandler {

    /**
     * 处理二维码扫描后的业务
     *
     * @param context 上下文
     * @param bundle  扫描结果，包括类别和二维码字符串
     */
    public static void dispatchBundle(Context context, Bundle bundle) {
        if (bundle != null) {
            String type = bundle.getString("type");
            String str = bundle.getString("str");
            // Any other type, including a missing one, shows only the generic error toast.
            if ("1".equals(type)) {
                //添加门禁
                handleHouseAddScan(context, str);
            } else if ("2".equals(type)) {
                //开锁
                handleUnlockScan(context, str);
            } else if ("4".equals(type)) {
                //绑定设备
                handleDeviceBindScan(context, str);
            } else {
                ToastHelper.showToastIfAllowed(context, "" + context.getString(R.string.common_error_rcode));
            }
        }
    }


    /**
     * 分发事件态
     *
     * @param context 上下文
     * @param event   事件
     */
    public static void dispatchEvent(Context context, BaseEvent event) {
        if (event != null) {
            // The dialog key is the event id narrowed to int, so event 4192L closes the dialog
            // keyed 4192. Event classes not listed below only close their dialog.
            LoadingDialogUtils.dismissDialogByKey((int) event.getEventId());
            if (event instanceof HouseAddEvent) {
                handleHouseAddEvent(context, (HouseAddEvent) event);
            } else if (event instanceof UnLockFromScanEvent) {
                handleUnlockEvent(context, (UnLockFromScanEvent) event);
            } else if (event instanceof DeviceBindEvent) {
                handleDeviceBindEvent(context, (DeviceBindEvent) event);
            }
        }
    }

    /**
     * 处理领取门禁事件
     *
     * @param event 事件态
     */
    public static void handleHouseAddEvent(Context context, HouseAddEvent event) {
        LoadingDialogUtils.dismissDialogByKey(258);
        if (event.isSuccess()) {
            // This branch is reached when the event succeeded but the response is missing or
            // failed. The system-parameter error is tried first, and the house-add error is shown
            // only if that call returns false.
            if (event.response() != null && event.response().isSuccess()) {
                // The success message is filled with the address from the response result.
                ToastHelper.showToast(context, String.format(StringResources.getString(R.string.houseAddAct_success), event.response().getResult().getAddr()));
            } else {
                if (!ErrorCodeHelper.showSysParamError(context, event, R.string.common_error_rcode_un_read)) {
                    ErrorCodeHelper.showResultError(context, event, R.string.houseAddAct_error);
                }
            }
        } else {
            ErrorCodeHelper.showResultError(context, event, R.string.houseAddAct_error);
        }
    }

    /**
     * 处理开锁事件
     *
     * @param event 事件态
     */
    public static void handleUnlockEvent(Context context, UnLockFromScanEvent event) {
        LoadingDialogUtils.dismissDialogByKey(262);
        if (event.isSuccess()) {
            // This follows the same three-way outcome as handleHouseAddEvent, using the unlock
            // strings.
            if (event.response() != null && event.response().isSuccess()) {
                ToastHelper.showToast(context, String.format(StringResources.getString(R.string.unlock_success)));
            } else {
                if (!ErrorCodeHelper.showSysParamError(context, event, R.string.common_error_rcode_un_read)) {
                    ErrorCodeHelper.showResultError(context, event, R.string.unlock_error);
                }
            }
        } else {
            ErrorCodeHelper.showResultError(context, event, R.string.unlock_error);
        }
    }

    /**
     * 处理设备绑定事件
     *
     * @param event 事件态
     */
    public static void handleDeviceBindEvent(Context context, DeviceBindEvent event) {
        // The bind request created with id 4192 in handleDeviceBindScan and the unbind request
        // with id 4193 from the user page are handled here. Other DeviceBindEvents are ignored.
        if ( event.getEventId()== 4192L || event.getEventId() == 4193L) {
            // Id 4192 means bind and 4193 means unbind. The id picks the failure string, while
            // both close the dialog keyed 4192.
            boolean bind = event.getEventId() == 4192L;
            int fail = bind ? R.string.device_bind_fail : R.string.device_unbind_fail;
            LoadingDialogUtils.dismissDialogByKey(4192);
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    // After a successful bind or unbind, house details are refreshed from the
                    // server by posting a detail event with id 260.
                    ToastHelper.showToast(context, bind ? R.string.device_bind_success : R.string.device_unbind_success);
                    //刷新房屋详情
                    ResidentManager.getInstance().postEvent(HouseDetailEvent.createEvent(260L, true));
                } else {
                    if (!ErrorCodeHelper.showSysParamError(context, event, R.string.common_error_rcode_un_read)) {
                        ErrorCodeHelper.showResultError(context, event, fail);
                    }
                }
            } else {
                ErrorCodeHelper.showResultError(context, event, fail);
            }
        }
    }

    /**
     * 添加门禁扫描二维码
     */
    private static void handleHouseAddScan(Context context, String data) {
        if (StringHelper.isBlank(data)) {
            ToastHelper.showToastIfAllowed(context, context.getString(R.string.common_error_rcode_un_read));
            return;
        }
        //发送领取门禁命令
        try {
            // The dialog is opened before posting so the response, which carries id 258, can close
            // it. If posting throws, the dialog is closed here instead.
            LoadingDialogUtils.showWaitDialog(context, 258);
            ResidentManager.getInstance().postEvent(HouseAddEvent.createHosueAddEvent(258L, data, 1));
        } catch (Exception e) {
            LoadingDialogUtils.dismissDialogByKey(258);
            ToastHelper.showToastIfAllowed(context, context.getString(R.string.common_error_rcode) + "");
        }
    }


    /**
     * 开锁扫描二维码
     */
    private static void handleUnlockScan(Context context, String data) {
        if (StringHelper.isBlank(data)) {
            ToastHelper.showToastIfAllowed(context, context.getString(R.string.common_error_rcode_un_read));
            return;
        }
        //发送开锁命令
        try {
            // The flow is the same as house-add, with key 262 shared by the dialog and the posted
            // unlock event.
            LoadingDialogUtils.showWaitDialog(context, 262);
            ResidentManager.getInstance().postEvent(UnLockFromScanEvent.createEvent(262L, data));
        } catch (Exception e) {
            LoadingDialogUtils.dismissDialogByKey(262);
            ToastHelper.showToastIfAllowed(context, context.getString(R.string.common_error_rcode) + "");
        }
    }



    /**
     * 设备绑定扫描二维码
     */
    private static void handleDeviceBindScan(Context context, String data) {

        if (StringHelper.isBlank(data)) {
            ToastHelper.showToastIfAllowed(context, context.getString(R.string.common_error_rcode_un_read));
            return;
        }
        //发送绑定设备命令
        try {
            LoadingDialogUtils.showWaitDialog(context, 4192);
            // A current house with a construction id is required, and the dialog opened above is
            // closed before returning. A null construction throws inside the try and ends in the
            // generic error toast.
            if(UserSession.getInstance().getHouse() == null || UserSession.getInstance().getHouse().getConstruction().getId() == null){
                LoadingDialogUtils.dismissDialogByKey(4192);
                ToastHelper.showToast(context, context.getString(R.string.device_bind_house_id_empty));
                return;
            }
            // The bind request carries the house's construction id together with the scanned
            // string.
            ResidentManager.getInstance().postEvent(DeviceBindEvent.createBindRequest(4192L,UserSession.getInstance().getHouse().getConstruction().getId(),data));
        } catch (Exception e) {
            LoadingDialogUtils.dismissDialogByKey(4192);
            ToastHelper.showToastIfAllowed(context, context.getString(R.string.common_error_rcode) + "");
        }
    }

}
