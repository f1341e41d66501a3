/*
 * Event that carries one OrderBean, set at construction and not exposed by a getter.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;

/**
 * 订单事件
 */
public class OrderEvent {
    private OrderBean orderBean;

    public OrderEvent(OrderBean orderBean){
        this.orderBean = orderBean;
    }
}
