/*
 * Queries arrival (unlock) records between a start time and an end time and formats them as chart
 * data. The factory puts both times in a Request. The Rest interface passes them as query
 * parameters to device/unlock/getRecord and returns a Response with a paged list of
 * ArriveRecordBean. createResponse and createResult fill a Response with an empty PagedResult.
 * getValue joins the chart values set on the Response with their sum and the formatted start time.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedResult;
import unnamed.ResultResponse;
import unnamed.TimeUtils;

/**
 * 获取到家通知列表事件
 */
public class ArrivedListEvent extends BaseEvent<ArrivedListEvent.Request,ArrivedListEvent.Response>{


    public static ArrivedListEvent createListEvent(long eventId,long startTime,long endTime){

        return new ArrivedListEvent(eventId,startTime,endTime);
    }

    private ArrivedListEvent(long eventId,long starTime,long endTime) {

        super(eventId);
        Request request = new Request(starTime, endTime);
        setRequest(request);
    }



    /**
     * Returns the new Response and also registers it with setResponse. createResult only fills a
     * Response that is passed in.
     */
    @Override
    public Response createResponse() {
        Response response = new Response();
        PagedResult<ArriveRecordBean> listResponse = new PagedResult<ArriveRecordBean>();
        response.setResult(listResponse);
        setResponse(response);
        return response;
    }

    public void createResult(Response response){
        PagedResult<ArriveRecordBean> listResponse = new PagedResult<ArriveRecordBean>();
        response.setResult(listResponse);
    }

    public interface Rest{
        @GET("device/unlock/getRecord")
        Action<Response> createRequest(@Query("startTime")long startTime,@Query("endTime")long endTime);
    }

    public class Response extends ResultResponse<PagedResult<ArriveRecordBean>>{

        /**
         * These three fields are transient, so Gson skips them, and they hold only what the
         * setters assign.
         */
        private transient int count;

        private transient int[] charValue;

        private transient long startTime;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int[] getCharValue() {
            return charValue;
        }

        public void setCharValue(int[] charValue) {
            this.charValue = charValue;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * 获取图表数据
         *
         * @return 图表数据
         */
        public String getValue(){

            // Builds three comma-separated parts: the values as an array, their sum, and the start
            // time formatted by TimeUtils inside a one-element array. For example, values {2,0,4}
            // give [2,0,4],6,["<time>"], and a null array gives [],0 followed by the time. Unlike
            // the alarm chart, no counts per type are added.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[");
            int total = 0;
            if(charValue != null){
                boolean isFirst = true;
                for(int i : charValue){
                    if(!isFirst){
                        stringBuffer.append(",");
                    }else{
                        isFirst = false;
                    }

                    stringBuffer.append(i);
                    total += i;
                }
            }
            stringBuffer.append("]");
            stringBuffer.append(",");
            stringBuffer.append(total);
            stringBuffer.append(",");
            stringBuffer.append("[\"");
            stringBuffer.append(TimeUtils.format(startTime));
            stringBuffer.append("\"]");

            return stringBuffer.toString();
        }
    }


    public class Request{
        @SerializedName("startTime")
        private long startTime;

        @SerializedName("endTime")
        private long endTime;

        public Request(long startTime,long endTime){

            this.startTime = startTime;
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }
    }

}
