/*
 * Sends WeChat payment requests and turns the SDK's replies into ResultResponse events, using the
 * same event type and result strings that AliPayHelper posts. The single instance registers itself
 * on the event bus when created. pay builds an API handle on each call and stops early, after
 * posting an invalid result, when WeChat is not installed. The outcome arrives later through
 * onResp.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.allwell.xzj.resident.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>
 *     单例模式，懒汉模式
 */

public class WeChatPayHelper implements IWXAPIEventHandler {
    //单例模式
    private static WeChatPayHelper instance;
    private WeChatPayHelper(){
            EventBusManager.getInstance().registerMain(this);
    }
    public static WeChatPayHelper getInstance(){
        if (instance==null){
            synchronized (WeChatPayHelper.class){
                if (instance==null){
                    instance=new WeChatPayHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 微信支付流程
     */
    public void pay(Activity activity, WeChatPayRequest info) {
        // Each call builds and registers a handle with the app ID carried by that request.
        IWXAPI api= WXAPIFactory.createWXAPI(activity,info.getAppId());
        api.registerApp(info.getAppId());
        if (checkWxInstalled(activity, api)){
            PayReq request=new PayReq();
            request.appId=info.getAppId();                  //应用编号
            request.partnerId=info.getPartnerId();          //商户号
            request.prepayId= info.getPrepayId();                     //预支付订单
            request.nonceStr=info.getNonceStr();                 //随机字符串
            request.timeStamp= info.getTimeStamp();                   //时间戳
            request.packageValue=info.getPackageStr();               //扩展字段
            request.sign=info.getPaySign();
            // sendReq only reports whether the request was handed to WeChat; the payment result
            // comes through onResp.
            boolean flag=api.sendReq(request);                                //发送请求
            System.out.println(flag);
        }
    }
    private boolean checkWxInstalled(Context context, IWXAPI api){
        boolean isInstalled = true;
        // Posts its own event, so callers only need the boolean to skip sending.
        if (!api.isWXAppInstalled()) {
            // 提醒用户没有安装微信
            ResultResponse event = new ResultResponse();
            event.setResult("invalid");
            event.setErrorMessage(context.getString(R.string.discovery_invitaion_weixin_unavilible));
            EventBusManager.getInstance().postMain(event);
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        ResultResponse event = new ResultResponse();
        // ERR_OK maps to success, ERR_USER_CANCEL to cancel, and every other code to fail; errStr
        // is passed along in all cases.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                event.setResult("success");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                event.setResult("cancel");
                break;
            default:
                event.setResult("fail");
                break;
        }
        event.setErrorMessage(baseResp.errStr);
        EventBusManager.getInstance().postMain(event);
    }

    public void destroy(){

    }

}
