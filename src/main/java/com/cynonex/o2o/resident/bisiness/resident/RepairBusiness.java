/*
 * Handles repair-order events for the resident app. process() routes each event type to a handler
 * that either works on the local repair table through RepairRepository or starts a REST call with
 * startRest and reacts in a callback. Server results for lists, accept, finish, cancel and details
 * become Repair rows in saveData2Db, while local reads go the other way through copyDataFromDb, so
 * the two must map the same fields. Creating a repair with pictures takes two passes: the images
 * are compressed and uploaded, then the same event is posted again to send the create request. The
 * request started last is kept in subscription so that abort() can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.Repair;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.RepairCreateEvent;
import com.cynonex.o2o.resident.event.resident.RepairDealEvent;
import com.cynonex.o2o.resident.event.resident.RepairDetailEvent;
import com.cynonex.o2o.resident.event.resident.RepairListEvent;
import com.cynonex.o2o.resident.event.resident.RepairReadEvent;
import com.cynonex.o2o.resident.event.resident.RepairTypeEvent;
import com.cynonex.o2o.resident.event.resident.RepairUnreadCountEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairComment;
import com.cynonex.o2o.resident.event.resident.bean.RepairOrder;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.FileUploadManager;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.PathUtils;
import unnamed.QiniuHelper;
import unnamed.RepairRepository;
import unnamed.ResidentManager;
import unnamed.StreamUtils;
import unnamed.StringLists;
import unnamed.Subscription;
import unnamed.TimeUtils;
import unnamed.UserSession;

/**
 * 报修业务
 *
 */
public class RepairBusiness extends BaseBusiness {
    /** 网络请求订阅 */
    private Subscription subscription = null;

    /**
     * Each instance is built around one event, which process() later reads back through
     * getEvent().
     */
    public RepairBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * 报修业务处理
     */
    @Override
    protected void process() {
        // 根据Event类型进行分类处理
        if (getEvent() instanceof RepairListEvent) {
            processListEvent((RepairListEvent) getEvent());
        } else if (getEvent() instanceof RepairTypeEvent){
            processTypeEvent((RepairTypeEvent) getEvent());
        } else if (getEvent() instanceof RepairDealEvent){
            processRepairEvent((RepairDealEvent) getEvent());
        } else if (getEvent() instanceof RepairDetailEvent){
            processDetailEvent((RepairDetailEvent) getEvent());
        } else if (getEvent() instanceof RepairUnreadCountEvent) {
            processUnreadCountEvent((RepairUnreadCountEvent) getEvent());
        } else if (getEvent() instanceof RepairReadEvent) {
            processReadEvent((RepairReadEvent) getEvent());
        } else if (getEvent() instanceof RepairCreateEvent) {
            // This entry point is reached twice for a create with pictures: first to upload the
            // images, then again after the re-post with the image-upload flag set.
            processRepairCreateEventWithImage((RepairCreateEvent) getEvent());
        } else if (getEvent() instanceof RepairCommentEvent) {
            processRepairCommentEvent((RepairCommentEvent) getEvent());
        } else if (getEvent() instanceof RepairUrgeEvent) {
            processRepairUrgeEvent((RepairUrgeEvent) getEvent());
        }
    }

