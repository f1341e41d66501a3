/*
 * Carries a query for alarm records over a time range and turns the answer into chart data. The
 * factory builds a Request that holds the start and end times. The Rest interface sends those
 * times as query parameters to device/alarm/getRecord and yields a Response whose result is a
 * paged list of AlarmRecordBean. createResponse and createResult put an empty PagedResult into a
 * Response, so getValue can read getResult(). getValue then combines the chart values set on the
 * Response with a count of the listed alarms per type into one string.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedResult;
import unnamed.ResultResponse;
import unnamed.TimeUtils;

/**
 * 告警列表事件
 */
public class AlarmListEvent extends BaseEvent<AlarmListEvent.Request,AlarmListEvent.Response> {

    public interface Rest{
        @GET("device/alarm/getRecord")
        Action<Response> createRequest(@Query("startTime")long startTime, @Query("endTime")long endTime);
    }

    private AlarmListEvent(long eventId,long starTime,long endTime) {
        super(eventId);
        Request request = new Request(starTime, endTime);
        setRequest(request);
    }

    /**
     * Besides returning the new Response, this also hands it to setResponse. createResult, by
     * contrast, only fills a Response the caller already has.
     */
    @Override
    public Response createResponse() {
        Response response = new Response();
        PagedResult<AlarmRecordBean> listResponse = new PagedResult<AlarmRecordBean>();
        response.setResult(listResponse);
        setResponse(response);
        return response;
    }

    public void createResult(Response response){
        PagedResult<AlarmRecordBean> listResponse = new PagedResult<AlarmRecordBean>();
        response.setResult(listResponse);
    }

    public static AlarmListEvent createListEvent(long eventId,long startTime,long endTime){
        return new AlarmListEvent(eventId, startTime, endTime);
    }


    public class Response extends ResultResponse<PagedResult<AlarmRecordBean>>{

        /**
         * This field and the next two are transient, so Gson skips them in both directions. They
         * hold only what the setters put in, never data from the server reply.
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

            // The output has four comma-separated parts: the chart values as an array, an array of
            // [type, count] pairs, the sum of the values, and the start time formatted by
            // TimeUtils inside a one-element array. For example, values {3,5} with two non-group
            // alarms of type A and one of type B give [3,5],[['A',2],['B',1]],8,["<time>"]. With
            // null values the first part is [] and the sum is 0.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[");
            int total = 0;
            if (charValue != null) {
                boolean isFirst = true;
                for (int i : charValue) {
                    if (!isFirst) {
                        stringBuffer.append(",");
                    } else {
                        isFirst = false;
                    }
                    stringBuffer.append(i);
                    total += i;
                }
            }
            stringBuffer.append("]");

            Map<String, Integer> charTypeMap = new HashMap<>();
            if(getResult().getDataList() != null) {
                List<AlarmRecordBean> beanList = getResult().getDataList();
                for (AlarmRecordBean bean : beanList) {
                    // Group entries are skipped, and every other alarm is counted under the name
                    // of its alarm type.
                    if (!bean.isGroup()) {
                        String alarmType = bean.getAlarmType().getName();
                        Integer count = charTypeMap.get(alarmType);
                        if (count == null) {
                            count = new Integer(0);
                        }
                        count++;
                        charTypeMap.put(alarmType, count);
                    }
                }
            }

            stringBuffer.append(",");
            stringBuffer.append("[");
            Set<String> typeSet = charTypeMap.keySet();
            // A HashMap keeps no fixed order, so the pairs can come out in any order. Each pair is
            // followed by a comma, and the last comma is deleted after the loop. With no types the
            // array stays [].
            if (typeSet != null && typeSet.size() > 0) {
                for (String type : typeSet) {
                    stringBuffer.append("[");
                    stringBuffer.append("'" + type + "',");
                    stringBuffer.append(charTypeMap.get(type));
                    stringBuffer.append("]");
                    stringBuffer.append(",");
                }
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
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
