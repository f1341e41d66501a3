/*
 * Dispatches one house-related event to a handler that either answers from the local House cache
 * or starts a Retrofit REST call through startRest. On a successful reply, the handler updates
 * UserSession and the HouseStore cache. List, add and detail replies are written back to
 * HouseStore, and rows already stored under the same house id keep their wave columns (audio url,
 * create time, file path, id), because copyHouseBeanToHouse does not copy them. Detail and add
 * also post an AccountOneKeyEvent.getOwnerWave request with id 17 to ResidentManager. The most
 * recent startRest subscription is kept in one field so abort can unsubscribe it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.House;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.HouseListEvent;
import com.cynonex.o2o.resident.event.resident.UnLockFromScanEvent;
import com.cynonex.o2o.resident.event.resident.bean.CommunityBean;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.BusinessScheduler;
import unnamed.HouseStore;
import unnamed.PathUtils;
import unnamed.ResidentManager;
import unnamed.Subscription;
import unnamed.UserSession;

public class HouseBusiness extends BaseBusiness {

    /**
     * Holds the REST call this instance started last. Each handler overwrites it and abort cancels
     * it. It stays null on the cached detail path, which starts no call.
     */
    private Subscription subscription = null;

    public HouseBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        // Events are matched by runtime type in this order. An event of any other type falls
        // through, so nothing is done and no response is produced here.
        if (getEvent() instanceof HouseListEvent) {
            processGetHouseList((HouseListEvent) getEvent());
        } else if (getEvent() instanceof HouseDeleteEvent) {
            processHouseDelete((HouseDeleteEvent) getEvent());
        } else if (getEvent() instanceof HouseDetailEvent) {
            processGetHouseDetial((HouseDetailEvent) getEvent());
        } else if (getEvent() instanceof HouseAddEvent) {
            processHouseAdd((HouseAddEvent) getEvent());
        } else if (getEvent() instanceof UnLockFromScanEvent) {
            processUnlock((UnLockFromScanEvent) getEvent());
        }

    }

    private void processGetHouseList(HouseListEvent event) {

        // On success, this marks in UserSession the first house flagged as logged in, then
        // replaces the whole cached house list with the reply.
        RestCallback restCallback = new RestCallback<HouseListEvent.Response>() {
            @Override
            public boolean onResponse(HouseListEvent.Response response) {

                if (response != null) {
                    if (response.isSuccess()) {
                        if (response.getResult().getDataList() != null) {
                            // Only the first house with isLogin true is considered. The session
                            // house is replaced only when that house's id differs from the session
                            // house id, and the loop stops there either way. For example, a reply
                            // [A(login=false), B(login=true)] with session house A makes B the
                            // session house.
                            for (HouseBean houseBean : response.getResult().getDataList())
                                if (houseBean.isLogin()) {
                                    if (!houseBean.getId().equals(UserSession.getInstance().getHouseId())) {
                                        UserSession.getInstance().setHouse(houseBean);
                                    }
                                    break;
                                }
                        }

                        // This runs even when the data list is null; in that case the list
                        // overload clears every stored house.
                        saveToDb((response.getResult().getDataList()));
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        // Retrofit builds the REST interface. startRest runs the request with the callback above
        // and returns the Subscription kept for abort.
        HouseListEvent.Rest request = getRetrofit().create(HouseListEvent.Rest.class);
        subscription = startRest(request.createRequest(), restCallback);
    }


    /**
     * 获取住宅详情信息
     */
    private void processGetHouseDetial(HouseDetailEvent event) {

        // The detail is served from the cache only when a cached house exists and the event does
        // not ask for the server. Otherwise it is fetched over REST.
        House houseAtCache = HouseStore.findLoggedInHouse();

        if (houseAtCache != null && !event.isFromServer()) {
            // The reply is built locally with ret set to 0 and the cached row converted to a bean,
            // then responseSuccess is called without any network call.
            HouseDetailEvent.Response response = event.createResonse();
            response.setRet(0);
            HouseBean houseBean = copyHouseToHouseBean(houseAtCache);
            response.setResult(houseBean);
            UserSession.getInstance().setHouse(houseBean);


            // The session wave is cleared first, then replaced with the wave columns stored on the
            // cached house row.
            UserSession.getInstance().setWave(null);
            WaveBean waveBean = copyHouseToWave(houseAtCache);

            UserSession.getInstance().setWave(waveBean);
            String audioFilePath = PathUtils.getWaveDir(UserSession.getInstance().getContext());


            // Requests the owner wave under id 17, with the wave directory as the path. The server
            // path below and processHouseAdd post the same request.
            ResidentManager.getInstance().postEvent(
                    AccountOneKeyEvent.getOwnerWave(17L, audioFilePath));

            responseSuccess();
        } else {
            RestCallback restCallback = new RestCallback<HouseDetailEvent.Response>() {
                @Override
                public boolean onResponse(HouseDetailEvent.Response response) {

                    if (response != null) {
                        if (response.isSuccess()) {

                            // The returned house becomes the session house. Login flags are
                            // cleared in the store first, and the bean's flag is then set to true,
                            // so the copy below writes the flag onto this row.
                            UserSession.getInstance().setHouse(response.getResult());
                            HouseStore.clearLoginFlags();
                            response.getResult().setLogin(true);
                            // An existing row is updated in place. The two-argument copy does not
                            // touch the wave fields, so values already stored in them are kept. The
                            // community code is set from the reply after the copy.
                            House houseDb = HouseStore.findHouse(response.getResult().getId());
                            if (houseDb == null) {
                                houseDb = new House();
                            }
                            //save house info
                            copyHouseBeanToHouse(response.getResult(), houseDb);
                            houseDb.setCommunityCode(response.getResult().getCommunity() == null ? null : response.getResult().getCommunity().getCode());
                            HouseStore.saveHouse(houseDb);

                            String audioFilePath = PathUtils.getWaveDir(UserSession.getInstance().getContext());

                            ResidentManager.getInstance().postEvent(
                                    AccountOneKeyEvent.getOwnerWave(17L, audioFilePath));

                        }
                    }
                    return true;
                }

                @Override
                public boolean onError() {
                    return false;
                }
            };

            HouseDetailEvent.Rest request = getRetrofit().create(HouseDetailEvent.Rest.class);
            // The detail request always passes 1 as its argument; nothing from the event's request
            // is sent.
            subscription = startRest(request.createRequest(1), restCallback);
        }
    }

    private void processHouseAdd(HouseAddEvent event) {

        RestCallback restCallback = new RestCallback<HouseAddEvent.Response>() {
            @Override
            public boolean onResponse(HouseAddEvent.Response response) {

                if (response != null) {
                    if (response.isSuccess()) {

                        // The added house becomes the logged-in session house. Its flag is set
                        // before saveToDb so the stored row carries it, and store flags are
                        // cleared before the save so the previously flagged row loses its flag.
                        response.getResult().setLogin(true);
                        UserSession.getInstance().setHouse(response.getResult());

                        HouseStore.clearLoginFlags();

                        // saveToDb keeps any wave columns already stored under the same house id.
                        saveToDb(response.getResult());

                        UserSession.getInstance().setWave(null);
                        House house = HouseStore.findHouse(response.getResult().getId());
                        String audioFilePath = PathUtils.getWaveDir(UserSession.getInstance().getContext()) + house.getId();

                        // Any scheduled event found under id 17 is cancelled before a fresh
                        // owner-wave request is posted, so an earlier pending request is dropped
                        // first.
                        BusinessScheduler.getInstance().cancel(BusinessScheduler.getInstance().findEvent(17L));

                        ResidentManager.getInstance().postEvent(
                                AccountOneKeyEvent.getOwnerWave(17L, PathUtils.getWaveDir(UserSession.getInstance().getContext())));


                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        HouseAddEvent.Rest request = getRetrofit().create(HouseAddEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    private void processHouseDelete(HouseDeleteEvent event) {

        RestCallback restCallback = new RestCallback<HouseDeleteEvent.Response>() {
            @Override
            public boolean onResponse(HouseDeleteEvent.Response response) {
                // The session house is read before the reply is checked. If the deleted id matches
                // it, the session house is cleared so the session does not refer to a removed row.
                HouseBean currentHouse = UserSession.getInstance().getHouse();

                if (response != null) {
                    if (response.isSuccess()) {

                        // The local row is removed only after the server reports success.
                        HouseStore.deleteHouse(event.request().getHouseId());

                        if (currentHouse != null) {
                            if (event.request().getHouseId().equals(currentHouse.getId())) {
                                UserSession.getInstance().setHouse(null);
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

        HouseDeleteEvent.Rest request = getRetrofit().create(HouseDeleteEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    private void processUnlock(UnLockFromScanEvent event) {

        // The unlock reply is neither inspected nor stored.
        RestCallback restCallback = new RestCallback<UnLockFromScanEvent.Response>() {
            @Override
            public boolean onResponse(UnLockFromScanEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        UnLockFromScanEvent.Rest request = getRetrofit().create(UnLockFromScanEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * Builds a new House from a server bean. It flattens the community name, id, phones and code,
     * plus the construction full name. A null community, construction or device info makes the
     * related fields null. Wave columns are not copied here; saveToDb fills them.
     */
    private House copyHouseBeanToHouse(HouseBean houseBean) {

        House house = new House();
        house.setId(houseBean.getId());
        house.setVid(houseBean.getVid());
        house.setIsLogin(houseBean.isLogin());
        house.setCommunity(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getName());
        house.setPosition(houseBean.getConstruction() == null ? null : houseBean.getConstruction().getFullName());
        house.setCommunityId(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getId());

        house.setAddress(houseBean.getAddr());
        house.setComplaintsTel(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getComplaintsTel());
        house.setConsultationTel(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getConsultationTel());
        house.setCommunityCode(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getCode());

        house.setSmartHomeBind(houseBean.isSmartHomeBind());
        house.setQrcodecontent(houseBean.getDeviceInfo() != null ? houseBean.getDeviceInfo().getQrcodeContent() : null);
        return house;
    }

    /**
     * Writes the same mapping as the one-argument copy into an existing row, except the community
     * code, which the caller sets.
     */
    private void copyHouseBeanToHouse(HouseBean houseBean, House house) {

        house.setId(houseBean.getId());
        house.setVid(houseBean.getVid());
        house.setIsLogin(houseBean.isLogin());

        house.setAddress(houseBean.getAddr());
        house.setCommunityId(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getId());
        house.setPosition(houseBean.getConstruction() == null ? null : houseBean.getConstruction().getFullName());
        house.setCommunity(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getName());
        house.setComplaintsTel(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getComplaintsTel());
        house.setConsultationTel(houseBean.getCommunity() == null ? null : houseBean.getCommunity().getConsultationTel());

        house.setQrcodecontent(houseBean.getDeviceInfo() != null ? houseBean.getDeviceInfo().getQrcodeContent() : null);
        house.setSmartHomeBind(houseBean.isSmartHomeBind());
    }

    /**
     * Rebuilds a server-shaped bean from a cached row. Construction comes from the position and
     * community id, and device info from the stored QR content. The community is always a new
     * CommunityBean whose address is the house address and whose area name is the row's city name.
     */
    private HouseBean copyHouseToHouseBean(House house) {
        HouseBean houseBean = new HouseBean();
        houseBean.setSmartHomeBind(house.getSmartHomeBind());

        houseBean.setId(house.getId());
        houseBean.setLogin(house.getIsLogin());
        houseBean.setAddr(house.getAddress());
        houseBean.setVid(house.getVid());
        houseBean.setConstruction(new HouseBean.Construction(house.getPosition(), house.getCommunityId()));
        houseBean.setDeviceInfo(new HouseBean.HouseDeviceInfo(house.getQrcodecontent()));

        CommunityBean communityBean = new CommunityBean();
        communityBean.setId(house.getCommunityId());
        communityBean.setName(house.getCommunity());
        communityBean.setAddress(house.getAddress());
        communityBean.setAreaName(house.getCityName());
        communityBean.setCode(house.getCommunityCode());
        communityBean.setComplaintsTel(house.getComplaintsTel());
        communityBean.setConsultationTel(house.getConsultationTel());

        houseBean.setCommunity(communityBean);

        return houseBean;
    }

    /**
     * Copies the four wave columns of a cached house into a new WaveBean for the session.
     */
    private WaveBean copyHouseToWave(House house) {
        WaveBean waveBean = new WaveBean();
        waveBean.setFilePath(house.getWaveFilePath());
        waveBean.setCreateTime(house.getWaveCreateTime());
        waveBean.setId(house.getWaveId());
        waveBean.setUrl(house.getWaveAudioUrl());

        return waveBean;
    }

    /**
     * save houseBean to cache database .
     */
    private void saveToDb(HouseBean houseBean) {
        // A null bean is ignored. If the id is already stored, the four wave columns are copied
        // from that row onto the fresh one before saving, so replacing the row does not drop its
        // wave data.
        if (houseBean != null) {
            House house = copyHouseBeanToHouse(houseBean);
            House houseSaved = HouseStore.findHouse(houseBean.getId());
            if (houseSaved != null) {
                house.setWaveAudioUrl(houseSaved.getWaveAudioUrl());
                house.setWaveCreateTime(houseSaved.getWaveCreateTime());
                house.setWaveFilePath(houseSaved.getWaveFilePath());
                house.setWaveId(houseSaved.getWaveId());
            }
            HouseStore.saveHouse(house);


        }
    }

    /**
     * save houseBeanList to cache database .
     */
    private void saveToDb(List<HouseBean> houseBeanList) {
        if (houseBeanList != null) {

            // Merges with the whole stored list by id. Each bean becomes a new House, and a stored
            // row with the same id lends it its wave columns. The scan is a nested loop, so n
            // beans against m stored rows cost n×m comparisons. A null stored list counts as zero
            // rows.
            List<House> saved = HouseStore.listHouses();

            List<House> houseList = new ArrayList<>();


            int innerSize = saved == null ? 0 : saved.size();

            for (HouseBean houseBean : houseBeanList) {
                House house = copyHouseBeanToHouse(houseBean);
                for (int i = 0; i < innerSize; i++) {
                    if (houseBean.getId().equals(saved.get(i).getId())) {
                        house.setWaveAudioUrl(saved.get(i).getWaveAudioUrl());
                        house.setWaveCreateTime(saved.get(i).getWaveCreateTime());
                        house.setWaveFilePath(saved.get(i).getWaveFilePath());
                        house.setWaveId(saved.get(i).getWaveId());
                    }
                }
                houseList.add(house);
            }

            // The store is cleared and refilled, so houses missing from the reply are dropped. For
            // example, stored [A, B] and reply [B, C] leave [B with its old wave, C].
            HouseStore.clearHouses();
            HouseStore.saveHouses(houseList);
        } else
            HouseStore.clearHouses();
    }


    @Override
    public void abort() {
        // Cancels only the last started call, and only while it is still subscribed.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }
}
