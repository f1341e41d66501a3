/*
 * Asks the mall/dict/getDictList endpoint for one dictionary, identified by a dictId code, and
 * receives a list of DictBean entries. Each factory fixes the code, so callers pick a dictionary
 * by picking a factory.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class DictListEvent extends BaseEvent<DictListEvent.Request, DictListEvent.Response> {
    //退款原因
    private static final String DICT_REFUND_REASON = "1014";
    /**
     * createPaymentTypeEvent sends this as dictId, the same way createRefundReasonEvent sends the
     * code above.
     */
    private static final String DICT_PAYMENT_TYPE = "2001";

    public static DictListEvent createRefundReasonEvent(long eventId) {
        return new DictListEvent(eventId, DICT_REFUND_REASON);
    }


    public static DictListEvent createPaymentTypeEvent(long eventId){
        return new DictListEvent(eventId,DICT_PAYMENT_TYPE);
    }

    private DictListEvent(long eventId, String dictId) {
        super(eventId);
        setRequest(new Request(dictId));
    }

    public interface Rest {
        @POST("mall/dict/getDictList")
        Action<Response> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("dictId")
        private String dictId;

        /**
         * The parameter is named merchantId but is stored as dictId. Both factories pass one of
         * the two constants here.
         */
        public Request(String merchantId) {
            this.dictId = merchantId;
        }
    }

    public class Response extends BaseResponse<List<DictBean>> {
    }

}
