/*
 * Handles visitor-invitation events: listing, deleting, creating invitation waves and creating
 * dynamic passwords. When the create request carries a URL, an existing wave file is downloaded
 * through FileDownloader; otherwise the server is asked to create one, and the result is stored as
 * an InvitationWave for the session house. Listing stores server pages in InvitationWaveStore and
 * reads the stored page instead when the call fails or is refused. The latest REST subscription is
 * kept for abort.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.text.TextUtils;

import com.cynonex.o2o.db.resident.House;
import com.cynonex.o2o.db.resident.InvitationWave;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.InvitationCreateEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDeleteEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDynamicPwdCreateEvent;
import com.cynonex.o2o.resident.event.resident.InvitationListEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.FileDownloader;
import unnamed.HouseStore;
import unnamed.InvitationWaveStore;
import unnamed.StreamUtils;
import unnamed.StringLists;
import unnamed.Subscription;
import unnamed.TimeUtils;
import unnamed.UserSession;

public class InvitationBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public InvitationBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        // Events are matched by runtime type; any other type does nothing.
        if (getEvent() instanceof InvitationListEvent) {

            processInvitationList((InvitationListEvent) getEvent());

        } else if (getEvent() instanceof InvitationDeleteEvent) {

            processInvitationDelete((InvitationDeleteEvent) getEvent());

        } else if (getEvent() instanceof InvitationCreateEvent) {

            processInvitationCreate((InvitationCreateEvent) getEvent());

        } else if (getEvent() instanceof InvitationDynamicPwdCreateEvent) {

            processInvitationDynamicPwdCreate((InvitationDynamicPwdCreateEvent) getEvent());

        }
    }

    private void processInvitationCreate(InvitationCreateEvent event) {
        // A request URL means an existing wave only needs to be fetched into the cache path.
        // Without one, the server is asked to create a new invitation.
        if (event.request().getUrl() != null) {
            processOneKeyVisiterPlay(event);
        } else {
            processOneKeyVisiterCreate(event);
        }

    }

    private void processOneKeyVisiterCreate(InvitationCreateEvent event) {
        if (event.request().getUrl() != null) {
            if (TextUtils.isEmpty(event.request().getCachePath())) {
                responseError(-12, "cache path is null.");
            } else {
                if (UserSession.getInstance().getHouse() == null) {
                    responseError(6001, "apartment_notFound");
                    return;
                }

                WaveBean waveBean = UserSession.getInstance().getWave();
                if (waveBean != null) {

                    if (event.fromServer && !StringLists.isBlank(waveBean.getFilePath()) && StreamUtils.isFileExists(waveBean.getFilePath())) {

                        event.createResponse(waveBean);

                        responseSuccess();

                    } else {
                        if (StringLists.isBlank(waveBean.getFilePath())) {
                            waveBean.setFilePath(event.request().getCachePath() + StreamUtils.getFileNameFromUrl(waveBean.getUrl()));
                        }
                        downWave(waveBean.getUrl(), waveBean.getFilePath(), event.fromServer);
                        event.createResponse(waveBean);
                        responseSuccess();

                    }
                }
            }
        } else {
            // An empty cache path gives error -12 and a missing session house gives 6001. Each
            // stops before any REST call is started.
            if (TextUtils.isEmpty(event.request().getCachePath())) {
                responseError(-12, "cache path is null.");
            } else {
                if (UserSession.getInstance().getHouse() == null) {
                    responseError(6001, "apartment_notFound");
                    return;
                }
                // On success, the created wave is stored as an InvitationWave linked to the
                // session house, but only when that house is also found in HouseStore. Its create
                // and expiry times are converted with TimeUtils.toStoredTime.
                RestCallback resetCallback = new RestCallback<InvitationCreateEvent.Response>() {
                    @Override
                    public boolean onResponse(InvitationCreateEvent.Response response) {

                        if (response != null) {
                            if (response.isSuccess()) {

                                WaveBean waveBean = response.getResult();
                                House house = HouseStore.findHouse(UserSession.getInstance().getHouse().getId());
                                InvitationWave invitationWave = new InvitationWave();

                                if (house != null) {
                                    invitationWave.setHouseId(house.getId());
                                    invitationWave.setWaveAudioUrl(waveBean.getUrl());
                                    invitationWave.setWaveCreateTime(TimeUtils.toStoredTime(waveBean.getCreateTime()));
                                    invitationWave.setExpiredTime(TimeUtils.toStoredTime(waveBean.getExpiredTime()));
                                    invitationWave.setWaveId(waveBean.getId());

                                    InvitationWaveStore.saveInvitationWave(invitationWave);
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

                InvitationCreateEvent.Rest request = getRetrofit().create(InvitationCreateEvent.Rest.class);
                subscription = startRest(request.createRequest(event.request()), resetCallback);
            }

        }
    }

    /**
     * Downloads the wave at the request URL to the request cache path. It answers success, or -10
     * with an empty message when the download reports failure, after the same cache-path and
     * session-house checks.
     */
    private void processOneKeyVisiterPlay(InvitationCreateEvent event) {
        if (event.request().getUrl() != null) {
            if (TextUtils.isEmpty(event.request().getCachePath())) {
                responseError(-12, "cache path is null.");
            } else {
                if (UserSession.getInstance().getHouse() == null) {
                    responseError(6001, "apartment_notFound");
                    return;
                }

                // fromServer is passed as the downloader's isNew flag.
                boolean result = downWave(event.request().getUrl(), event.request().getCachePath(), event.fromServer);

                if (result) {
                    responseSuccess();
                } else {
                    responseError(-10, "");
                }
            }
        }
    }

    /**
     * Any negative result from FileDownloader.downloadFile counts as failure, and zero or above as
     * success; for example, -1 gives false and 0 gives true.
     */
    public boolean downWave(String url, String savePath, boolean isNew) {

        return FileDownloader.downloadFile(url, savePath, isNew) < 0 ? false : true;

    }

    private void processInvitationDynamicPwdCreate(InvitationDynamicPwdCreateEvent event) {

        // The reply is neither processed nor stored here.
        RestCallback restCallback = new RestCallback<InvitationDynamicPwdCreateEvent.Response>() {
            @Override
            public boolean onResponse(InvitationDynamicPwdCreateEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        InvitationDynamicPwdCreateEvent.Rest request = getRetrofit().create(InvitationDynamicPwdCreateEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }


    private void processInvitationList(InvitationListEvent event) {

        RestCallback restCallback = new RestCallback<InvitationListEvent.Response>() {
            @Override
            public boolean onResponse(InvitationListEvent.Response response) {
                // On success, stored invitations are replaced when the reply's current page is 0
                // and added to otherwise. A null or refused reply falls back to the stored page.
                if (response != null && response.isSuccess()) {

                    saveToDB(response.getResult().getDataList(), response.getResult().getPageInfo().getCurPage() == 0);

                } else {
                    loadListFromDb(event, response);
                }
                return true;
            }

            // Reads the requested page for the session house id from the store and builds the
            // event response from those rows and the stored total. When a server reply object
            // exists, it also gets that result, so both carry the cached page.
            private void loadListFromDb(InvitationListEvent event, InvitationListEvent.Response response) {
                String houseId = UserSession.getInstance().getHouseId();
                List<WaveBean> datas = changeToBean(InvitationWaveStore.listInvitationWaves(houseId, event.request().getCurPage(), event.request().getPageSize()));
                event.createResponse(datas, InvitationWaveStore.countInvitationWaves(houseId));
                if (response != null)
                    response.setResult(event.response().getResult());
            }

            @Override
            public boolean onError() {
                // A failed call also answers from the store. There is no server reply, so null is
                // passed.
                loadListFromDb(event, null);
                return false;
            }
        };

        InvitationListEvent.Rest request = getRetrofit().create(InvitationListEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request().getPageSize(), event.request().getCurPage()), restCallback);
    }

    private void processInvitationDelete(InvitationDeleteEvent event) {

        RestCallback restCallback = new RestCallback<InvitationDeleteEvent.Response>() {
            @Override
            public boolean onResponse(InvitationDeleteEvent.Response response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The stored row is removed only after the server reports success.
                        InvitationWaveStore.deleteInvitationWave(event.request().getId());
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        InvitationDeleteEvent.Rest request = getRetrofit().create(InvitationDeleteEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * Rows are saved under the current session house; without one, nothing is written or deleted.
     * On refresh, all of that house's stored rows are removed first, so page 0 starts from an
     * empty list. A null list on refresh leaves the house with no rows.
     */
    private void saveToDB(List<WaveBean> dataList, boolean refresh) {
        HouseBean houseCurrent = UserSession.getInstance().getHouse();

        if (houseCurrent != null) {
            if (refresh)
                InvitationWaveStore.deleteInvitationWavesByHouse(houseCurrent.getId());

            if (dataList != null) {
                List<InvitationWave> invitationWaveList = new ArrayList<>();
                for (WaveBean waveBean : dataList) {
                    InvitationWave invitationWave = new InvitationWave();
                    invitationWave.setHouseId(houseCurrent.getId());
                    invitationWave.setWaveId(waveBean.getId());
                    invitationWave.setExpiredTime(TimeUtils.toStoredTime(waveBean.getExpiredTime()));
                    invitationWave.setWaveAudioUrl(waveBean.getUrl());
                    invitationWave.setWaveCreateTime(TimeUtils.toStoredTime(waveBean.getCreateTime()));
                    invitationWaveList.add(invitationWave);
                }
                InvitationWaveStore.saveInvitationWaves(invitationWaveList);
            }
        }

    }

    /**
     * Turns stored rows back into beans with TimeUtils.fromStoredTime, the reverse of the save
     * conversion. The result is empty when the list is null or no session house is set. The house
     * id is not copied into the bean.
     */
    private List<WaveBean> changeToBean(List<InvitationWave> invitationWaves) {
        List<WaveBean> waveBeens = new ArrayList<>();
        if(invitationWaves!=null){
            HouseBean houseBean = UserSession.getInstance().getHouse();
            if(houseBean!=null){
                for(InvitationWave invitationWave:invitationWaves){
                    WaveBean waveBean = new WaveBean();
                    waveBean.setId(invitationWave.getWaveId());
                    waveBean.setExpiredTime(TimeUtils.fromStoredTime(invitationWave.getExpiredTime()));
                    waveBean.setUrl(invitationWave.getWaveAudioUrl());
                    waveBean.setFilePath(invitationWave.getWaveFilePath());
                    waveBean.setCreateTime(TimeUtils.fromStoredTime(invitationWave.getWaveCreateTime()));
                    waveBeens.add(waveBean);
                }
            }
        }

        return waveBeens;
    }


    @Override
    public void abort() {
        // Cancels only the last started call, and only while it is still subscribed. Cached and
        // download paths start none.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }
}
