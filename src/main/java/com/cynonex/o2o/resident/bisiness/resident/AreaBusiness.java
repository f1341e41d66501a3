/*
 * Serves city and community lists either from the server or from the local store, depending on a
 * flag in the event. Server answers are written into the store, replacing that list while keeping
 * the visit flags already recorded. Picking a community stores its code and id in the user session
 * and marks it as the single last-visited community. The last-visited lookup restores those
 * session values. The latest network request is kept in subscription so abort can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.City;
import com.cynonex.o2o.db.resident.Community;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.CommunityListEvent;
import com.cynonex.o2o.resident.event.resident.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.CityStore;
import unnamed.CommunityStore;
import unnamed.PagedResult;
import unnamed.Subscription;
import unnamed.UserSession;

/**
 * 地区信息业务对象
 */
public class AreaBusiness extends BaseBusiness{

    /** 当前请求处理对象 */
    private Subscription subscription = null;

    public AreaBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Events of any other type are ignored and get no answer from this method.
        if (getEvent() instanceof OpenedCityListEvent) {
            processGetOpenedCity((OpenedCityListEvent)getEvent());
        } else if (getEvent() instanceof CommunityListEvent) {
            processCommnunityList((CommunityListEvent)getEvent());
        } else if (getEvent() instanceof  CityAcceseEvent){
            processCityAccese((CityAcceseEvent)getEvent());
        } else if (getEvent() instanceof  GetLastVisitedCommunityEvent) {
            processGEtLastVisitedCommunity((GetLastVisitedCommunityEvent)getEvent());
        }
    }

    @Override
    public void abort() {
        // 取消当前订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void processGetOpenedCity(OpenedCityListEvent event) {
        // The city flag is read from the request, but the community flag at the next branch is
        // read from the event itself.
        if (event.request().isFromServer()) {
            processGetOpenedCityFromServer(event);
        } else {
            processGetOpenedCityFromDB(event);
        }
    }

    private void processCommnunityList(CommunityListEvent event) {
        if (event.isFromServer()) {
            processCommnunityListFromServer(event);
        } else {
            processCommnunityListFromDB(event);
        }
    }

    private void processGetOpenedCityFromServer(final OpenedCityListEvent event) {

        RestCallback<OpenedCityListEvent.Response> restCallback =
                new RestCallback<OpenedCityListEvent.Response>() {

                    @Override
                    public boolean onResponse(OpenedCityListEvent.Response response) {

                        // 保存服务器数据到数据库
                        if (response != null && response.isSuccess() && response.getResult() != null) {
                            // 插入数据库
                            saveToDb(response.getResult().getCityList());
                        }

                        return true;
                    }

                    @Override
                    public boolean onError() {

                        return false;
                    }
                };

        // 网络请求处理
        OpenedCityListEvent.Rest request =
                getRetrofit().create(OpenedCityListEvent.Rest.class);
        // The success callback saves the city list to the store and leaves the response itself as
        // the server sent it.
        subscription = startRest(request.createGetOpenedCityRequest(), restCallback);
    }

    private void processGetOpenedCityFromDB(final OpenedCityListEvent event) {
        try {
            // db得到城市列表
            List<City> cityList = CityStore.listVisitedCities();
            // 转化为响应bean类
            List<OpenedCityListEvent.CityInfo> cityInfos = dbChangeToBean(cityList);

            // 构造响应
            OpenedCityListEvent.Response response = new OpenedCityListEvent.Response();
            OpenedCityListEvent.GetOpenedCityRespone cityRespone = new OpenedCityListEvent.GetOpenedCityRespone();
            response.setResult(cityRespone);
            // Responses built from the store set ret to 0 so they have the same shape as a
            // successful server reply.
            response.setRet(0);
            cityRespone.setCityList(cityInfos);
            event.setResponse(response);
            responseSuccess();
        } catch (Exception e) {
            responseError(e);
        }
    }

    private void processCommnunityListFromDB(CommunityListEvent event) {
        // db得到城市对应的小区列表
        List<Community> communityList = CommunityStore.listVisitedCommunities(event.request().getAreaId());
        // 转化为响应bean类
        List<CommunityListEvent.Communitity> beanList = dbChangeComnunityToBean(communityList);
        // 构造响应
        CommunityListEvent.Response response = new CommunityListEvent.Response();
        PagedResult<CommunityListEvent.Communitity> responseResult = new PagedResult<>();
        response.setResult(responseResult);
        response.setRet(0);
        responseResult.setDataList(beanList);
        event.setResponse(response);
        // This path has no try block, unlike the city path above, so an exception from the store
        // is not turned into an error response here.
        responseSuccess();
    }

    private void processCommnunityListFromServer(final CommunityListEvent event) {
        RestCallback<CommunityListEvent.Response> restCallback =
                new RestCallback<CommunityListEvent.Response>() {

                    @Override
                    public boolean onResponse(CommunityListEvent.Response response) {

                        // 保存服务器数据到数据库
                        if (response != null && response.isSuccess() && response.getResult() != null) {
                            // 插入数据库
                            saveToDb(event.request().getAreaId(), response.getResult().getDataList());
                        }

                        return true;
                    }

                    @Override
                    public boolean onError() {

                        return false;
                    }
                };

        // 网络请求处理
        CommunityListEvent.Rest request =
                getRetrofit().create(CommunityListEvent.Rest.class);
        subscription = startRest(request.createCommunityListRequest(event.request().getAreaId()), restCallback);
    }

    private void processCityAccese(CityAcceseEvent event) {
        try {
            long cityId = event.request().getCityId();
            String communityCode = event.request().getCommunityCode();
            // Session values are set first, so they stay updated even if a later store call throws
            // and an error response is sent.
            UserSession.getInstance().setCommunityCode(communityCode);
            UserSession.getInstance().setCommunityId(event.request().getCommunityId());

            // 得到对应得实体
            City city = CityStore.findCity(cityId);
            // 不为空，修改标记为是否访问，并更新到数据库
            if (city != null) {
                city.setVisit(true);
                // An unknown city id leaves the city table unchanged.
                CityStore.saveCity(city);
            }

            // 清除标记数据
            CommunityStore.clearLastVisitFlags();

            // 修改最后访问小区的数据
            // 得到小区
            Community community = CommunityStore.findCommunityByCode(communityCode);

            // 如果不为空，修改小区的访问和最后访问标记
            if (community != null) {
                // After all last-visit flags have been cleared, this community is saved as the one
                // with lastVisit set.
                community.setVisit(true);
                community.setLastVisit(true);
                // 保存数据库
                CommunityStore.saveCommunity(community);
            } else {
                // 构建对象，保存到数据库
                Community lastCommunity = new Community();
                // A community not yet stored is created from the request's city id, code, name and
                // id, so the lookup for the last-visited community can find it later.
                lastCommunity.setCityid(event.request().getCityId());
                lastCommunity.setCode(event.request().getCommunityCode());
                lastCommunity.setName(event.request().getCommunityName());
                lastCommunity.setId(event.request().getCommunityId());
                lastCommunity.setVisit(true);
                lastCommunity.setLastVisit(true);
                CommunityStore.saveCommunity(lastCommunity);
            }
            responseSuccess();
        } catch (Exception e) {
            responseError(e);
        }
    }

    private void processGEtLastVisitedCommunity(GetLastVisitedCommunityEvent event) {
        Community community = CommunityStore.findLastVisitedCommunity();
        event.createRespone(community);
        if (event != null && event.response() != null
                && event.response().getResult() != null
                && event.response().getResult().getCode() != null) {
            // The session is restored only when a community was found and it has a code; success
            // is sent either way.
            UserSession.getInstance().setCommunityCode(event.response().getResult().getCode());
            UserSession.getInstance().setCommunityId(event.response().getResult().getId());
            event.response().getResult().getCityid();

        }
        responseSuccess();
    }

    /**
     * A null list gives an empty bean list; only id, name, code and coordinates are copied.
     */
    public List<CommunityListEvent.Communitity> dbChangeComnunityToBean(List<Community> communityList) {
        List<CommunityListEvent.Communitity> communitities = new ArrayList<>();
        if (communityList != null) {
            for(Community item : communityList) {
                CommunityListEvent.Communitity bean = new CommunityListEvent.Communitity();
                bean.setId(item.getId());
                bean.setName(item.getName());
                bean.setCode(item.getCode());
                bean.setLat(item.getLat());
                bean.setLon(item.getLon());
                communitities.add(bean);
            }

        }

        return communitities;
    }

    /**
     * Only the id and name are copied, and a null list gives an empty result.
     */
    public List<OpenedCityListEvent.CityInfo> dbChangeToBean (List<City> cityList) {
        List<OpenedCityListEvent.CityInfo> cityInfos = new ArrayList<>();
        if (cityList != null) {
            for(City item : cityList) {
                OpenedCityListEvent.CityInfo cityInfo = new OpenedCityListEvent.CityInfo();
                cityInfo.setId(item.getId());
                cityInfo.setName(item.getName());
                cityInfos.add(cityInfo);
            }
        }

        return cityInfos;
    }

    /**
     * 保存数据到数据库
     * @param cityList 要保存的列表
     */
    private void saveToDb(List<OpenedCityListEvent.CityInfo> cityList) {
        // Replaces the whole city table with the server's list. A city keeps its visited flag only
        // if its id appears among the previously visited cities, so previously visited cities that
        // are missing from the server list are dropped.
        if (cityList != null) {
            //得到之前已访问过的城市列表
            List<City> dbCityList = CityStore.listVisitedCities();

            // 转化为City实体数组
            List<City> saveList = new ArrayList<>();

            // 遍历城市数组
            for (OpenedCityListEvent.CityInfo item : cityList) {
                // 得到City实体
                City city = new City();
                city.setId(item.getId());
                city.setName(item.getName());

                if (dbCityList != null) {
                    // 和数据库遍历比较，得到它访问标记
                    for (City dbCity : dbCityList) {
                        if (dbCity.getId() == city.getId()) {
                            city.setVisit(true);
                        }
                    }
                }

                // 加入到实体列表中
                saveList.add(city);
            }
            // 清楚原数据
            CityStore.clearCities();
            // 保存数据到数据库
            CityStore.saveCities(saveList);
        } else {
            // A null list from the server empties the city table, which also drops every visit
            // flag.
            CityStore.clearCities();
        }
    }

    /**
     * 保存数据到数据库
     * @param cityId 要保存的列表对应的城市id
     */
    private void saveToDb(long cityId, List<CommunityListEvent.Communitity> communitityList) {
        // Only the communities of the given city are replaced; other cities' rows stay untouched.
        if (communitityList != null) {
            // 得到之前已访问过的该城市的小区列表
            List<Community> dbCommunityList = CommunityStore.listVisitedCommunities(cityId);

            // 转化为Community实体数组
            List<Community> saveList = new ArrayList<>();

            // 遍历小区数组
            for (CommunityListEvent.Communitity item : communitityList) {
                // 得到Community实体
                Community community = new Community();
                community.setCode(item.getCode());
                community.setName(item.getName());
                community.setLat(item.getLat());
                community.setLon(item.getLon());
                community.setCityid(cityId);
                community.setId(item.getId());


                if (dbCommunityList != null) {
                    // 和数据库遍历比较，得到它访问标记，最后访问标记
                    for (Community dbCommunity : dbCommunityList) {
                        // Matching is by community code, and both the visit flag and the stored
                        // lastVisit flag carry over to the new row.
                        if (dbCommunity.getCode().equals(community.getCode())) {
                            community.setVisit(true);
                            community.setLastVisit(dbCommunity.getLastVisit());
                        }
                    }
                }

                // 加入到实体列表中
                saveList.add(community);
            }
            // 清楚原数据
            CommunityStore.clearCommunities(cityId);
            // 保存数据到数据库
            CommunityStore.saveCommunities(saveList);
        } else {
            // A null list empties this city's communities, along with their visit and last-visit
            // flags.
            CommunityStore.clearCommunities(cityId);
        }
    }

}
