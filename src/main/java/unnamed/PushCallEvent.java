/*
 * Event carrying a parsed call message; PushService2 posts it through EventBusManager.postMain for
 * type 603 pushes.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;

/**
 * 推送呼叫事件
 */
public class PushCallEvent{
    private  PushCallBean callBean;

    public PushCallEvent(PushCallBean callBean){
        this.callBean = callBean;
    }

    public PushCallBean getCallBean() {
        return callBean;
    }

}
