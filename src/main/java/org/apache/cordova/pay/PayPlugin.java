/*
 * Lets a web page start a payment and hear its outcome. Execute stores the callback and schedules
 * a one-time event-bus registration on the main thread. For action pay it either reports an
 * already-paid charge as a refresh or hands the parsed charge to PayManager, keeping the callback
 * open. Outcomes arrive later as ResultResponse events in onPayResult and reach the page as a
 * JavaScript action named onPayResult, not through the callback.
 */
package org.apache.cordova.pay;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.cynonex.o2o.resident.event.resident.bean.OrderPayResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.Subscribe;
import unnamed.Action;
import unnamed.Schedulers;
import unnamed.Action1;
import unnamed.Schedulers2;
import unnamed.EventBusManager;
import unnamed.ResultResponse;
import unnamed.JsonUtils;
import unnamed.PayManager;

public class PayPlugin extends CordovaPlugin {
    private static final String TAG = "PayPlugin";
    private CallbackContext callbackContext;
    private Handler mHandler = new Handler();
    /**
     * Set inside the scheduled callback once registration has happened, so later execute calls
     * skip registering again and onDestroy unregisters only a registered plugin.
     */
    private boolean isRegisterBus = false;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterBus) {
            EventBusManager.getInstance().unregisterMain(this);
        }
    }

    @Subscribe
    public void onPayResult(ResultResponse result) {
        Gson gson = new Gson();
        String josnResult = gson.toJson(result);

        CordovaUtils.excJSAction(webView, "onPayResult", josnResult);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // 在主线程上注册事件总线（仅一次）
        Action.create("").subscribeOn(Schedulers2.io()).observeOn(Schedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!isRegisterBus) {
                    EventBusManager.getInstance().registerMain(PayPlugin.this);
                    isRegisterBus = true;
                }
            }
        });

        this.callbackContext = callbackContext;
        if ("pay".equals(action)) {
            final String charge = args.getString(0);
            // A charge whose chargeInfo is a plain string equal to payed, ignoring case, e.g.
            // {"chargeInfo":"PAYED"}, is treated as already paid, and no payment starts.
            if (JsonUtils.parseJson(charge) != null && !JsonUtils.parseJson(charge).getAsJsonObject().get("chargeInfo").isJsonObject() && "payed".equalsIgnoreCase(JsonUtils.parseJson(charge).getAsJsonObject().get("chargeInfo").getAsString())) {

                // Gson leaves out null fields by default, so the page receives
                // {"result":"refresh"}.
                PayResult refrResult = new PayResult("refresh", null, null);
                Gson gson = new Gson();
                final String josnResult = gson.toJson(refrResult);

                Action.create("").subscribeOn(Schedulers2.io()).observeOn(Schedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        CordovaUtils.excJSAction(webView, "onPayResult", josnResult);
                    }
                });

                return true;
            }
            Log.d(TAG, "execute: pay");


            Action.create("").subscribeOn(Schedulers2.io()).observeOn(Schedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {

                    // Parses the charge again inside the scheduled callback; type must be a
                    // numeric string, or Integer.valueOf throws NumberFormatException.
                    JsonElement chargeEle = JsonUtils.parseJson(charge).getAsJsonObject();
                    OrderPayResultBean orderPayResultBean = JsonUtils.fromJson(chargeEle, OrderPayResultBean.class);
                    PayManager.getInstance().pay(cordova.getActivity(), orderPayResultBean.getChargeInfo(), Integer.valueOf(orderPayResultBean.getType()), orderPayResultBean.getTradingSn(), orderPayResultBean.isDebug());
                }
            });
            cordova.setActivityResultCallback(this);
            // The OK result only acknowledges the start; keepCallback leaves the callback open on
            // the Cordova side.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
            return true;

        }

        return super.execute(action, args, callbackContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Gson turns these fields into the JSON the page receives; here only result is set.
     */
    class PayResult {
        String result;
        String errorMsg;
        String extraMsg;


        public PayResult(String result, String errorMsg, String extraMsg) {
            this.result = result;
            this.errorMsg = errorMsg;
            this.extraMsg = extraMsg;
        }

    }
}
