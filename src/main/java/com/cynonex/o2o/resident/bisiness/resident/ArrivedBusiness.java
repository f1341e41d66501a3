/*
 * Handles resident arrival records. A list event asks the server for records in a time range and
 * stores them in the local arrival store for the current house. Whether the request succeeds or
 * fails, the response is then rebuilt from that store. The rebuilt list gets a per-day count array
 * for the month of the start time and a header entry before each new day. A read event marks
 * stored records as read.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Arrived;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ArrivedStore;
import unnamed.BaseEvent;
import unnamed.Subscription;
import unnamed.TimeUtils;
import unnamed.UserSession;

/**
 * 到家记录业务
 */
public class ArrivedBusiness extends BaseBusiness {

    /**
     * Last request started by a list event, kept so abort can cancel it; null until one is
     * started.
     */
    private Subscription subscription = null;

    public ArrivedBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        // Any other event type is ignored here and gets no response.
        if (getEvent() instanceof ArrivedListEvent) {
            process((ArrivedListEvent) getEvent());
        } else if (getEvent() instanceof ArrivedReadEvent) {
            processReadEvent((ArrivedReadEvent) getEvent());
        }
    }

    /**
     * Marks each stored record whose id is listed as read and saves them in one batch; unknown ids
     * are skipped, and success is reported even when none matched.
     */
    private void processReadEvent(ArrivedReadEvent event) {
        List<Arrived> saveList = new ArrayList<>();
        for (String id : event.request().getIds()) {
            Arrived item = ArrivedStore.findArrived(id);
            if(item!=null) {
                item.setIsRead(true);
                saveList.add(item);
            }
        }

        if (saveList.size() > 0) {
            ArrivedStore.saveArrivals(saveList);
        }

        responseSuccess();
    }

    public void process(final ArrivedListEvent event) {
        RestCallback<ArrivedListEvent.Response> callback = new RestCallback<ArrivedListEvent.Response>() {

            @Override
            public boolean onResponse(ArrivedListEvent.Response response) {
                // Only a successful reply with a result updates the store; the read flags of the
                // server beans are filled from the store at the same time.
                if(response!=null&&response.isSuccess()&&response.getResult()!=null){
                    List<ArriveRecordBean> recordList = response.getResult().getDataList();

                    saveArriveRecordToDB(recordList);
                }

               // Runs for every reply, so the data the caller sees is always the stored copy.
               loadFromDb(response);

                return true;
            }

            @Override
            public boolean onError() {
                loadFromDb(null);
                return false;
            }

            public void loadFromDb(ArrivedListEvent.Response response) {
                // On error there is no reply object, so a fresh response and result are created
                // from the event.
                if(response==null){
                    response = event.createResponse();
                }

                if(response.getResult()==null){
                    event.createResult(response);
                }

                response.setStartTime(event.request().getStartTime());

                // The local query uses the range as given, while the REST call below sends both
                // bounds divided by 1000.
                List<ArriveRecordBean> recordList = loadFromDB(event.request().getStartTime(),event.request().getEndTime());

                if(recordList!=null&&recordList.size()!=0) {

                    response.getResult().setDataList(recordList);

                    recordList = response.getResult().getDataList();

                    long time = event.request().getStartTime();

                    // One slot per day of the start time's month, e.g. 30 slots for a 30-day
                    // month.
                    int daysInMonth = TimeUtils.getDaysInMonth(time);

                    int[] charArray = new int[daysInMonth];
                    int count  =  recordList.size();
                    Date date = new Date();
                    for (int i = 0; i < count; i++) {
                        ArriveRecordBean item = recordList.get(i);
                        date.setTime(TimeUtils.parseTime(item.getArriveTime()));
                        // Day of month 1..31 maps to slot 0..30, so a record arriving on the 15th
                        // adds one to slot 14.
                        int index = date.getDate()-1;
                        charArray[index]+=1;
                    }

                    // Count and chart are taken before headers are inserted, so they cover real
                    // records only.
                    response.setCount(count);
                    response.setCharValue(charArray);

                    // Header beans are created with the flag set to true and mark day groups; the
                    // first record always gets one.
                    recordList.add(0,new ArriveRecordBean(recordList.get(0).getArriveTime(), true));

                    // The bound is re-read each pass because headers grow the list; records on the
                    // 3rd, 3rd and 5th become header, r1, r2, header, r3.
                    for (int i = 0; i < recordList.size() - 1; i++) {
                        ArriveRecordBean curr = recordList.get(i);
                        ArriveRecordBean next = recordList.get(i + 1);
                        long currTime = TimeUtils.parseTime(curr.getArriveTime());
                        long nextTime = TimeUtils.parseTime(next.getArriveTime());
                        if (TimeUtils.isDifferentDay(currTime, nextTime)) {
                            recordList.add(i + 1, new ArriveRecordBean(recordList.get(i + 1).getArriveTime(), true));
                            // Steps past the inserted header so the next comparison starts at the
                            // record after it.
                            i++;
                        }
                    }

                    event.setResponse(response);
                }
                else{
                    // With no stored records only the count is set; the data list and chart stay
                    // as the reply left them.
                    response.setCount(0);
                }
            }
        };

        ArrivedListEvent.Rest rest = getRetrofit().create(ArrivedListEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request().getStartTime() / 1000, event.request().getEndTime() / 1000), callback);

    }

    private void saveArriveRecordToDB(List<ArriveRecordBean> recordList) {
        String houseId = UserSession.getInstance().getHouseId();
        // Nothing is saved without a house id or with an empty list.
        if(houseId==null||recordList==null||recordList.size()==0) return;
        List<Arrived> saveArray = new ArrayList<Arrived>();
        for(ArriveRecordBean bean:recordList){
            // Upsert by record id: an existing row is updated in place, otherwise a new one is
            // filled.
            Arrived item = ArrivedStore.findArrived(bean.getId());

            if(item==null){
                item = new Arrived();
            }

            // The locally kept read flag is copied onto the server bean, with a missing flag read
            // as unread; server data never overwrites it.
            bean.setRead(item.getIsRead()==null?false:item.getIsRead());

            item.setArea(bean.getAddress());
            item.setArrivedTime(TimeUtils.parseTime(bean.getArriveTime()));
            item.setId(bean.getId());
            item.setThumbUrl(bean.getThumbUrl());
            item.setTypeId(bean.getOpenType().getId());
            item.setTypeName(bean.getOpenType().getName());
            item.setHouseId(houseId);
            item.setUserName(bean.getUserName());

            saveArray.add(item);
        }

        ArrivedStore.saveArrivals(saveArray);
    }

    /**
     * Returns null when no house id is set; otherwise a possibly empty list of beans built from
     * the stored rows in the range.
     */
    private List<ArriveRecordBean> loadFromDB(long startTime,long endTime){
        String houseId =  UserSession.getInstance().getHouseId();

        if(houseId==null) return null ;

        List<ArriveRecordBean> array = new ArrayList<>();
        List<Arrived> dbArray = ArrivedStore.listArrivedByHouse(houseId,startTime,endTime);
        if(array!=null){
            for(Arrived item:dbArray){
                ArriveRecordBean bean = new ArriveRecordBean();

                bean.setRead(item.getIsRead()==null?false:item.getIsRead());
                bean.setAddress(item.getArea());
                // The stored numeric arrival time is formatted back into the string form the beans
                // carry.
                bean.setArriveTime(TimeUtils.format(item.getArrivedTime()));
                bean.setId(item.getId());
                bean.setThumbUrl(item.getThumbUrl());
                bean.setOpenType(new DictBean(item.getTypeId(),item.getTypeName()));
                bean.setUserName(item.getUserName());

                array.add(bean);
            }
        }

   return array;
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
