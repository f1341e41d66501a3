/*
 * Event for an incoming call request: PushService2 builds it with create, attaches the parsed
 * PushCallBean with setCallBean, and posts it for type 602 pushes.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;

public class PushCallRequestEvent {

    private PushCallBean callBean;

    public static PushCallRequestEvent create() {
        return new PushCallRequestEvent();
    }

    public PushCallBean getCallBean() {
        return callBean;
    }

    public void setCallBean(PushCallBean callBean) {
        this.callBean = callBean;
    }
}
