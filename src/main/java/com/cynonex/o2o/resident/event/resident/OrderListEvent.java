/*
 * Builds paged requests for the user's mall order list. All of them go to one GET endpoint,
 * filtered differently by each factory. Each factory creates a Request with a fixed page size of
 * 50. It then sets filter fields (order states, refund states, evaluation state) through the
 * inherited request() accessor. The Rest interface has one method for each filter combination, so
 * the caller reads the Request fields and picks the matching method. The Response wraps a
 * PagedResult of OrderBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

public class OrderListEvent extends BaseEvent<OrderListEvent.Request, OrderListEvent.Response> {
    private OrderListEvent(long eventId, int pageNum, int pageSize) {
        super(eventId);

        Request request = new Request(pageNum, pageSize);

        setRequest(request);
    }

    /**
     * Sets no filter fields, so orderState and refunState stay null and evaluationState stays -1.
     * index is passed as the page number.
     */
    public static OrderListEvent createAllOrderListEvent(long eventId, int index) {
        return new OrderListEvent(eventId, index, 50);
    }

    /**
     * Passing no states stores an empty array rather than null, because a varargs parameter always
     * yields an array.
     */
    public static OrderListEvent createOrderListByStateEvent(long eventId, int index,
                                                             int... orderState) {
        OrderListEvent orderListEvent = new OrderListEvent(eventId, index, 50);
        orderListEvent.request().setOrderState(orderState);
        return orderListEvent;
    }

    /**
     * The order states are forced to 20 and 30 whatever the caller wants, so only the refund
     * states vary from call to call. The pair fits createOrderByRefunStateListRequest, which takes
     * both arrays.
     */
    public static OrderListEvent createOrderListByRefundStateEvent(long eventId, int index,
                                                                   int... refunState) {
        OrderListEvent orderListEvent = new OrderListEvent(eventId, index, 50);
        orderListEvent.request().setRefunState(refunState);
        orderListEvent.request().setOrderState(20, 30);
        return orderListEvent;
    }

    /**
     * Fixes orderState to the single value 40 and evaluationState to 0. This is the combination
     * createOrderByEvaluationStateListRequest takes.
     */
    public static OrderListEvent createOrderListByEvaluationStateEvent(long eventId, int index) {
        OrderListEvent orderListEvent = new OrderListEvent(eventId, index, 50);
        orderListEvent.request().setOrderState(40);
        orderListEvent.request().setEvaluationState(0);

        return orderListEvent;
    }

    /**
     * Retrofit sends each array or varargs query as one repeated parameter per element. For
     * example, order states 20 and 30 become orderState=20&orderState=30.
     */
    public interface Rest {
        @GET("mall/order/getUserList")
        Action<Response> createOrderListRequest(@Query("page") int pageNum,
                                                @Query("size") int pageSize);

        @GET("mall/order/getUserList")
        Action<Response> createOrderByStateRequest(@Query("page") int pageNum,
                                                   @Query("size") int pageSize,
                                                   @Query("orderState") int... orderState);

        @GET("mall/order/getUserList")
        Action<Response> createOrderByEvaluationStateListRequest(@Query("page") int pageNum,
                                                                 @Query("size") int pageSize,
                                                                 @Query("evaluationState") int evaluationState,
                                                                 @Query("orderState") int... orderState);

        @GET("mall/order/getUserList")
        Action<Response> createOrderByRefunStateListRequest(@Query("page") int pageNum,
                                                            @Query("size") int pageSize,
                                                            @Query("refundState") int[] refunState,
                                                            @Query("orderState") int[] orderState);
    }

    public class Response extends ResultResponse<PagedResult<OrderBean>> {

    }

    public class Request extends PagedRequest {

        private int[] refunState;
        /**
         * -1 marks the evaluation filter as unset. Only createOrderByEvaluationStateListRequest's
         * factory changes it, to 0.
         */
        private int evaluationState = -1;

        public int[] getRefunState() {
            return refunState;
        }

        public void setRefunState(int[] refunState) {
            this.refunState = refunState;
        }

        public Request(int pageNum, int pageSize) {
            super(pageNum, pageSize);
        }

        /**
         * Sets the order filter at construction. None of the factories above use this form.
         */
        public Request(int[] orderState, int pageNum, int pageSize) {
            super(pageNum, pageSize);
            this.orderState = orderState;
        }

        public int[] getOrderState() {
            return orderState;
        }

        public void setOrderState(int... orderState) {
            this.orderState = orderState;
        }

        private int[] orderState;

        public int getEvaluationState() {
            return evaluationState;
        }

        public void setEvaluationState(int evaluationState) {
            this.evaluationState = evaluationState;
        }
    }
}
