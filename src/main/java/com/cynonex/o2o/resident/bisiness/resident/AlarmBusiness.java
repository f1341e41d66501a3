/*
 * Handles alarm events for the current house by sending each event type to its own handler. The
 * list handler fetches a time range from the server and merges those records into the local alarm
 * store, keeping each row's local read flag. It then answers from the local store, adding per-day
 * counts and date header rows; on a network error it answers from the store alone. The deal
 * handler stores the single record the server returns, while the read and unread-count handlers
 * work only on the local store. The latest network request is kept in subscription so that abort
 * can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Alarm;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AlarmDealEvent;
import com.cynonex.o2o.resident.event.resident.AlarmListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmReadEvent;
import com.cynonex.o2o.resident.event.resident.AlarmUnreadCountEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AlarmStore;
import unnamed.BaseEvent;
import unnamed.Subscription;
import unnamed.TimeUtils;
import unnamed.UserSession;

/**
 * 报警信息业务对象
 */
public class AlarmBusiness extends BaseBusiness {
    /** 当前请求处理对象 */
    private Subscription subscription = null;

    /**
     * 构造函数
     *
     * @param event 业务事件对象
     */
    public AlarmBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * 根据事件对象的类型，调用对应的事件处理函数
     */
    @Override
    protected void process() {
        // At most one handler runs per event; an event of any other type gets no handler and no
        // response from this method.
        if (getEvent() instanceof AlarmListEvent) {
            processListEvent((AlarmListEvent)getEvent());
        }
        else if (getEvent() instanceof AlarmDealEvent) {
            processDealEvent((AlarmDealEvent) getEvent());
        }
        else if (getEvent() instanceof AlarmReadEvent) {
            processReadEvent((AlarmReadEvent) getEvent());
        }
        else if (getEvent() instanceof AlarmUnreadCountEvent) {
            processUnreadCountEvent((AlarmUnreadCountEvent) getEvent());
        }
    }

