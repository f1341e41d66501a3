/*
 * Runs an Alipay payment off the main thread and reports the outcome as a ResultResponse event on
 * the main thread. pay is the only entry point, and destroy holds nothing to release.
 */
package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayHelper {
    //单例模式
    private static AliPayHelper instance;
    private AliPayHelper(){
    }
    public static AliPayHelper getInstance(){
        if (instance==null){
            synchronized (AliPayHelper.class){
                if (instance==null){
                    instance=new AliPayHelper();
                }
            }
        }
        return instance;
    }



    public void pay(Activity activity, final AliPayOrderRequest request) {

        Action.create(new Action.Callback<Map<String, String>>() {
            @Override
            public void call(ShareResult<? super Map<String, String>> subscriber) {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why this runs on the io
                // scheduler; true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(request.getOrderInfo(), true);
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers2.mainThread()).subscribe(new Action1<Map>() {
            @Override
            public void call(Map result) {
                ResultResponse event = new ResultResponse();
                // resultStatus 9000 maps to success and 6001 to cancel; any other status,
                // including a missing one, reports fail.
                if ("9000".equals(result.get("resultStatus"))) {
                    event.setResult("success");
                } else if ("6001".equals(result.get("resultStatus"))) {
                    event.setResult("cancel");
                } else {
                    event.setResult("fail");
                }
                EventBusManager.getInstance().postMain(event);
            }
        });
    }

    public void destroy() {
    }
}
