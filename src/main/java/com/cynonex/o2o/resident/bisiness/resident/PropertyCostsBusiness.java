/*
 * Runs one property-fee network request for each instance, chosen by the type of the event passed
 * to the constructor. process() dispatches to a handler that builds a REST interface from
 * getRetrofit(), starts the call with startRest, and stores the returned Subscription in the
 * shared field so abort() can cancel it. The unpaid-bill list and advance-payment list handlers
 * change the response before returning: they prepend a summary entry that holds totals and, for
 * bills, the date span. The other handlers return true on a response and false on an error, and
 * never read the response data.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceRecordListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPaySuccessEvent;
import com.cynonex.o2o.resident.event.resident.PropertyPaymentAdvancePayChargeEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;

import java.util.List;

import unnamed.BaseEvent;
import unnamed.Subscription;
import unnamed.TimeUtils;

public class PropertyCostsBusiness extends BaseBusiness {
    /**
     * Holds the Subscription of the call started by the handler that ran. It stays null until
     * process() sees a known event type, and abort() reads it.
     */
    private Subscription subscription = null;

    public PropertyCostsBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Checks the event against each supported type in turn. An event of none of these types
        // starts no request and leaves subscription null.
        if (getEvent() instanceof PropertyCostsListEvent) {
            processPropertyCostsList((PropertyCostsListEvent) getEvent());
        } else if (getEvent() instanceof PropertyCostsPayChargeEvent) {
            processPropertyCostsPayCharge((PropertyCostsPayChargeEvent) getEvent());
        } else if (getEvent() instanceof PropertyCostsChargeInfoEvent) {
            processPropertyCostsChargeInfo((PropertyCostsChargeInfoEvent) getEvent());
        } else if (getEvent() instanceof PropertyCostsPaySuccessEvent) {
            processPropertyCostsPaySuccess((PropertyCostsPaySuccessEvent) getEvent());
        }else if (getEvent() instanceof PropertyCostsAdvanceListEvent) {
            processPropertyCostsAdvanceList((PropertyCostsAdvanceListEvent) getEvent());
        }else if (getEvent() instanceof PropertyCostsAdvanceRecordListEvent) {
            processPropertyCostsAdvanceRecordList((PropertyCostsAdvanceRecordListEvent) getEvent());
        }else if (getEvent() instanceof PropertyPaymentAdvancePayChargeEvent) {
            processPropertyPaymentAdvancePayCharge((PropertyPaymentAdvancePayChargeEvent) getEvent());
        }
    }

    @Override
    public void abort() {

        // Handles two states: null means no request was started, and an unsubscribed call needs no
        // cancelling. So abort() does nothing harmful before a call starts or after it ends.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void processPropertyCostsPayCharge(final PropertyCostsPayChargeEvent event) {
        // Returns true on any response, even a null or unsuccessful one, because the content is
        // never checked. Returns false only through onError.
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<PropertyCostsPayChargeEvent.Response>() {
            @Override
            public boolean onResponse(PropertyCostsPayChargeEvent.Response response) {
                // 请求网络成功
                return true;
            }

            @Override
            public boolean onError() {
                // 请求网络失败
                return false;
            }
        };

        PropertyCostsPayChargeEvent.Rest request = getRetrofit().create(PropertyCostsPayChargeEvent.Rest.class);

        // Passes the whole request object from the event to createEstateRequest. Assigning the
        // field lets abort() cancel this call.
        subscription = startRest(request.createEstateRequest(event.request()), restCallback);
    }

    private void processPropertyCostsChargeInfo(final PropertyCostsChargeInfoEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<PropertyCostsChargeInfoEvent.Response>() {
            @Override
            public boolean onResponse(PropertyCostsChargeInfoEvent.Response response) {
                // 请求网络成功
                return true;
            }

            @Override
            public boolean onError() {
                // 请求网络失败
                return false;
            }
        };

        PropertyCostsChargeInfoEvent.Rest request = getRetrofit().create(PropertyCostsChargeInfoEvent.Rest.class);

        // Uses createRequest with the event's full request object. The callback above ignores the
        // response content.
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    private void processPropertyCostsPaySuccess(final PropertyCostsPaySuccessEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<PropertyCostsPaySuccessEvent.Response>() {
            @Override
            public boolean onResponse(PropertyCostsPaySuccessEvent.Response response) {
                // 请求网络成功
                return true;
            }

            @Override
            public boolean onError() {
                // 请求网络失败
                return false;
            }
        };

        PropertyCostsPaySuccessEvent.Rest request = getRetrofit().create(PropertyCostsPaySuccessEvent.Rest.class);

        // Starts the pay-success call the same way as the charge-info call. Only the callback's
        // return value differs between response and error.
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    private void processPropertyCostsList(final PropertyCostsListEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<PropertyCostsListEvent.Response>() {
            @Override
            public boolean onResponse(PropertyCostsListEvent.Response response) {
                // 请求网络成功

                if (event.request().getSettlementStatus() == 0) { // 欠费账单需要分组

                    // Checks each link of the chain, so a null, unsuccessful or empty-result
                    // response skips grouping and passes through unchanged.
                    if (response != null && response.isSuccess() && response.getResult() != null && response.getResult().getDataList() != null) {

                        List<PropertyCostsBean> mData = response.getResult().getDataList();

                        // Adds no summary entry to an empty list. This also means mData.get(0)
                        // below only runs when at least one item exists.
                        if (mData.size() > 0) {
                            PropertyCostsBean group = new PropertyCostsBean();
                            group.setCountType();

                            // Starts both totals at zero and both dates at the first item's date,
                            // giving the min/max comparisons a real starting value. Visiting the
                            // first item again in the loop leaves both dates unchanged.
                            group.setRemainingamount(0);
                            group.setOriginalamount(0);
                            group.setFromdate(mData.get(0).getDate());
                            group.setTodate(mData.get(0).getDate());

                            // Example: two items dated D1 before D2, with original amounts 100 and
                            // 50 and remaining amounts 80 and 50. The group ends with original
                            // 150, remaining 130, fromdate D1 and todate D2.
                            for (PropertyCostsBean item : mData) {
                                group.setOriginalamount(group.getOriginalamount() + item.getOriginalamount());
                                group.setRemainingamount(item.getRemainingamount() + group.getRemainingamount());

                                // Compares the dates as millisecond values from
                                // TimeUtils.toMillis. An earlier item pulls fromdate back, and a
                                // later item pushes todate forward.
                                if (TimeUtils.toMillis(group.getFromdate()) > TimeUtils.toMillis(item.getDate())) {
                                    group.setFromdate(item.getDate());
                                }

                                if (TimeUtils.toMillis(group.getTodate()) < TimeUtils.toMillis(item.getDate())) {
                                    group.setTodate(item.getDate());
                                }

                            }

                            // Inserts the summary at index 0 of the response's data list, so it
                            // comes before every bill in that list.
                            mData.add(0, group);
                        }
                    }
                }


                return true;
            }

            @Override
            public boolean onError() {
                // 请求网络失败
                return false;
            }
        };

        PropertyCostsListEvent.Rest request = getRetrofit().create(PropertyCostsListEvent.Rest.class);

        // Sends the settlement status, page and page size as separate arguments. The same status
        // value decides whether the callback groups the result.
        subscription = startRest(request.createListRequest(event.request().getSettlementStatus(), event.request().getCurPage(), event.request().getPageSize()), restCallback);
    }

    private void processPropertyCostsAdvanceList(final PropertyCostsAdvanceListEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<PropertyCostsAdvanceListEvent.Response>() {
            @Override
            public boolean onResponse(PropertyCostsAdvanceListEvent.Response response) {
                // 请求网络成功

                if (response.getResult() != null && response.getResult().getDataList() != null) {

                            // Uses only the amount for the advance summary. These items carry no
                            // date range here, so none is tracked.
                            List<PropertyCostsAdvanceBean> mData = response.getResult().getDataList();

                            // Skips the summary for an empty list, as the bill handler does.
                            if (mData.size() > 0) {
                                PropertyCostsAdvanceBean group = new PropertyCostsAdvanceBean();
                                group.setCountType();
                                group.setAmount(0);

                                // Sums every item's amount into the summary entry. Example:
                                // advances of 200 and 300 give a summary amount of 500.
                                for (PropertyCostsAdvanceBean item : mData) {
                                    group.setAmount(group.getAmount() + item.getAmount());
                                }

                                // Puts the summary at position 0, ahead of the advance items.
                                mData.add(0, group);
                            }
                }


                return true;
            }

            @Override
            public boolean onError() {
                // 请求网络失败
                return false;
            }
        };

        PropertyCostsAdvanceListEvent.Rest request = getRetrofit().create(PropertyCostsAdvanceListEvent.Rest.class);

        // Requests only by page and page size. There is no status filter, unlike the bill list.
        subscription = startRest(request.createListRequest(event.request().getCurPage(), event.request().getPageSize()), restCallback);
    }

    private void processPropertyCostsAdvanceRecordList(final PropertyCostsAdvanceRecordListEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<PropertyCostsAdvanceRecordListEvent.Response>() {
            @Override
            public boolean onResponse(PropertyCostsAdvanceRecordListEvent.Response response) {
                // 请求网络成功

                if (response.getResult() != null && response.getResult().getDataList() != null) {

                    response.getResult().getDataList();


                }


                return true;
            }

            @Override
            public boolean onError() {
                // 请求网络失败
                return false;
            }
        };

        PropertyCostsAdvanceRecordListEvent.Rest request = getRetrofit().create(PropertyCostsAdvanceRecordListEvent.Rest.class);

        // Adds the prepayment id to the paging arguments, so the records are fetched for that one
        // advance payment.
        subscription = startRest(request.createListRequest(event.request().getPrePayId(), event.request().getCurPage(), event.request().getPageSize()), restCallback);
    }


    private void processPropertyPaymentAdvancePayCharge(final PropertyPaymentAdvancePayChargeEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<PropertyPaymentAdvancePayChargeEvent.Response>() {
            @Override
            public boolean onResponse(PropertyPaymentAdvancePayChargeEvent.Response response) {
                // 请求网络成功
                return true;
            }

            @Override
            public boolean onError() {
                // 请求网络失败
                return false;
            }
        };

        PropertyPaymentAdvancePayChargeEvent.Rest request = getRetrofit().create(PropertyPaymentAdvancePayChargeEvent.Rest.class);

        // Starts the advance-payment charge with createEstateRequest and the full request object,
        // the same way as the bill charge.
        subscription = startRest(request.createEstateRequest(event.request()), restCallback);
    }
}
