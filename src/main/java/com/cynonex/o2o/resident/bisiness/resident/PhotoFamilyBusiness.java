/*
 * Runs the resident photo features: the family album, the photo square, likes and comments.
 * process picks one handler from the event's runtime class. Most handlers build a Retrofit Rest
 * interface from getRetrofit, hand the call and a RestCallback to startRest, and keep the returned
 * Subscription in the shared field that abort cancels. The two upload handlers make no network
 * call: they build a bean from the request and the session account, set it as the event's
 * response, queue it with FileUploadManager and report success at once. The list handlers cache
 * server pages in PhotoFamilyStore or PhotoSquareStore, put locally pending uploads at the head of
 * the result, and rebuild the page from the cache when the server call fails.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.PhotoFamily;
import com.cynonex.o2o.db.resident.PhotoSquare;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.PhotoApproveEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageStatisticsEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoOwnerBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.Logger;
import unnamed.Subscription;
import unnamed.UserSession;
import unnamed.FileUploadStore;
import unnamed.PhotoFamilyStore;
import unnamed.PhotoSquareStore;
import unnamed.BaseEvent;
import unnamed.FileUploadManager;
import unnamed.TimeUtils;
import unnamed.JsonUtils;
import unnamed.UploadBeanConverter;

/**
 * 家庭相册业务
 */
public class PhotoFamilyBusiness extends BaseBusiness {
    /**
     * Holds the Subscription from the most recent startRest call, so it is null until a REST
     * handler runs. Each REST handler overwrites it and the upload handlers leave it alone, so
     * abort can only cancel the last call started.
     */
    private Subscription subscription = null;
    
    /**
     * Passes the event to BaseBusiness; getEvent later returns it for dispatch.
     */
    public PhotoFamilyBusiness(BaseEvent event) {
        super(event);
    }
    
