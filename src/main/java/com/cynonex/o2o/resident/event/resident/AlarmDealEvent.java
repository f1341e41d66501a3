/*
 * Builds a request that marks one alarm as handled. The factory takes an event id, an alarm id and
 * a note, and the constructor wraps them in a Request before passing it to setRequest. The Rest
 * interface POSTs that Request as the JSON body to estate/alarmdeal. Its Response carries an
 * AlarmRecordBean as the result.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 报警处理事件
 */
public class AlarmDealEvent extends BaseEvent<AlarmDealEvent.Request,AlarmDealEvent.Response>{

    /**
     * 未处理
     */
    public final static int STATE_NONE = 0;

    /**
     * 已处理
     */
    public final static int STATE_DONE = 1;

    /**
     * 取消报警
     */
    public final static int STATE_IGNORE = 2;

    public static AlarmDealEvent create(long eventId,long alarmId,String dealNote){
        return new AlarmDealEvent(eventId, alarmId, dealNote);
    }

    private AlarmDealEvent(long eventId,long alarmId,String dealNote) {
        super(eventId);
        // The deal method is always STATE_DONE here, so STATE_NONE and STATE_IGNORE cannot be
        // chosen through this constructor.
        Request request = new Request(alarmId,STATE_DONE,dealNote);
        setRequest(request);
    }

    public static interface AlarmDealRest{
        @POST("estate/alarmdeal")
        Action<Response> createRequest(@Body Request request);
    }


    public class Response extends ResultResponse<AlarmRecordBean>{

    }

    public class Request{

        @SerializedName("alarm_id")
        private long alarmId;

        @SerializedName("dealmethod")
        private int dealMethod;

        @SerializedName("dealnote")
        private String dealNote;

        /**
         * Gson writes these three fields under the keys alarm_id, dealmethod and dealnote.
         */
        public Request(long alarmId,int dealState,String dealNote){
            this.alarmId = alarmId;
            this.dealMethod = dealState;
            this.dealNote = dealNote;
        }

    }
}
