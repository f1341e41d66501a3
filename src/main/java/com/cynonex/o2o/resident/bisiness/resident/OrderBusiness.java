/*
 * Handles one order-related event per instance: process() picks a handler by the event's runtime
 * type, and each handler creates the Retrofit interface for that event and starts the call through
 * startRest with a callback. Each call's subscription goes into the one shared field so that
 * abort() can cancel it. The finish, cancel, detail and comment-sending callbacks post an
 * OrderEvent on the main thread through the event bus, while the other callbacks do no extra work.
 * Sending a comment with images takes two passes: images are compressed and uploaded first, then
 * the same event is posted again, marked as uploaded, and the second pass sends the comment.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.OrderCancelEvent;
import com.cynonex.o2o.resident.event.resident.OrderCommentListEvent;
import com.cynonex.o2o.resident.event.resident.OrderDetailEvent;
import com.cynonex.o2o.resident.event.resident.OrderFinishEvent;
import com.cynonex.o2o.resident.event.resident.OrderListEvent;
import com.cynonex.o2o.resident.event.resident.OrderUrgeEvent;
import com.cynonex.o2o.resident.event.resident.PlaceOrderEvent;
import com.cynonex.o2o.resident.event.resident.SendOrderCommentEvent;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderCommnetState;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.EventBusManager;
import unnamed.FileUploadManager;
import unnamed.ImageUtils;
import unnamed.OrderEvent;
import unnamed.PathUtils;
import unnamed.QiniuHelper;
import unnamed.ResidentManager;
import unnamed.StreamUtils;
import unnamed.Subscription;

public class OrderBusiness extends BaseBusiness
{
    /**
     * Holds the subscription of the latest REST call started by this instance. It stays null until
     * a handler starts a call, and each handler overwrites it.
     */
    private Subscription subscription = null;

    public OrderBusiness(BaseEvent event)
    {
        super(event);
    }

    /**
     * Types are tested in order with instanceof. An event that matches none of them starts no call
     * and leaves subscription null.
     */
    @Override
    protected void process()
    {
        // place order
        if (getEvent() instanceof PlaceOrderEvent)
        {
            processPlaceOrder((PlaceOrderEvent) getEvent());
        }
        // my order list
        else if (getEvent() instanceof OrderListEvent)
        {
            processOrderList((OrderListEvent) getEvent());
        }
        // comfirm the receipt of the goods
        else if (getEvent() instanceof OrderFinishEvent)
        {
            processOrderFinish((OrderFinishEvent) getEvent());
        }
        //send order comment
        else if (getEvent() instanceof SendOrderCommentEvent)
        {
            processSendOrderCommentWithImage((SendOrderCommentEvent) getEvent());
        }
        else if (getEvent() instanceof OrderUrgeEvent)
        {
            processOrderUrge((OrderUrgeEvent) getEvent());
        }else if(getEvent() instanceof OrderCommentListEvent){
            processOrderCommentList((OrderCommentListEvent)getEvent());
        }
        else if (getEvent() instanceof OrderDetailEvent)
        {
            processOrderDetail((OrderDetailEvent) getEvent());
        }
        else if (getEvent() instanceof OrderCancelEvent) {
            processOrderCancel((OrderCancelEvent) getEvent());
        }
    }

    @Override
    public void abort()
    {
        // Does nothing when no call was started or it is already unsubscribed; otherwise it
        // cancels the call that subscription currently refers to.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * Sends the place-order request built from the event. The callback posts nothing, so no
     * OrderEvent is sent for a new order here.
     */
    private void processPlaceOrder(PlaceOrderEvent event)
    {
        RestCallback restCallback = new RestCallback<PlaceOrderEvent.Response>()
        {
            @Override
            public boolean onResponse(PlaceOrderEvent.Response response)
            {

                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };

        PlaceOrderEvent.Rest request = getRetrofit().create(PlaceOrderEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * Sends the urge request for the event's order; like placing an order, the callback does no
     * extra work.
     */
    private void processOrderUrge(OrderUrgeEvent event)
    {
        RestCallback restCallback = new RestCallback<OrderUrgeEvent.Response>()
        {
            @Override
            public boolean onResponse(OrderUrgeEvent.Response response)
            {

                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };

        OrderUrgeEvent.Rest request = getRetrofit().create(OrderUrgeEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }


    /**
     * 确认收货
     * */
    private void processOrderFinish(OrderFinishEvent event)
    {
        RestCallback restCallback = new RestCallback<OrderFinishEvent.Response>()
        {
            @Override
            public boolean onResponse(OrderFinishEvent.Response response)
            {
                // Only a successful response with a result is broadcast, and the OrderEvent
                // carries the order returned by the server.
                if(response.isSuccess()&&response.getResult()!=null)
                {
                    EventBusManager.getInstance().postMain(new OrderEvent(response.getResult()));
                }

                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };
        OrderFinishEvent.Rest request=getRetrofit().create(OrderFinishEvent.Rest.class);
        subscription=startRest(request.creatRequest(event.request()), restCallback);
    }

    /**
     * 取消订单
     * */
    private void processOrderCancel(OrderCancelEvent event)
    {
        // Sends the cancel request; the callback below broadcasts the order returned by the server
        // in the same way as confirming receipt.
        RestCallback restCallback = new RestCallback<OrderCancelEvent.Response>()
        {
            @Override
            public boolean onResponse(OrderCancelEvent.Response response)
            {
                // The order event is posted only for a successful response that carries a result,
                // so listeners never receive an order event built from a failed or empty response.
                if(response != null && response.isSuccess() && response.getResult() != null)
                {
                    EventBusManager.getInstance().postMain(new OrderEvent(response.getResult()));
                }
                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };
        OrderCancelEvent.Rest request=getRetrofit().create(OrderCancelEvent.Rest.class);
        subscription=startRest(request.creatRequest(event.request()), restCallback);
    }


    private void processSendOrderCommentWithImage(final SendOrderCommentEvent event)
    {
        List<String> images = event.request().getImgs();
        // Goes straight to sending when the event is already flagged as uploaded or has no images.
        // For example, three local paths with the flag false take the upload branch, while an
        // empty or null list sends the comment at once.
        if(event.isImageUpload() ||  images == null || images.size() <= 0)
        {
            processSendOrderComment(event);
        }
        else
        {
            FileUploadManager.FileUploadListener listener = new FileUploadManager.FileUploadListener()
            {
                @Override
                public void complete(boolean isSuccess, ArrayList<String> respForm)
                {
                    if(isSuccess)
                    {
                        // re-post the event so the comment is sent with the uploaded image urls
                        event.setImageUpload(true);
                        // The returned list replaces the local paths, so the second pass through
                        // process() reaches this method with the flag set and goes directly to
                        // processSendOrderComment.
                        event.request().setImgs(respForm);
                        ResidentManager.getInstance().postEvent(event);
                    }
                    else
                    {
                        // When the upload fails, the comment is never sent; error code -6 with a
                        // message is reported through responseError.
                        responseError(-6,"file upload error");
                    }
                }
                // Results for single files are ignored; only the overall result from complete()
                // decides the next step.
                @Override
                public void oneComplete(ResponseInfo responseInfo, String path, String key)
                {

                }
            };

            // Each loop pass adds exactly one entry to keyList and one to fileList, so index i in
            // both lists refers to the same image, and each image gets its own key from
            // newOrderCommentKey.
            List<String> keyList = new ArrayList<String>();
            List<String> fileList = new ArrayList<String>();
            for(String file: images){
                keyList.add(QiniuHelper.newOrderCommentKey());
                // The compressed copy goes into the cache directory, named from
                // StreamUtils.getFileName of the source path.
                String newFile = PathUtils.getCacheDir() + StreamUtils.getFileName(file);
                boolean result = ImageUtils.compressImage(file, newFile);
                // When compression fails, the original file is uploaded instead of the copy, so no
                // image is dropped from the upload.
                if(result)
                {
                    fileList.add(newFile);
                }
                else
                {
                    fileList.add(file);
                }
            }
            // The upload is not stored in subscription, so abort() does not cancel it; the token
            // is fetched at the time of the call.
            FileUploadManager.getInstance().uploadFiles(fileList, keyList, QiniuHelper.getUploadToken(), listener, null);
        }
    }

    private void processSendOrderComment(final SendOrderCommentEvent event)
    {
        RestCallback restCallback = new RestCallback<SendOrderCommentEvent.Response>()
        {
            @Override
            public boolean onResponse(SendOrderCommentEvent.Response response)
            {
                // On success, the order object from the request, not data from the server, is
                // given OrderCommnetState(1) and broadcast.
                if(response != null && response.isSuccess())
                {
                    OrderBean orderBean = event.request().getmOrderInfo();
                    orderBean.setOrderCommentState(new OrderCommnetState(1));
                    EventBusManager.getInstance().postMain(new OrderEvent(orderBean));
                }
                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };
        SendOrderCommentEvent.Rest request = getRetrofit().create(SendOrderCommentEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * Chooses one of four paged list queries. The filters are checked in a fixed priority and only
     * the first match is used.
     */
    private void processOrderList(OrderListEvent event)
    {
        RestCallback restCallback = new RestCallback<OrderListEvent.Response>()
        {
            @Override
            public boolean onResponse(OrderListEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {

                return false;
            }
        };

        OrderListEvent.Rest request = getRetrofit().create(OrderListEvent.Rest.class);
        // An evaluation state other than -1 wins over every other filter. For example, evaluation
        // state 0 with a refund state set runs the evaluation query and ignores the refund state.
        if(event.request().getEvaluationState() != -1)
        {
            subscription = startRest(request.createOrderByEvaluationStateListRequest(event.request().getCurPage(),event.request().getPageSize(),event.request().getEvaluationState(),event.request().getOrderState()), restCallback);
        }
        else if(event.request().getRefunState() != null)
        {
            // Reached only when evaluation state is -1; a non-null refund state is sent together
            // with the order state.
            subscription = startRest(request.createOrderByRefunStateListRequest(event.request().getCurPage(),event.request().getPageSize(),event.request().getRefunState(),event.request().getOrderState()), restCallback);
        }
        else if(event.request().getOrderState() != null)
        {
            // Filters by order state alone when neither the evaluation nor the refund filter
            // applies.
            subscription = startRest(request.createOrderByStateRequest(event.request().getCurPage(),event.request().getPageSize(),event.request().getOrderState()), restCallback);
        }
        else
        {
            // No filter is set, so only the page number and page size are sent.
            subscription = startRest(request.createOrderListRequest(event.request().getCurPage(),event.request().getPageSize()), restCallback);
        }
    }

    /**
     * Fetches one order and, for a successful response with a result, broadcasts it as an
     * OrderEvent.
     */
    private void processOrderDetail(OrderDetailEvent event)
    {
        RestCallback restCallback = new RestCallback<OrderDetailEvent.Response>()
        {
            @Override
            public boolean onResponse(OrderDetailEvent.Response response)
            {
                if(response != null && response.isSuccess() && response.getResult() != null)
                {
                    EventBusManager.getInstance().postMain(new OrderEvent(response.getResult()));
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        OrderDetailEvent.Rest request = getRetrofit().create(OrderDetailEvent.Rest.class);
        subscription = startRest(request.create(event.request()), restCallback);
    }
    /**
     * Requests one page of comments for the goods id given in the request; the callback does no
     * extra work.
     */
    private void processOrderCommentList(OrderCommentListEvent event)
    {
        RestCallback restCallback = new RestCallback<OrderCommentListEvent.Response>()
        {
            @Override
            public boolean onResponse(OrderCommentListEvent.Response response)
            {
                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };
        OrderCommentListEvent.Rest request = getRetrofit().create(OrderCommentListEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request().getCurPage(), event.request().getPageSize(),event.request().getGoodsId()), restCallback);

    }

}