    /**
     * 放弃当前请求处理
     */
    @Override
    public void abort() {
        // 取消当前订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Only the most recent request can be cancelled, because each network handler
            // overwrites this field when it starts.
            subscription.unsubscribe();
        }
    }

    /**
     * 处理 AlarmListEvent
     *
     * @param event 业务事件对象
     */
    public void processListEvent(final AlarmListEvent event) {
        // Both callback paths end in loadFromDb, so the answer always comes from the local store;
        // server data only reaches the answer after it has been saved there.
        RestCallback<AlarmListEvent.Response> restCallback =
                new RestCallback<AlarmListEvent.Response>() {

                    @Override
                    public boolean onResponse(AlarmListEvent.Response response) {

                        // 保存服务器数据到数据库
                        if (response != null && response.isSuccess() && response.getResult() != null) {

                            // 保存请求的时间
                            response.setStartTime(event.request().getStartTime());

                            // 获取结果列表
                            List<AlarmRecordBean> result =
                                    response.getResult().getDataList();

                            // 获取家庭ID
                            HouseBean house = UserSession.getInstance().getHouse();
                            // With no house selected, the records are saved with a null house id.
                            String houseId = house == null ? null : house.getId();

                            // 保存到本地数据库
                            saveData2Db(result, houseId);
                        }

                        // 本地查询
                        loadFromDb(response);

                        // True is returned whatever the server's success flag was; by this point
                        // the answer has already been built from the local store.
                        return true;
                    }

                    @Override
                    public boolean onError() {
                        // On a network error, a fresh response is built from whatever the store
                        // already holds for the range.
                        loadFromDb(null);

                        return false;
                    }

                    /**
                     * 从本地数据库加载数据
                     *
                     * @param response 响应对象
                     */
                    private void loadFromDb(AlarmListEvent.Response response) {
                        // 创建事件响应对象
                        if (response == null)
                            response = event.createResponse();

                        // 得到业务响应对象
                        if (response.getResult() == null)
                            event.createResult(response);

                        // 本地查询
                        List<AlarmRecordBean> list = loadListFromDb(
                                event.request().getStartTime(), event.request().getEndTime());

                        // 处理结果列表
                        if (list == null || list.size() == 0) {
                            // A null list (no house id) and an empty list both end up here; the
                            // count becomes 0 and the result's data list is left as it was.
                            response.setCount(0);
                        } else {
                            // 设置结果列表
                            response.getResult().setDataList(list);

                            // 解析本月天数
                            long time = event.request().getStartTime();
                            // The chart has one slot per day of the month that holds the start
                            // time, so a start time in April gives 30 slots.
                            int days = TimeUtils.getDaysInMonth(time);

                            // 生成统计数组
                            int[] chartValue = new int[days];

                            // 统计全月的报警条数
                            int count = list.size();
                            Date date = new Date();
                            for (int i = 0; i < count; i++) {
                                date.setTime(TimeUtils.parseTime(list.get(i).getAlarmTime()));
                                // getDate returns the day of the month from 1 to 31, so an alarm
                                // on the 15th adds one to slot 14.
                                int day = date.getDate() - 1;
                                // The pre-increment already stores the new count; the assignment
                                // writes that same value again.
                                chartValue[day] = ++chartValue[day];
                            }

                            // 设置响应对象数据
                            response.setCount(count);
                            response.setCharValue(chartValue);

                            // 构造显示列表，添加日期头
                            list.add(0, new AlarmRecordBean(list.get(0).getAlarmTime(), true));
                            for (int i=0; i<list.size()-1; i++) {
                                AlarmRecordBean alarm1 = list.get(i);
                                AlarmRecordBean alarm2 = list.get(i + 1);
                                long alarmTime1 = TimeUtils.parseTime(alarm1.getAlarmTime());
                                long alarmTime2 = TimeUtils.parseTime(alarm2.getAlarmTime());

                                // 不是同一天
                                if (TimeUtils.isDifferentDay(alarmTime1, alarmTime2)) {
                                    // After the insert, ++i together with the loop's i++ moves
                                    // past both the new header and the comparison of the header
                                    // with its own record, so the next pair starts at that record.
                                    list.add(i + 1, new AlarmRecordBean(
                                            list.get(i + 1).getAlarmTime(), true));

                                    // 跳过添加的对象
                                    ++i;
                                }
                            }
                        }

                        // 设置业务响应
                        event.setResponse(response);
                    }
                };

        // 网络请求处理
        AlarmListEvent.Rest request =
                getRetrofit().create(AlarmListEvent.Rest.class);
        // The REST call sends both times divided by 1000, while the local query and the chart use
        // the undivided values from the request.
        subscription = startRest(request.createRequest(
                event.request().getStartTime() / 1000,
                event.request().getEndTime() / 1000), restCallback);
    }

    /**
     * 处理 AlarmDealEvent
     *
     * @param event 业务事件对象
     */
    private void processDealEvent(final AlarmDealEvent event) {
        AlarmDealEvent.AlarmDealRest request =
                getRetrofit().create(AlarmDealEvent.AlarmDealRest.class);
        // The server answers with one record, which is wrapped in a list so saveData2Db can store
        // it under the session's house id; no data is placed in this event's answer here.
        subscription = startRest(request.createRequest(event.request()),
                new RestCallback<AlarmDealEvent.Response>() {
                    @Override
                    public boolean onResponse(AlarmDealEvent.Response response) {
                        // 保存服务器数据到数据库
                        if (response != null && response.isSuccess()) {
                            // 构造结果列表
                            List<AlarmRecordBean> datas = new ArrayList<>();

                            datas.add(response.getResult());

                            // 获取家庭ID
                            String houseId = UserSession.getInstance().getHouseId();

                            // 保存到本地数据库
                            saveData2Db(datas, houseId);
                        }

                        return true;
                    }

                    @Override
                    public boolean onError() {
                        // Errors are reported as failures for this request.
                        return false;
                    }
                });
    }

    /**
     * 处理 AlarmReadEvent
     *
     * @param event 业务事件对象
     */
    private void processReadEvent(final AlarmReadEvent event) {
        // 遍历报警ID数组
        List<Alarm> alarms = new ArrayList<>();
        // Ids that have no local row are skipped. This handler never contacts the server and
        // responds with success even when no id matched.
        for (String id : event.request().getAlarmIds()) {
            // 得到对应的报警实体
            Alarm alarm = AlarmStore.findAlarm(id);
            if (alarm != null) {
                // 修改已读标记
                alarm.setIsRead(true);

                // 添加到列表
                alarms.add(alarm);
            }
        }

        // 保存到数据库
        if (alarms.size() > 0) {
            // Only the rows that were changed are saved, and the store is not called at all when
            // nothing matched.
            AlarmStore.saveAlarms(alarms);
        }

        // 响应成功
        responseSuccess();
    }

    /**
     * 处理 AlarmUnreadCountEvent
     *
     * @param event 业务事件对象
     */
    private void processUnreadCountEvent(final AlarmUnreadCountEvent event) {
        // 创建响应对象
        event.createResponse(AlarmStore.countUnreadAlarms(event.request().getDealMethod()));

        // 响应成功
        responseSuccess();
    }

    /**
     * 从本地数据库加载数据
     *
     * @param startTime 起始时间
     * @param endTime 终止时间
     * @return 加载的列表，没有家庭ID时返回null
     */
    private List<AlarmRecordBean> loadListFromDb(long startTime, long endTime) {
        // 获取家庭ID
        String houseId = UserSession.getInstance().getHouseId();
        // Without a house id the caller gets null, which loadFromDb treats the same as an empty
        // result.
        if (houseId == null) {
            return null;
        }

        // 创建结果列表
        List<AlarmRecordBean> datas = new ArrayList<>();

        // 读取数据库
        List<Alarm> alarms = AlarmStore.listAlarmsByHouse(houseId, startTime, endTime);
        for(Alarm alarm : alarms) {
            // 创建实体对象
            AlarmRecordBean item = new AlarmRecordBean();

            // 复制数据
            copyDataFromDb(alarm, item);

            // 加入列表
            datas.add(item);
        }

        return datas;
    }

    /**
     * 保存数据到数据库
     *
     * @param datas 要保存的数据
     * @param houseId 家庭ID
     */
    private void saveData2Db(List<AlarmRecordBean> datas, String houseId) {
        // 遍历列表
        List<Alarm> alarms = new ArrayList<>();
        // Each record is looked up by id, so a record that is already stored gets updated in place
        // instead of added a second time.
        for (AlarmRecordBean data : datas) {
            // 查询表中是否存在
            Alarm alarm = AlarmStore.findAlarm(data.getId());
            if (alarm == null) {
                // 创建数据对象
                alarm = new Alarm();
                alarm.setIsRead(false);
            } else {
                // 设置已读标记
                data.setRead(alarm.getIsRead());
            }

            // 设置实体数据
            alarm.setId(data.getId());
            alarm.setAlarmArea(data.getAlarmArea());
            // The bean holds the alarm time as a string. The entity stores the parsed value, and
            // copyDataFromDb formats it back into a string.
            alarm.setAlarmTime(TimeUtils.parseTime(data.getAlarmTime()));
            alarm.setAlarmPosition(data.getAlarmPosition());
            // A record without an alarm type leaves the stored type name and id unchanged.
            if (data.getAlarmType() != null) {
                // A record without an alarm type leaves the stored type name and id unchanged.
                alarm.setAlarmTypeName(data.getAlarmType().getName());
                alarm.setAlarmTypeId(data.getAlarmType().getId());
            }
            alarm.setDeviceType(data.getDeviceType());
            alarm.setProcessor(data.getProcessor());
            alarm.setProcessResult(data.getProcessResult());
            alarm.setProcessStatus(data.getProcessStatus());
            alarm.setProcessTime(data.getProcessTime());
            alarm.setThumbUrl(data.getThumbUrl());
            // For an existing row, this writes back the stored flag that was copied into the bean
            // above, so a server refresh keeps the local read state. For a new row, it takes
            // whatever read flag the bean carries.
            alarm.setIsRead(data.isRead());

            // Every saved row is assigned the given house id, including rows that were found by
            // id.
            alarm.setHouseId(houseId);

            // 加入请求列表
            alarms.add(alarm);
        }

        // 保存变化
        AlarmStore.saveAlarms(alarms);
    }

    /**
     * 从数据库复制数据
     *
     * @param alarm 数据库信息
     * @param item 数据列表
     */
    private void copyDataFromDb(Alarm alarm, AlarmRecordBean item) {
        // Reverses saveData2Db's mapping; the alarm type is rebuilt as a DictBean from the stored
        // type id and name.
        item.setId(alarm.getId());
        item.setAlarmArea(alarm.getAlarmArea());
        item.setAlarmTime(TimeUtils.format(alarm.getAlarmTime()));
        item.setAlarmPosition(alarm.getAlarmPosition());
        item.setAlarmType(new DictBean(alarm.getAlarmTypeId(),
                alarm.getAlarmTypeName()));
        item.setDeviceType(alarm.getDeviceType());
        item.setProcessor(alarm.getProcessor());
        item.setProcessResult(alarm.getProcessResult());
        item.setProcessStatus(alarm.getProcessStatus());
        item.setProcessTime(alarm.getProcessTime());
        item.setThumbUrl(alarm.getThumbUrl());
        item.setRead(alarm.getIsRead());
    }
}
