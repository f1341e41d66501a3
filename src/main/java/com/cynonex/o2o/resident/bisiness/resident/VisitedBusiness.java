/*
 * Handles two visitor-record events for the current house. One is a list request that syncs
 * records from the server into the local store and then answers from that store. The other is a
 * read request that flags stored records as read. process() picks the handler by event type. The
 * list path starts a REST call whose callback saves the server records, reloads the requested
 * range locally, and fills the response with per-day chart counts and day header rows. The
 * subscription from that call is kept in a field so that abort() can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Visit;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.VisitListEvent;
import com.cynonex.o2o.resident.event.resident.VisitedReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Subscription;
import unnamed.UserSession;
import unnamed.VisitRepository;
import unnamed.BaseEvent;
import unnamed.TimeUtils;

public class VisitedBusiness extends BaseBusiness {

    /**
     * Set only when a list request is started; it stays null for read events, and then abort()
     * does nothing.
     */
    private Subscription subscription = null;

    public VisitedBusiness(final BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Events of any other type fail both checks and get no response from this class.
        if (getEvent() instanceof VisitListEvent) {
            process((VisitListEvent) getEvent());
        } else if (getEvent() instanceof VisitedReadEvent) {
            processReadEvent((VisitedReadEvent) getEvent());
        }
    }

    /**
     * Ids with no stored record are skipped. The batch save runs only when at least one record was
     * found, and success is reported either way, even for an empty id list.
     */
    private void processReadEvent(VisitedReadEvent event) {
        List<Visit> historyList = new ArrayList<>();
        for (String id : event.request().getIds()) {
            Visit history = VisitRepository.findVisitById(id);
            if (history != null) {
                history.setIsRead(true);
                historyList.add(history);
            }
        }
        if (historyList.size() > 0) {
            VisitRepository.saveVisits(historyList);
        }
        responseSuccess();
    }

    /**
     * 查询访客记录
     *
     * @param event {@link VisitListEvent}
     */
    public void process(VisitListEvent event) {
        // Both callbacks end in loadFromDb, so the caller always gets a response built from the
        // local store; server data only refreshes that store first. A failed or empty server reply
        // saves nothing. onError passes null so that a fresh response is created.
        RestCallback restCallback = new RestCallback<VisitListEvent.Response>() {

            @Override
            public boolean onResponse(VisitListEvent.Response response) {
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    List<VisitRecordBean> result = response.getResult().getDataList();
                    saveVisitRecordToDB(result);
                }
                loadFromDb(response);
                return true;
            }

            @Override
            public boolean onError() {
                loadFromDb(null);
                return false;
            }

            private void loadFromDb(VisitListEvent.Response response) {
                if (response == null) {
                    response = event.createResponse();
                }
                if (response.getResult() == null) {
                    event.createResult(response);
                }
                response.setStartTime(event.request().getStartTime());
                List<VisitRecordBean> list = loadFromDB(event.request().getStartTime(), event.request().getEndTime());
                // With no records, only the count is set to zero and the result's data list is
                // left untouched.
                if (list == null || list.size() == 0) {
                    response.setCount(0);
                } else {
                    response.getResult().setDataList(list);
                    long starTime = event.request().getStartTime();
                    // There is one slot per day of the month that contains the start time, indexed
                    // by day of month minus one, so a record on the 5th lands in index 4.
                    int days = TimeUtils.getDaysInMonth(starTime);
                    int[] chartValue1 = new int[days];//历史访客
                    int[] chartValue2 = new int[days];//陌生来访
                    int count = list.size();
                    Date date = new Date();
                    int i;
                    for (i = 0; i < count; i++) {
                    /* 按照记录的时间将数据存到对应天所在的数组中 */
                        date.setTime(TimeUtils.toMillis(list.get(i).getBeginTime()));
                        int day = date.getDate() - 1;
                        if (list.get(i).getStatus() != null) {
                            int state = list.get(i).getStatus().getId();
                            // Status ids 1 and 2 count toward the first series; any other id, or a
                            // missing status, counts toward the second. For example, two records
                            // on the 3rd with ids 2 and 5 give chartValue1[2] = 1 and
                            // chartValue2[2] = 1.
                            if (state == 2 || state == 1) {
                                chartValue1[day] = ++chartValue1[day];
                            } else {
                                chartValue2[day] = ++chartValue2[day];
                            }
                        } else {
                            chartValue2[day] = ++chartValue2[day];
                        }
                    }
                    // The count is taken before header rows are inserted, so it counts only real
                    // records.
                    response.setCount(count);
                    response.setCharValue1(chartValue1);
                    response.setCharValue2(chartValue2);
                    response.setStartTime(starTime);
                    // Headers are inserted into the same list object passed to setDataList above:
                    // one before the first record and one before each record whose day differs
                    // from the previous one. Records A and B on day 1 and C on day 2 become [H1,
                    // A, B, H2, C].
                    if (list != null && list.size() > 0) {
                        //将时间值放入列表,第一条数据的时间
                        list.add(0, new VisitRecordBean(list.get(0).getBeginTime(), true));
                        //将时间标题放入列表
                        for (i = 0; i < list.size() - 1; i++) {
                            VisitRecordBean visitRecordBean0 = list.get(i);
                            VisitRecordBean visitRecordBean1 = list.get(i + 1);
                            long time0 = TimeUtils.toMillis(visitRecordBean0.getBeginTime());
                            long time1 = TimeUtils.toMillis(visitRecordBean1.getBeginTime());
                            if (TimeUtils.isDifferentDay(time0, time1)) {
                                list.add(i + 1, new VisitRecordBean(list.get(i + 1).getBeginTime(), true));
                                // Steps past the header just inserted, so the next comparison is
                                // between that header's record and the one after it, rather than
                                // between a header and its own record, which share a time.
                                i++;
                            }
                        }
                    }
                }

                event.setResponse(response);
            }
        };

        // The REST call gets the start and end divided by 1000, while the local query receives the
        // request values unchanged.
        VisitListEvent.Rest request = getRetrofit().create(VisitListEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request().getStartTime() / 1000, event.request().getEndTime() / 1000), restCallback);
    }

    /**
     * Upserts server records. An existing stored visit is reused so its read flag survives, and
     * that flag is copied back onto the bean, with null treated as unread. Every other field is
     * overwritten from the server, so each item must carry a non-null status. Null or empty input
     * saves nothing.
     */
    private void saveVisitRecordToDB(List<VisitRecordBean> result) {
        String houseId = UserSession.getInstance().getHouseId();
        if (result != null && result.size() != 0) {
            List<Visit> saveList = new ArrayList<>();
            for (VisitRecordBean item : result) {
                Visit history = VisitRepository.findVisitById(item.getId());
                if (history == null) {
                    history = new Visit();
                }
                item.setRead(history.getIsRead() == null ? false : history.getIsRead());
                history.setArea(item.getArea());
                history.setThumbUrl(item.getThumbUrl());
                history.setId(item.getId());
                history.setBeginTime(TimeUtils.toMillis(item.getBeginTime()));
                history.setEndTime(TimeUtils.toMillis(item.getEndTime()));
                history.setDeviveType(item.getDeviceType());
                history.setPosition(item.getPosition());
                history.setStatusId(item.getStatus().getId());
                history.setStatusName(item.getStatus().getName());
                history.setHouseId(houseId);
                saveList.add(history);
            }
            VisitRepository.saveVisits(saveList);
        }
    }

    /**
     * Returns an empty list, not null, when the query yields nothing. Stored millis are formatted
     * back into the bean's time form.
     */
    private List<VisitRecordBean> loadFromDB(long startTime, long endTime) {
        String houseId = UserSession.getInstance().getHouseId();
        List<VisitRecordBean> result = new ArrayList<>();
        List<Visit> historyList = VisitRepository.queryVisits(houseId, startTime, endTime);
        if (historyList != null) {
            for (Visit history : historyList) {
                VisitRecordBean item = new VisitRecordBean();
                item.setRead(history.getIsRead() == null ? false : history.getIsRead());
                item.setArea(history.getArea());
                item.setThumbUrl(history.getThumbUrl());
                item.setId(history.getId());
                item.setBeginTime(TimeUtils.format(history.getBeginTime()));
                item.setEndTime(TimeUtils.format(history.getEndTime()));
                item.setDeviceType(history.getDeviveType());
                item.setPosition(history.getPosition());
                item.setStatus(new VisitRecordBean.Status(history.getStatusId(), history.getStatusName()));
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Cancels the list request only if one was started and is still subscribed.
     */
    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