    /**
     * 中断处理
     */
    @Override
    public void abort(){
        // Local-only handlers such as the read, unread-count and DB-detail paths never assign
        // subscription, so for them this does nothing.
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 处理列表状态
     * @param event
     */
    private void processListEvent(final RepairListEvent event) {
        // When the data is not wanted from the server, the list is built from the local table and
        // answered at once with responseSuccess.
        if(!event.request().isFromeServer()) {
            loadListFromDb(event, null);
            responseSuccess();
        } else {
            // 网络回调接口
            RestCallback<RepairListEvent.Response> restCallback = new RestCallback<RepairListEvent.Response>() {
                @Override
                public boolean onResponse(RepairListEvent.Response response) {
                    // On a successful response the server page is cached locally. The response
                    // result itself is left as the server sent it.
                    if (null != response && response.isSuccess()) {
                        // Page 0 first clears the cached repairs for this house and flow, so a
                        // refresh replaces stale rows. Later pages only add or overwrite rows by
                        // id.
                        if (event.request().getCurPage() == 0) {
                            RepairRepository.deleteRepairs(UserSession.getInstance().getHouseId(),
                                    event.request().getCurFlow());

                        }
                        saveData2Db(response.getResult().getDataList());

                    } else {
                        // For a response that failed at the server, the local page is loaded into
                        // that same response object, so the caller still receives cached data in
                        // it.
                        loadListFromDb(event, response);
                    }

                    return true;
                }

                @Override
                public boolean onError() {
                    // On a transport error the local page goes only into the event's own response,
                    // because there is no server response to fill.
                    loadListFromDb(event,null);
                    return true;
                }
            };

            // 创建请求对象
            RepairListEvent.RepairListRest request = getRetrofit().create(RepairListEvent.RepairListRest.class);

            // 启动网络请求
            if (event.request().getStartTime() > 0 && event.request().getEndTime() > 0) {
                subscription = startRest(request.createRequest(event.request().getPageSize(),
                        event.request().getCurPage(), event.request().getStartTime(), event.request().getEndTime()), restCallback);
            } else {
                subscription = startRest(request.createRequest(event.request().getPageSize(),
                        event.request().getCurPage(), event.request().getCurFlow()), restCallback);
            }
        }
    }

    /**
     * 获取维修类型信息
     * @param event
     */
    private void processTypeEvent(final RepairTypeEvent event) {
        // 创建请求对象
        RepairTypeEvent.RepairTypeRest request = getRetrofit().create(RepairTypeEvent.RepairTypeRest.class);

        // 启动网络请求
        subscription = startRest(request.createRequest(), new RestCallback<RepairTypeEvent.Response>() {
            @Override
            public boolean onResponse(RepairTypeEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {

                return true;
            }
        });
    }

    /**
     * 上传维修图片
     * @param event
     */
    private void processRepairCreateEventWithImage(final RepairCreateEvent event) {
        List<String> repairPics = event.request().getRepairPics();
        // The upload path runs only when the images have not been uploaded yet and there is at
        // least one picture. A null or empty list, or the second pass, goes straight to the create
        // request.
        if( !event.isImageUpload() && null != repairPics && repairPics.size() > 0){ // 需要上传图片
            // 图片上传完成后回调
            FileUploadManager.FileUploadListener listener = new FileUploadManager.FileUploadListener() {
                @Override
                public void complete(boolean isSuccess, ArrayList<String> urls) {
                    // On success the event carries the uploaded URLs in place of the local paths,
                    // and posting it again re-enters process(). Because isImageUpload is now true,
                    // the else branch sends the create request.
                    if (isSuccess) { // 上传成功
                        event.setImageUpload(true);
                        event.request().setRepairPics(urls);
                        ResidentManager.getInstance().postEvent(event);
                    } else {
                        responseError(-6, "file upload error");
                    }
                }

                @Override
                public void oneComplete(ResponseInfo info, String image, String key) {

                }
            };

            // keys and files are filled in the same loop, one entry each per picture, so index i
            // of both refers to the same image. For example, three pictures give three keys and
            // three file paths.
            List<String> keys = new ArrayList<String>();
            List<String> files = new ArrayList<String>();
            for(String pic : repairPics){ // 待上传的文件路径，key和pic是一一对应的关系
                keys.add(QiniuHelper.newRepairKey()); //存储到七牛的key
                // The compressed copy goes to the temp directory under the original file name, so
                // two pictures with the same name from different folders map to the same temp
                // path.
                String savePath = PathUtils.getTempDir() + StreamUtils.getFileName(pic);
                boolean result = ImageUtils.compress(pic, savePath);
                if(result) {    // 图片压缩成功
                    files.add(savePath);
                } else {    // 图片压缩失败
                    // If compression fails, the original file is uploaded unchanged instead of the
                    // picture being dropped.
                    files.add(pic);
                }
            }
            FileUploadManager.getInstance().uploadFiles(files, keys, QiniuHelper.getUploadToken(), listener, null);
        } else { // 不需要上传图片
            processRepairCreateEvent(event);
        }
    }

    /**
     * 创建报修任务，并获取新创建成功的报修单
     * @param event
     */
    private void processRepairCreateEvent(final RepairCreateEvent event) {
        // 网络回调接口
        RestCallback<RepairCreateEvent.Response> restCallback = new RestCallback<RepairCreateEvent.Response>() {
            @Override
            public boolean onResponse(RepairCreateEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {

                return true;
            }
        };

        // 创建请求对象
        RepairCreateEvent.RepairCreateRest request = getRetrofit().create(RepairCreateEvent.RepairCreateRest.class);

        // 启动网络请求
        subscription = startRest(request.createRepairRequest(event.request()), restCallback);
    }

    /**
     * 催促维修
     * @param event
     */
    private void processRepairUrgeEvent(final RepairUrgeEvent event) {
        // 网络回调接口
        RestCallback<RepairUrgeEvent.Response> restCallback = new RestCallback<RepairUrgeEvent.Response>() {
            @Override
            public boolean onResponse(RepairUrgeEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {

                return true;
            }
        };

        // 创建请求对象
        RepairUrgeEvent.Rest request = getRetrofit().create(RepairUrgeEvent.Rest.class);

        // 启动网络请求
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * 评价维修
     * @param event
     */
    private void processRepairCommentEvent(final RepairCommentEvent event) {
        // 网络回调接口
        RestCallback<RepairCommentEvent.Response> restCallback = new RestCallback<RepairCommentEvent.Response>() {
            @Override
            public boolean onResponse(RepairCommentEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {

                return true;
            }
        };

        // 创建请求对象
        RepairCommentEvent.RepairCommentRest request = getRetrofit().create(RepairCommentEvent.RepairCommentRest.class);

        // 启动网络请求
        subscription = startRest(request.createCommentRequest(event.request()), restCallback);
    }

    /**
     * 维修信息处理
     * @param event
     */
    public void processRepairEvent(final RepairDealEvent event) {
        // State 1 goes to accept; any other state goes to the finish handler, which finishes on
        // state 2 and cancels otherwise.
        if (event.request().getRepairState() == 1) {  // 待接单
            // Here the state is 1, so the accept handler's own state check always passes on this
            // path.
            processAcceptEvent(event);
        } else { // 处理完毕或取消
            processRepairFinishEvent(event);
        }
    }

    /**
     * 维修接单处理
     * @param event
     */
    private void processAcceptEvent(final RepairDealEvent event) {
        // Fills the workman name and phone from the logged-in account, so both the accept request
        // and the order saved locally name this account. With no account, the request keeps
        // whatever values it already held.
        if (event.request().getRepairState() == 1) {
            Account account = UserSession.getInstance().getAccount();
            if (account != null) { // 当前账号信息
                event.request().setWorkmanName(account.getName());
                event.request().setWorkmanPhone(account.getPhonenum());
            }
        }

        // 创建请求对象
        RepairDealEvent.RepairDealRest request = getRetrofit().create(RepairDealEvent.RepairDealRest.class);

        // 启动网络请求
        subscription = startRest(request.createAcceptRequest(event.request()), new RestCallback<RepairDealEvent.Response>() {
            @Override
            public boolean onResponse(RepairDealEvent.Response response) {
                if (null != response && response.isSuccess()) {
                    List<RepairBean> datas = new ArrayList<RepairBean>();
                    RepairBean repairItem = new RepairBean();
                    // The local row is needed because the accept response is not read for repair
                    // data. If the repair is not cached locally, nothing is saved and the response
                    // result is left unchanged.
                    Repair repair = RepairRepository.findRepairById(event.request().getRepairId());
                    if (repair != null) {
                        copyDataFromDb(repair, repairItem);
                        repairItem.getRepairBase().setRepairState(event.request().getRepairState());

                        // A fresh RepairOrder replaces the one copyDataFromDb just built. As a
                        // result, saveData2Db writes only the name, phone and begin time, and the
                        // other order fields are written as whatever a new RepairOrder holds.
                        RepairOrder orders = new RepairOrder();
                        orders.setName(event.request().getWorkmanName());
                        orders.setPhone(event.request().getWorkmanPhone());
                        // The accept time is the device clock at the moment the success response
                        // arrives, not a time sent by the server.
                        orders.setBeginTime(TimeUtils.formatDate(new Date().getTime()));

                        repairItem.setRepairOrders(orders);
                        // The merged bean is returned as the response result, so the caller gets
                        // the updated order without a second query.
                        response.setResult(repairItem);

                        datas.add(repairItem);
                        saveData2Db(datas);
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return true;
            }
        });
    }

    /**
     * 维修完成处理
     * @param event
     */
    private void processRepairFinishEvent(final RepairDealEvent event) {
        // 网络回调接口
        RestCallback<RepairDealEvent.Response> restCallback = new RestCallback<RepairDealEvent.Response>() {
            @Override
            public boolean onResponse(RepairDealEvent.Response response) {
                if (null != response && response.isSuccess()) {
                    List<RepairBean> datas = new ArrayList<RepairBean>();
                    RepairBean repairItem = new RepairBean();
                    Repair repair = RepairRepository.findRepairById(event.request().getRepairId());
                    if (repair != null) {
                        copyDataFromDb(repair, repairItem);
                        repairItem.getRepairBase().setRepairState(event.request().getRepairState());

                        // Unlike accept, this keeps the order copied from the database, which
                        // copyDataFromDb always sets, and only adds the deal detail and the finish
                        // time taken from the device clock.
                        RepairOrder orders = repairItem.getRepairOrders();
                        orders.setAcceptInfo(event.request().getRepairDealDetail());
                        orders.setFinishTime(TimeUtils.formatDate(new Date().getTime()));

                        response.setResult(repairItem);

                        datas.add(repairItem);
                        saveData2Db(datas);
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return true;
            }
        };

        // 创建请求对象
        RepairDealEvent.RepairDealRest request = getRetrofit().create(RepairDealEvent.RepairDealRest.class);

        // 启动网络请求
        if (event.request().getRepairState() == 2) {
            // 完成维修
            subscription = startRest(request.createFinishRequest(event.request()), restCallback);
        } else {
            // 取消维修
            subscription = startRest(request.createCancelRequest(event.request()), restCallback);
        }
    }

    /**
     * 处理报修详情
     *
     * @param event 报修详情请求事件
     */
    private void processDetailEvent(RepairDetailEvent event) {
        // Picks between the server and the local table from the event's flag. Only the local path
        // calls responseSuccess or responseError itself.
        if(event.isFromServer()){
            processDetailEventFromServer(event);
        }else{
            processDetailEventFromDB(event);
        }
    }

    /**
     * Fetches one repair from the server and refreshes the local copy only if that repair is
     * already cached. A repair unknown locally is returned but not stored.
     */
    private void processDetailEventFromServer(final RepairDetailEvent event){
        // 网络回调接口
        RestCallback<RepairDetailEvent.Response> restCallback = new RestCallback<RepairDetailEvent.Response>() {
            @Override
            public boolean onResponse(RepairDetailEvent.Response response) {

                if (response != null && response.isSuccess()) {
                    RepairBean repairItem = response.getResult();
                    Repair repair = RepairRepository.findRepairById(event.request().getRepairId());
                    if (repair != null && response.getResult() != null) {   // 本地有该维修单记录
                        // Carries the local read flag onto the server bean, so refreshing the
                        // details does not reset a repair the user has already read.
                        repairItem.setRead(repair.getIsRead());
                        saveData2Db(repairItem);
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return true;
            }
        };

        // 创建网络请求
        RepairDetailEvent.RepairDetailRest request = getRetrofit().create(RepairDetailEvent.RepairDetailRest.class);

        // 启动网络请求
        subscription = startRest(request.createRepairDetailRest(event.request()), restCallback);
    }

    /**
     * Answers from the cached row. A missing row is reported as error -11 rather than triggering a
     * server fetch.
     */
    private void processDetailEventFromDB(RepairDetailEvent event){
        Repair dbData = RepairRepository.findRepairById(event.request().getRepairId());
        if( dbData != null ){
            // createResponse() must create the response with a non-null result bean, because
            // copyDataFromDb fills that bean in place.
            copyDataFromDb(dbData, event.createResponse().getResult());
            event.response().setRet(0);

            // 事件响应完成
            responseSuccess();
        }else{
            Logger.e("processDetailEvent database no datarepairId is" + event.request().getRepairId());
            responseError( -11, "database no data.");
        }
    }

    /**
     * 维修已读处理
     * @param event
     */
    private void processReadEvent(RepairReadEvent event) {
        // Ids with no local row are skipped, and the matching rows are saved in one batch. The
        // event succeeds even when no id matched.
        List<Repair> repairs = new ArrayList<Repair>();
        for (String id : event.request().getRepairIds()) {
            Repair repairDb = RepairRepository.findRepairById(id);
            if (null != repairDb) {
                repairDb.setIsRead(true);
                repairs.add(repairDb);
            }
        }
        if (repairs.size() > 0) {
            RepairRepository.saveRepairs(repairs);
        }
        responseSuccess();
    }

    /**
     * 获取未读维修数量
     * @param event
     */
    private void processUnreadCountEvent(RepairUnreadCountEvent event) {
        // The count comes only from the local table, filtered by the requested state, so it
        // reflects what has been cached so far.
        event.createResponse(RepairRepository.countUnreadRepairs(event.request().getState()));
        responseSuccess();
    }

    /**
     * 报修列表项数据库加载处理
     *
     * @param event 报修列表项事件
     * @param response 报修列表项响应
     */
    private void loadListFromDb(RepairListEvent event, RepairListEvent.Response response) {
        // Reads one page of the current house's cached repairs using the same page, size, time
        // range and flow as the request. It fills event.response() and, if given, copies the
        // result into the server response as well.
        String houseId = UserSession.getInstance().getHouseId();

        List<RepairBean> datas = new ArrayList<RepairBean>();
        List<Repair> repairs = RepairRepository.queryRepairs(houseId,
                event.request().getCurPage(),
                event.request().getPageSize(),
                event.request().getStartTime(),
                event.request().getEndTime(),
                event.request().getCurFlow());
        if(null != repairs) {
            for (Repair repair : repairs) {
                RepairBean item = new RepairBean();
                copyDataFromDb(repair, item);

                datas.add(item);
            }

            // The total passed with the page counts by house and flow only, without the start and
            // end times used in the page query.
            event.createResponse(datas, RepairRepository.countRepairs(houseId, event.request().getCurFlow()));
            // A non-null response is given only when the server answered with a failure, so that
            // failed response carries the cached list too.
            if(null != response){
                response.setResult(event.response().getResult());
            }
        }
    }

    /**
     * 保存数据到数据库
     * @param data
     */
    private void saveData2Db(RepairBean data){
        // Wraps a single bean so that it goes through the same list conversion and batch save.
        List<RepairBean> dataList = new ArrayList<>();
        dataList.add(data);
        saveData2Db(dataList);
    }

    /**
     * 保存数据到数据库
     * @param datas
     */
    private  void saveData2Db(List<RepairBean> datas) {
        // Merges server beans into Repair rows: an existing row with the same id is updated in
        // place, otherwise a new unread row is created. Every row is then stored in one
        // saveRepairs call.
        List<Repair> repairs = new ArrayList<>();
        if (null != datas) {
            String houseId = UserSession.getInstance().getHouseId();

            // 转换成数据库实体类
            for (RepairBean data : datas) {
                Repair repair = RepairRepository.findRepairById(data.getRepairBase().getRepairId());    // 查找数据库中该维修单的记录
                RepairBase repairBase = data.getRepairBase();
                if (null != repairBase) {
                    // New rows start unread. For an existing row, the row keeps its own read flag
                    // and the bean is updated to match it, so server data never changes read
                    // state.
                    if (null == repair) {
                        repair = new Repair();
                        repair.setIsRead(false);
                    } else {
                        data.setRead(repair.getIsRead());
                    }
                    repair.setId(repairBase.getRepairId());                      // 报修单ID
                    repair.setSerial(repairBase.getSn());                            // 流水号
                    repair.setAddr(repairBase.getRepairAddr());                     // 报修地址
                    repair.setPhone(repairBase.getPhone());                       // 业主电话
                    repair.setSubmitTime(repairBase.getCreateTime());        // 报修单创建时间
                    repair.setTypeId(repairBase.getRepairType().getId());            // 报修类型ID
                    repair.setTypeName(repairBase.getRepairType().getName());           // 报修类型名称
                    repair.setTypeDetail(repairBase.getRepairDetail());       // 故障详情
                    // Picture lists are stored as one joined string, and copyDataFromDb reverses
                    // this with StringLists.split.
                    repair.setPics(StringLists.join(repairBase.getRepairPics()));

                    repair.setState(repairBase.getRepairState());
                    // The house id comes from the current session rather than from the bean, so
                    // rows are saved under whichever house is active.
                    repair.setHouseId(houseId);   // 设置房间ID

                    RepairOrder repairOrders = data.getRepairOrders();
                    // Order and comment fields are overwritten only when the bean has those
                    // sections. A bean without them leaves the earlier values of an existing row
                    // untouched.
                    if (null != repairOrders) {
                        repair.setWorkmanName(repairOrders.getName());   // 维修工姓名
                        repair.setWorkmanPhone(repairOrders.getPhone());    // 维修工手机号
                        repair.setDealDetail(repairOrders.getAcceptInfo());    // 维修工填写的维修详情
                        repair.setDoneTime(repairOrders.getFinishTime());    // 完成时间
                        repair.setDonePics(StringLists.join(repairOrders.getAcceptPics()));    // 维修工维修后的图片
                        repair.setAcceptTime(repairOrders.getBeginTime());   // 接单时间
                        repair.setIsCommented(repairOrders.isCommented());
                    }

                    RepairComment repairComment = data.getRepairComment();
                    if (null != repairComment) {
                        repair.setStar(repairComment.getCommentStars());         // 评价星级
                        repair.setComment(repairComment.getCommentInfo());       // 业主评价
                        repair.setCommentPics(StringLists.join(repairComment.getCommentPics()));
                    }
                    repairs.add(repair);
                }
            }

            RepairRepository.saveRepairs(repairs);
        }
    }

    /**
     * 从数据库数据结构拷贝数据
     *
     * @param dbData 数据库数据
     * @param data 目标数据
     */
    private void copyDataFromDb(Repair dbData, RepairBean data) {
        // Always builds new base, order and comment objects, so the bean never has a null section
        // afterwards and any previous contents are replaced.
        RepairBase base = new RepairBase();
        RepairOrder orders = new RepairOrder();
        RepairComment comment = new RepairComment();
        data.setRepairBase(base);
        data.setRepairOrders(orders);
        data.setRepairComment(comment);
        base.setRepairId(dbData.getId());                     // 报修单ID
        base.setRepairAddr(dbData.getAddr());             // 报修地址
        base.setPhone(dbData.getPhone());                 // 业主电话
        base.setSn(dbData.getSerial());                      // 流水号
        base.setRepairType(new DictBean(dbData.getTypeId(), dbData.getTypeName()));        // 报修单类型
        base.setRepairDetail(dbData.getTypeDetail());               // 故障描述
        base.setRepairPics(StringLists.split(dbData.getPics()));                  // 故障图片列表
        base.setRepairState(dbData.getState());                // 报修单状态
        base.setCreateTime(dbData.getSubmitTime());             // 提交时间

        orders.setName(dbData.getWorkmanName());               // 维修工姓名
        orders.setPhone(dbData.getWorkmanPhone());               // 维修工手机号
        orders.setAcceptInfo(dbData.getDealDetail()) ;           // 接单处理意见
        orders.setBeginTime(dbData.getAcceptTime());               // 开始维修时间
        orders.setFinishTime(dbData.getDoneTime());               // 完成时间
        orders.setAcceptPics(StringLists.split(dbData.getDonePics()));                  // 维修后的图片列表
        // A stored null for the commented flag is read as false.
        orders.setCommented(dbData.getIsCommented() == null ? false : dbData.getIsCommented());

        comment.setCommentStars(dbData.getStar());               // 评价星数
        comment.setCommentInfo(dbData.getComment());                // 评价信息
        comment.setCommentPics(StringLists.split(dbData.getCommentPics()));

        data.setRead(dbData.getIsRead());
    }
}