    @Override
    protected void process() {
        // Checks the event's class in this order and runs only the first match. An event of none
        // of these classes falls through without any call or response.
        if (getEvent() instanceof PhotoFamilyListEvent) { // 家相册列表
            processPhotoFamilyList((PhotoFamilyListEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareListEvent) { // 相册广场列表
            processPhotoSquareList((PhotoSquareListEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareHomePageListEvent) { // 主页相册广场列表
            processPhotoSquareHomePageList((PhotoSquareHomePageListEvent) getEvent());
        } else if (getEvent() instanceof PhotoApproveEvent) { // 点赞
            processPhotoApprove((PhotoApproveEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareUploadImageEvent) { // 相册广场上传
            processPhotoSquareUploadImage((PhotoSquareUploadImageEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareCreateEvent) { // 上传之后的异步接口
            processPhotoSquareCreate((PhotoSquareCreateEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareHomePageStatisticsEvent) {
            processPhotoSquareHomePageStatistics((PhotoSquareHomePageStatisticsEvent) getEvent());
        } else if (getEvent() instanceof PhotoFamilyUploadImageEvent) { // 家庭相册上传
            processPhotoFamilyUploadImage((PhotoFamilyUploadImageEvent) getEvent());
        } else if (getEvent() instanceof PhotoFamilyCreateEvent) { // 家庭相册上传后异步接口
            processPhotoFamilyCreate((PhotoFamilyCreateEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareCommentsListEvent) { // 获取评论列表
            processPhotoSquareCommentsList((PhotoSquareCommentsListEvent) getEvent());
        } else if (getEvent() instanceof PhotoSquareCommentsCreateEvent) { // 创建评论
            processPhotoSquareCommentsCreate((PhotoSquareCommentsCreateEvent) getEvent());
        }
    }
    
    /**
     * Sends a request that takes nothing from the event. The callback stores nothing; it returns
     * true for any response, null included, and false on error.
     */
    private void processPhotoSquareHomePageStatistics(PhotoSquareHomePageStatisticsEvent event) {
        RestCallback restCallback = new RestCallback<PhotoSquareHomePageStatisticsEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareHomePageStatisticsEvent.Response response) {
                if (response != null && response.isSuccess() && response.getResult() != null) {
                }
                return true;
            }
            
            @Override
            public boolean onError() {
                return false;
            }
        };
        
        PhotoSquareHomePageStatisticsEvent.Rest request = getRetrofit().create(
                PhotoSquareHomePageStatisticsEvent.Rest.class);
        // Replaces any earlier Subscription, so abort covers this call.
        subscription = startRest(request.createRequest(), restCallback);
    }
    
    /**
     * Posts the event's request to the server. The pending upload record is deleted only after a
     * non-null, successful response. A failed or errored call leaves the record in
     * FileUploadStore, which the list handlers read pending uploads from.
     */
    private void processPhotoSquareCreate(final PhotoSquareCreateEvent event) {
        RestCallback restCallback = new RestCallback<PhotoSquareCreateEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareCreateEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    // The event parameter is final so this anonymous callback can read its taskId
                    // once the response arrives.
                    FileUploadStore.deleteFileUpload(event.request().getTaskId());
                }
                return true;
            }
            
            @Override
            public boolean onError() {
                return false;
            }
        };
        
        PhotoSquareCreateEvent.Rest request = getRetrofit().create(PhotoSquareCreateEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }
    
    /**
     * Same flow as processPhotoSquareCreate, for the family album: the FileUploadStore record
     * keyed by the request's taskId goes only after a successful response.
     */
    private void processPhotoFamilyCreate(final PhotoFamilyCreateEvent event) {
        RestCallback restCallback = new RestCallback<PhotoFamilyCreateEvent.Response>() {
            @Override
            public boolean onResponse(PhotoFamilyCreateEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    FileUploadStore.deleteFileUpload(event.request().getTaskId());
                }
                
                return true;
            }
            
            @Override
            public boolean onError() {
                return false;
            }
        };
        
        PhotoFamilyCreateEvent.Rest request = getRetrofit().create(PhotoFamilyCreateEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }
    
    /**
     * Builds the square post on the device instead of calling the server. It takes the images and
     * the describe text from the request, the owner from the session account, status 1, the
     * current time and a fresh random UUID as taskId. The create handlers later delete upload
     * records by a taskId read from their own request.
     */
    private void processPhotoSquareUploadImage(PhotoSquareUploadImageEvent event) {
        PhotoSquareBean bean = new PhotoSquareBean();
        bean.setPhotos(event.request().getImages());
        bean.setDescription(event.request().getDescribe());
        PhotoOwnerBean owner = new PhotoOwnerBean();
        // The session must hold an account: getAvatar and getName are called on it without a null
        // check.
        Account account = UserSession.getInstance().getAccount();
        owner.setHeadUrl(account.getAvatar());
        owner.setNick(account.getName());
        bean.setOwner(owner);
        bean.setStatus(1);
        // The creation time is the local clock, passed to TimeUtils.format as epoch milliseconds.
        bean.setCreateTime(TimeUtils.format(new Date().getTime()));
        bean.setTaskId(UUID.randomUUID().toString());
        
        // The response is set before the upload is queued, so the caller gets the bean even though
        // the upload runs later.
        event.setResponse(bean);
        FileUploadBean upload = UploadBeanConverter.toFileUploadBean(bean);
        FileUploadManager.getInstance().postUploadRequest(upload);
        
        // Reports success right away. It does not wait for the queued upload, so success here only
        // means the request was queued.
        responseSuccess();
    }
    
    /**
     * Same as the square upload, except that no description is copied: the family bean gets only
     * photos, owner, status, time and taskId.
     */
    private void processPhotoFamilyUploadImage(PhotoFamilyUploadImageEvent event) {
        PhotoFamilyBean bean = new PhotoFamilyBean();
        bean.setPhotos(event.request().getImages());
        PhotoOwnerBean owner = new PhotoOwnerBean();
        Account account = UserSession.getInstance().getAccount();
        owner.setHeadUrl(account.getAvatar());
        owner.setNick(account.getName());
        bean.setOwner(owner);
        bean.setStatus(1);
        bean.setCreateTime(TimeUtils.format(new Date().getTime()));
        bean.setTaskId(UUID.randomUUID().toString());
        
        event.setResponse(bean);
        FileUploadBean upload = UploadBeanConverter.toFileUploadBean(bean);
        FileUploadManager.getInstance().postUploadRequest(upload);
        
        responseSuccess();
    }
    
    /**
     * Loads one family album page from the server and caches it. Pending local uploads go at the
     * head of the page. A null or failed response, an exception or a transport error all turn into
     * a page read from PhotoFamilyStore.
     */
    private void processPhotoFamilyList(final PhotoFamilyListEvent event) {
        // Go to make a network request
        RestCallback restCallback = new RestCallback<PhotoFamilyListEvent.Response>() {
            @Override
            public boolean onResponse(PhotoFamilyListEvent.Response response) {
                try {
                    if (response != null && response.isSuccess()) {
                        if (response.getResult() != null) {
                            // The cache is cleared only for page 0. For example, curPage 0 deletes
                            // every cached row of the house and then saves the page, while curPage
                            // 2 only saves. Saving happens before the pending uploads are added,
                            // so they never enter the cache.
                            savePhotoFamilyToDb(response.getResult().getDataList(), event.request()
                                    .getCurPage() == 0);
                            // Put the uploads that have not reached the server yet
                            // at the head of the result.
                            String houseId = UserSession.getInstance().getHouseId();
                            // Pending uploads come from FileUploadStore with argument 1 and the
                            // current house; the square lists pass 2. There is no page check, so
                            // they are put at index 0 of every page the server returns. A null
                            // data list is replaced by the pending list.
                            List<PhotoFamilyBean> unUpload = UploadBeanConverter.toPhotoFamilyBeans(FileUploadStore
                                    .listFileUploads(1, houseId));
                            if (unUpload != null) {
                                if (response.getResult().getDataList() == null) {
                                    response.getResult().setDataList(unUpload);
                                } else {
                                    response.getResult().getDataList().addAll(0, unUpload);
                                }
                            }
                        }
                    } else {
                        // Reached when the response is null or not successful. loadFromDb then
                        // also writes the cached result into a non-null response.
                        loadFromDb(response);
                    }
                } catch (Exception e) {
                    // Any exception in the success path, from saving or from conversion, also
                    // falls back to the cache. It passes null, so the server response object is
                    // left as it is.
                    loadFromDb(null);
                }
                return true;
            }
            
            // Rebuilds the requested page from PhotoFamilyStore using the same curPage and
            // pageSize, plus the house's total row count, through event.createResponse. An empty
            // cache gives a null list, because changeToPhotoFamilyBean returns null. Exceptions
            // are logged and swallowed, so a cache failure leaves both responses untouched.
            private void loadFromDb(PhotoFamilyListEvent.Response response) {
                // Otherwise, fall back to the local cache
                try {
                    String houseId = UserSession.getInstance().getHouseId();
                    List<PhotoFamily> PhotoFamilys = PhotoFamilyStore.listPhotoFamilies(houseId, event
                            .request().getCurPage(), event.request().getPageSize());
                    List<PhotoFamilyBean> list = changeToPhotoFamilyBean(PhotoFamilys);
                    event.createResponse(list, event.request().getCurPage(), event.request().getPageSize(),
                            PhotoFamilyStore.countPhotoFamilies(houseId));
                    
                    // Hand the cached result back through the given response as well
                    if (response != null) {
                        // Copies the cached result into the server's response, so whoever reads
                        // that response sees cache data instead of the failed result.
                        response.setResult(event.response().getResult());
                    }
                } catch (Exception e1) {
                    Logger.error(e1.getMessage());
                }
            }
            
            @Override
            public boolean onError() {
                // Errors fall back to the cache too, but unlike onResponse this returns false to
                // startRest.
                loadFromDb(null);
                return false;
            }
        };
        
        PhotoFamilyListEvent.Rest request = getRetrofit().create(PhotoFamilyListEvent.Rest.class);
        // The family endpoint takes curPage first, then pageSize.
        subscription = startRest(
                request.createRequest(event.request().getCurPage(), event.request().getPageSize()),
                restCallback);
    }
    
    /**
     * Same cache-and-fallback flow as the family list, with two differences. Pending square
     * uploads are added only when the server reports a page total above zero. Exceptions are
     * logged at debug level before the fallback.
     */
    private void processPhotoSquareList(final PhotoSquareListEvent event) {
        RestCallback restCallback = new RestCallback<PhotoSquareListEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareListEvent.Response response) {
                try {
                    if (response != null && response.isSuccess()) {
                        if (response.getResult() != null) {
                            // Like the family list, page 0 clears the house's cached squares
                            // before saving.
                            saveToDb(response.getResult().getDataList(), event.request().getCurPage() == 0);
                            if (response.getResult().getPageInfo() != null
                                    && response.getResult().getPageInfo().getTotal() > 0) {
                                // Put the uploads that have not reached the server yet
                                // at the head of the result.
                                String houseId = UserSession.getInstance().getHouseId();
                                // Argument 2 selects the square uploads from FileUploadStore, as
                                // opposed to 1 in the family list.
                                List<PhotoSquareBean> unUpload = UploadBeanConverter.toPhotoSquareBeans(FileUploadStore
                                        .listFileUploads(2, houseId));
                                if (unUpload != null) {
                                    if (response.getResult().getDataList() == null) {
                                        response.getResult().setDataList(unUpload);
                                    } else {
                                        response.getResult().getDataList().addAll(0, unUpload);
                                    }
                                }
                            }
                        }
                    } else {
                        loadFromDb(response);
                    }
                } catch (Exception e) {
                    // Logs only the message; the fallback below still runs.
                    Logger.debug(e.getMessage());
                    loadFromDb(null);
                }
                return true;
            }
            
            // Reads the requested square page and the house total from PhotoSquareStore and builds
            // the event's response through createResponse. An empty cache yields a null list, and
            // errors are only logged.
            private void loadFromDb(PhotoSquareListEvent.Response response) {
                try {
                    // Otherwise, fall back to the local cache
                    String houseId = UserSession.getInstance().getHouseId();
                    List<PhotoSquare> PhotoSquares = PhotoSquareStore.listPhotoSquares(houseId,
                            event.request().getCurPage(), event.request().getPageSize());
                    List<PhotoSquareBean> list = changeToPhotoSquareBean(PhotoSquares);
                    event.createResponse(list, event.request().getCurPage(), event.request().getPageSize(),
                            PhotoSquareStore.countPhotoSquares(houseId));
                    
                    // Hand the cached result back through the given response as well
                    if (response != null) {
                        // A non-null failed response gets the cached result, matching the family
                        // list.
                        response.setResult(event.response().getResult());
                    }
                } catch (Exception e1) {
                    Logger.error(e1.getMessage());
                }
            }
            
            @Override
            public boolean onError() {
                // Transport errors show the cached page but return false.
                loadFromDb(null);
                return false;
            }
        };
        
        PhotoSquareListEvent.Rest rest = getRetrofit().create(PhotoSquareListEvent.Rest.class);
        // Unlike the family list call, this endpoint takes pageSize before curPage.
        subscription = startRest(
                rest.createRequest(event.request().getPageSize(), event.request().getCurPage()), restCallback);
    }
    
    /**
     * Loads the home page square list. It saves with isClear false, so it only adds or updates
     * cached rows and never deletes any. There is no try/catch and no cache fallback: a failed
     * response or error leaves the result untouched.
     */
    private void processPhotoSquareHomePageList(final PhotoSquareHomePageListEvent event) {
        RestCallback restCallback = new RestCallback<PhotoSquareHomePageListEvent.Response>() {
            @Override
            public boolean onResponse(PhotoSquareHomePageListEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.getResult() != null) {
                        // Saves before the pending uploads are added, so the cache holds only
                        // server rows.
                        saveToDb(response.getResult().getDataList(), false);
                        // Put the uploads that have not reached the server yet
                        // at the head of the result.
                        String houseId = UserSession.getInstance().getHouseId();
                        List<PhotoSquareBean> unUpload = UploadBeanConverter.toPhotoSquareBeans(FileUploadStore
                                .listFileUploads(2, houseId));
                        if (unUpload != null) {
                            if (response.getResult().getDataList() == null) {
                                response.getResult().setDataList(unUpload);
                            } else {
                                response.getResult().getDataList().addAll(0, unUpload);
                            }
                        }
                    }
                }
                return true;
            }
            
            @Override
            public boolean onError() {
                return false;
            }
            
        };
        
        PhotoSquareHomePageListEvent.Rest request = getRetrofit().create(
                PhotoSquareHomePageListEvent.Rest.class);
        subscription = startRest(request.createRequest(), restCallback);
    }
    
    /**
     * The event id picks the call: 771L sends createRequest and 775L sends cancelApprove with the
     * same request body. Any other id starts nothing and leaves subscription as it was. The
     * callback ignores the response body.
     */
    private void processPhotoApprove(PhotoApproveEvent event) {
        RestCallback restCallback = new RestCallback<PhotoApproveEvent.Response>() {
            @Override
            public boolean onResponse(PhotoApproveEvent.Response response) {
                return true;
            }
            
            @Override
            public boolean onError() {
                return false;
            }
        };
        PhotoApproveEvent.Rest request = getRetrofit().create(PhotoApproveEvent.Rest.class);
        if (event.getEventId() == 771L) {
            subscription = startRest(request.createRequest(event.request()), restCallback);
        } else if (event.getEventId() == 775L) {
            subscription = startRest(request.cancelApprove(event.request()), restCallback);
        }
    }
    
    /**
     * Passes stickerId, pageSize and curPage, in that order, to the comments endpoint. Nothing is
     * cached and the callback does not touch the response.
     */
    private void processPhotoSquareCommentsList(PhotoSquareCommentsListEvent event) {
        RestCallback restCallback = new RestCallback<PhotoSquareCommentsListEvent.Response>() {
            
            @Override
            public boolean onResponse(PhotoSquareCommentsListEvent.Response response) {
                return true;
            }
            
            @Override
            public boolean onError() {
                return false;
            }
        };
        PhotoSquareCommentsListEvent.Rest request = getRetrofit().create(
                PhotoSquareCommentsListEvent.Rest.class);
        subscription = startRest(
                request.createRequest(event.request().getStickerId(), event.request().getPageSize(),
                        event.request().getCurPage()), restCallback);
    }
    
    /**
     * Posts the comment request unchanged. Nothing is stored locally, whether the call succeeds or
     * fails.
     */
    private void processPhotoSquareCommentsCreate(PhotoSquareCommentsCreateEvent event) {
        
        RestCallback restCallback = new RestCallback<PhotoSquareCommentsCreateEvent.Response>() {
            
            @Override
            public boolean onResponse(PhotoSquareCommentsCreateEvent.Response response) {
                return true;
            }
            
            @Override
            public boolean onError() {
                return false;
            }
        };
        
        PhotoSquareCommentsCreateEvent.Rest rest = getRetrofit().create(
                PhotoSquareCommentsCreateEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), restCallback);
        
    }
    
    /**
     * Maps server beans into PhotoSquare rows for the current house. Photos, approves and owner
     * are stored as JSON strings from JsonUtils; id, createTime, description and the like flag are
     * copied. A null houseId skips the delete but still saves rows with a null houseId. A null
     * list does only the optional delete, and an empty list still calls savePhotoSquares with no
     * rows.
     */
    public void saveToDb(List<PhotoSquareBean> result, boolean isClear) {
        String houseId = UserSession.getInstance().getHouseId();
        if (isClear) {
            if (houseId != null) {
                PhotoSquareStore.deletePhotoSquares(houseId);
            }
        }
        if (result != null) {
            List<PhotoSquare> dataList = new ArrayList<PhotoSquare>();
            for (PhotoSquareBean item : result) {
                PhotoSquare saveItem = new PhotoSquare();
                saveItem.setId(item.getId());
                saveItem.setPhotos(JsonUtils.toJson(item.getPhotos()));
                saveItem.setApproves(JsonUtils.toJson(item.getApproves()));
                saveItem.setCreateTime(item.getCreateTime());
                saveItem.setDescription(item.getDescription());
                saveItem.setIsLike(item.isLike());
                saveItem.setOwner(JsonUtils.toJson(item.getOwner()));
                saveItem.setHouseId(houseId);
                dataList.add(saveItem);
            }
            PhotoSquareStore.savePhotoSquares(dataList);
        }
    }
    
    /**
     * Same mapping as saveToDb for PhotoFamily rows, except that there is no like flag. isClear
     * with a non-null house deletes that house's family rows first.
     */
    public void savePhotoFamilyToDb(List<PhotoFamilyBean> result, boolean isClear) {
        String houseId = UserSession.getInstance().getHouseId();
        if (isClear) {
            if (houseId != null) {
                PhotoFamilyStore.deletePhotoFamilies(houseId);
            }
        }
        if (result != null) {
            List<PhotoFamily> dataList = new ArrayList<PhotoFamily>();
            for (PhotoFamilyBean item : result) {
                PhotoFamily saveItem = new PhotoFamily();
                saveItem.setId(item.getId());
                saveItem.setPhotos(JsonUtils.toJson(item.getPhotos()));
                saveItem.setApproves(JsonUtils.toJson(item.getApproves()));
                saveItem.setCreateTime(item.getCreateTime());
                saveItem.setDescription(item.getDescription());
                saveItem.setOwner(JsonUtils.toJson(item.getOwner()));
                saveItem.setHouseId(houseId);
                dataList.add(saveItem);
            }
            PhotoFamilyStore.savePhotoFamilies(dataList);
        }
    }
    
    /**
     * Reverses savePhotoFamilyToDb. A null or empty input returns null, not an empty list, and
     * createResponse receives that null. The Gson TypeToken keeps the generic element types,
     * List<PhotoOwnerBean> for approves and List<String> for photos, so the JSON strings parse
     * into typed lists.
     */
    private List<PhotoFamilyBean> changeToPhotoFamilyBean(List<PhotoFamily> data) {
        List<PhotoFamilyBean> list = null;
        if (data != null && data.size() != 0) {
            list = new ArrayList<PhotoFamilyBean>();
            for (PhotoFamily item : data) {
                PhotoFamilyBean bean = new PhotoFamilyBean();
                bean.setId(item.getId());
                bean.setApproves(JsonUtils.fromJson(item.getApproves(),
                        new TypeToken<List<PhotoOwnerBean>>() {
                        }.getType()));
                bean.setCreateTime(item.getCreateTime());
                bean.setDescription(item.getDescription());
                bean.setOwner(JsonUtils.fromJson(item.getOwner(), PhotoOwnerBean.class));
                bean.setPhotos(JsonUtils.fromJson(item.getPhotos(), new TypeToken<List<String>>() {
                }.getType()));
                list.add(bean);
            }
        }
        return list;
    }
    
    /**
     * Same reverse mapping for squares, which also restores the like flag saved by saveToDb. An
     * empty or null input again yields null.
     */
    private List<PhotoSquareBean> changeToPhotoSquareBean(List<PhotoSquare> data) {
        List<PhotoSquareBean> list = null;
        if (data != null && data.size() != 0) {
            list = new ArrayList<PhotoSquareBean>();
            for (PhotoSquare item : data) {
                PhotoSquareBean bean = new PhotoSquareBean();
                bean.setId(item.getId());
                bean.setApproves(JsonUtils.fromJson(item.getApproves(),
                        new TypeToken<List<PhotoOwnerBean>>() {
                        }.getType()));
                bean.setCreateTime(item.getCreateTime());
                bean.setDescription(item.getDescription());
                bean.setOwner(JsonUtils.fromJson(item.getOwner(), PhotoOwnerBean.class));
                bean.setPhotos(JsonUtils.fromJson(item.getPhotos(), new TypeToken<List<String>>() {
                }.getType()));
                bean.setLike(item.getIsLike());
                list.add(bean);
            }
        }
        return list;
    }
    
    /**
     * Cancels only the call held in subscription, and only if it is still active, so calling it
     * twice or before any REST call does nothing. Uploads queued with FileUploadManager are not
     * affected.
     */
    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
