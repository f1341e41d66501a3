/*
 * Queries records of type VisitRecordBean over a time window and turns caller-supplied chart data
 * into text. The constructor is private, so createListEvent is the only way in; it stores
 * startTime and endTime in a Request, and Rest.createRequest sends both as query parameters to
 * device/call/getRecord. createResponse or createResult gives a Response a freshly built
 * PagedResult. getValue later joins the Response's transient arrays and start time into one
 * comma-separated string.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;
import unnamed.PagedResult;
import unnamed.TimeUtils;

/**
 * 来访记录，接口获取
 */
public class VisitListEvent extends BaseEvent<VisitListEvent.Request, VisitListEvent.Response> {

    private VisitListEvent(long eventID, long startTime, long endTime) {
        super(eventID);
        setRequest(new Request(startTime, endTime));
    }

    public static VisitListEvent createListEvent(long eventID, long startTime, long endTime){
        return new VisitListEvent(eventID, startTime, endTime);
    }

    /**
     * Builds a Response, hands it a new PagedResult through setResult, registers it on this event
     * through setResponse and returns it, so caller and event share the same object.
     */
    public Response createResponse() {
        Response response = new Response();
        PagedResult<VisitRecordBean> listResponse = new PagedResult<VisitRecordBean>();
        response.setResult(listResponse);
        setResponse(response);
        return response;
    }

    /**
     * Unlike createResponse, this only replaces the result of the given response with a new
     * PagedResult; the response is not registered on the event, and any result it held is dropped.
     */
    public void createResult(Response response) {
        PagedResult<VisitRecordBean> listResponse = new PagedResult<>();
        response.setResult(listResponse);
    }

    public interface Rest {
        /**
         * Both bounds are primitive longs, so every call sends both query parameters and neither
         * can be left out.
         */
        @GET("device/call/getRecord")
        Action<Response> createRequest(@Query("startTime") long startTime, @Query("endTime") long endTime);
    }

    public class Response extends DataResponse<PagedResult<VisitRecordBean>> {
        /**
         * These four fields are transient, so Gson's default mapping and Java serialization skip
         * them; they get values only through the setters, and getValue reads all of them except
         * count.
         */
        private transient int count;
        private transient int[] charValue1;
        private transient int[] charValue2;
        private transient long startTime;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int[] getCharValue1() {
            return charValue1;
        }

        public void setCharValue1(int[] charValue1) {
            this.charValue1 = charValue1;
        }

        public int[] getCharValue2() {
            return charValue2;
        }

        public void setCharValue2(int[] charValue2) {
            this.charValue2 = charValue2;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * The output has six comma-separated parts: the charValue1 list, its sum, the charValue2
         * list, its sum, the total of both, and the formatted start time as a one-element quoted
         * list. For example charValue1 {1,2} and charValue2 {3} give [1,2],3,[3],3,6,["t"], where
         * t is the text TimeUtils.format returns for startTime.
         */
        public String getValue(){
            StringBuffer stringBuffer = new StringBuffer();
            int countIn = 0;
            int countOut = 0;
            int countAll = 0;
            stringBuffer.append("[");
            // A null array prints as [] and adds 0 to the sums, so the output keeps its shape.
            if(null != charValue1){
                // geted is true only before the first element, so commas fall between elements and
                // never before the first.
                boolean geted= true;
                for(int tempLine : charValue1){
                    if(!geted){
                        stringBuffer.append(",");
                    }else{
                        geted= false;
                    }
                    stringBuffer.append(tempLine);
                    // Each element counts toward both its own sum and countAll, so countAll always
                    // equals countIn plus countOut; the sums are int and wrap around on very large
                    // totals.
                    countIn += tempLine;
                    countAll += tempLine;
                }
            }
            stringBuffer.append("]");
            stringBuffer.append(",");
            stringBuffer.append(countIn);
            stringBuffer.append(",");

            stringBuffer.append("[");
            if(null != charValue2){
                boolean geted= true;
                for(int tempLine : charValue2){
                    if(!geted){
                        stringBuffer.append(",");
                    }else{
                        geted= false;
                    }
                    stringBuffer.append(tempLine);
                    countOut += tempLine;
                    countAll += tempLine;
                }
            }
            stringBuffer.append("]");
            stringBuffer.append(",");
            stringBuffer.append(countOut);
            stringBuffer.append(",");

            stringBuffer.append(countAll);
            stringBuffer.append(",");

            stringBuffer.append("[\"");

            stringBuffer.append(TimeUtils.format(startTime));
            stringBuffer.append("\"]");
            return stringBuffer.toString();
        }
    }

    /**
     * Holds the two bounds set at creation; the setters can change them afterwards, while
     * Rest.createRequest takes the bounds as separate long arguments.
     */
    public class Request {
        private long startTime;
        private long endTime;

        public Request(long startTime, long endTime) {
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
