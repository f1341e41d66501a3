/*
 * Routes a payment to the WeChat or Alipay helper, or to a debug screen, from one shared instance.
 * The constructor fetches both helper singletons, which registers the WeChat helper for events.
 * Results come back as events from the helpers, not from pay.
 */
package unnamed;

import android.app.Activity;

import com.cynonex.o2o.resident.event.resident.bean.ThirdPartyPayOrderInfoBean;

public class PayManager {
    //单例模式
    private static PayManager instance;
    public static PayManager getInstance(){
        if (instance==null){
            synchronized (PayManager.class){
                if (instance==null){
                    instance=new PayManager();
                }
            }
        }
        return instance;
    }

    private WeChatPayHelper wxPayHelper;
    private AliPayHelper aliPayHelper;
    public boolean debugMode=false;

    private PayManager(){
        wxPayHelper=WeChatPayHelper.getInstance();
        aliPayHelper=AliPayHelper.getInstance();
    }

    /**
     * Outside debug mode, channelCode is unboxed for the comparisons, so it must not be null;
     * codes other than 1 and 2 do nothing.
     */
    public void pay(Activity context, ThirdPartyPayOrderInfoBean orderInfoBean, Integer channelCode, String snCode, boolean isDebuggerMode) {
        if(isDebuggerMode) {
            Navigator.openDebugPay(context,channelCode,snCode);
        }else {
            if (channelCode==1){
                // Copies each WeChat field one to one from the order bean.
                WeChatPayRequest request=new WeChatPayRequest();
                request.setAppId(orderInfoBean.getAppId());
                request.setNonceStr(orderInfoBean.getNonceStr());
                request.setPackageStr(orderInfoBean.getPackageStr());
                request.setPartnerId(orderInfoBean.getPartnerId());
                request.setPaySign(orderInfoBean.getPaySign());
                request.setPrepayId(orderInfoBean.getPrepayId());
                request.setTimeStamp(orderInfoBean.getTimeStamp());
                wxPayHelper.pay(context,request);
            }
            if (channelCode==2){
                AliPayOrderRequest request=new AliPayOrderRequest();
                // Alipay needs only the bean's form string as its order info.
                request.setOrderInfo(orderInfoBean.getForm());
                aliPayHelper.pay(context,request);
            }
        }
    }

    public WeChatPayHelper getWxPayHelper(){
        return wxPayHelper;
    }

    public void destroy(){
        wxPayHelper.destroy();
        aliPayHelper.destroy();
    }

}
