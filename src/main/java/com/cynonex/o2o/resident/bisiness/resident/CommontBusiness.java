/*
 * Handles shared app data through five event types. App configuration is put into the global
 * config, and an APK version check is recorded in the version store. Dictionary lists are sorted
 * by id, web content packages are downloaded and unzipped, and BulterModule lists are served from
 * the local module store both before and after the server reply. Each handler starts one REST
 * request whose callback post-processes the reply, and the subscription field keeps the last one
 * so abort can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Module;
import com.cynonex.o2o.db.resident.Version;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.DictListEvent;
import com.cynonex.o2o.resident.event.resident.WebContentUpdateEvent;
import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.cynonex.o2o.resident.event.resident.bean.WebUpdateBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BaseEvent;
import unnamed.EventBusManager;
import unnamed.FileDownloader;
import unnamed.Logger;
import unnamed.ModuleStore;
import unnamed.StreamUtils;
import unnamed.Subscription;
import unnamed.SuccessEvent;
import unnamed.TimeUtils;
import unnamed.VersionRepository;
import unnamed.ZipUtils;

/**
 * 公用业务 ：获取字典数据
 */
public class CommontBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public CommontBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Event types not listed here start no request.
        if (getEvent() instanceof AppConfigEvent) {
            process((AppConfigEvent) getEvent());
        } else if (getEvent() instanceof APKUpdateEvent) {
            processApkUpdate((APKUpdateEvent) getEvent());
        } else if (getEvent() instanceof DictListEvent) {
            processDictList((DictListEvent) getEvent());
        } else if (getEvent() instanceof WebContentUpdateEvent) {
            processWebContentUpdate((WebContentUpdateEvent) getEvent());
        } else if (getEvent() instanceof BulterModuleEvent) {
            processBulterModule((BulterModuleEvent) getEvent());
        }
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void process(final AppConfigEvent event) {

        RestCallback<AppConfigEvent.Response> callback = new RestCallback<AppConfigEvent.Response>() {
            @Override
            public boolean onResponse(AppConfigEvent.Response response) {

                // The config singleton is changed only by a successful reply with a result;
                // otherwise the old config stays.
                if(response!=null&&response.isSuccess()){
                    AppConfigBean result =  response.getResult();

                    if(result!=null){
                        AppConfig.getInstance().setConfig(result);
                    }
                }

                return true;
            }

            @Override
            public boolean onError() {

                return false;
            }
        };

        AppConfigEvent.Rest rest = getRetrofit().create(AppConfigEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    private void processApkUpdate(final APKUpdateEvent event) {
        RestCallback<APKUpdateEvent.Response> callback = new RestCallback<APKUpdateEvent.Response>() {
            @Override
            public boolean onResponse(APKUpdateEvent.Response response) {
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    VersionBean bean = response.getResult();
                    // Looks for a stored version matching the server bean; what counts as a match
                    // is decided by the repository.
                    Version dbVersion = VersionRepository.findMatchingVersion(bean);

                    if (dbVersion != null) {
                        // A stored record inserted on an earlier day marks the reply as checked;
                        // its insert time is not refreshed in that branch, so checks on later days
                        // mark it again.
                        if(!TimeUtils.isSameDay(new Date().getTime(), TimeUtils.parseTime(dbVersion.getInsertTime()))){
                            response.setChecked(true);
                        }else {
                            // A record already stored today only has its insert time moved to now,
                            // and the reply stays unchecked.
                            dbVersion.setInsertTime(TimeUtils.format(new Date().getTime()));
                            VersionRepository.saveVersion(dbVersion);
                        }
                    } else {
                        // A version seen for the first time is stored with today's insert time and
                        // is not marked.
                        saveToDb(bean);

                    }
                }

                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        APKUpdateEvent.Rest rest = getRetrofit().create(APKUpdateEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processDictList(final DictListEvent event) {


        RestCallback<DictListEvent.Response> callback = new RestCallback<DictListEvent.Response>() {
            @Override
            public boolean onResponse(final DictListEvent.Response response) {
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    // Sorts the reply list in place, ascending by id, before the caller sees it.
                    sort(response.getResult());
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        DictListEvent.Rest rest = getRetrofit().create(DictListEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);

    }


    private void processWebContentUpdate(final WebContentUpdateEvent event) {

        RestCallback<WebContentUpdateEvent.Response> callback = new RestCallback<WebContentUpdateEvent.Response>() {
            @Override
            public boolean onResponse(WebContentUpdateEvent.Response response) {

                if (response != null && response.isSuccess() && response.getResult() != null) {
                    List<WebUpdateBean> array = response.getResult();
                    for (WebUpdateBean item : array) {
                        // Only items with update flag 2 and a version entry are fetched; all
                        // others are skipped.
                        if (item.getUpdateFlag() == 2 &&
                                item.getVersion() != null) {
                            String path = item.getVersion().getUrl();

                            // The save path is joined to the file name with no separator added, so
                            // it must end with one; the archive is later unzipped into that same
                            // directory.
                            long percent = FileDownloader.downloadFile(path, event.request().getSavePath() + StreamUtils.getFileName(path), true);

                            // A negative result means the download failed, and returning here
                            // skips every remaining item.
                            if (percent < 0) {
                                Logger.debug("下载失败");
                                return true;
                            }

                            try {
                                ZipUtils.unzip(event.request().getSavePath() + StreamUtils.getFileName(path), event.request().getSavePath(), true);

                                // A success event is posted to the main thread once for each
                                // unzipped package.
                                EventBusManager.getInstance().postMain(new SuccessEvent(true));

                            } catch (IOException e) {
                                // An unzip error is logged, and the loop moves on to the next
                                // item.
                                Logger.debug(e.getMessage());
                                Logger.error(e.getMessage());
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
        WebContentUpdateEvent.Rest rest = getRetrofit().create(WebContentUpdateEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processBulterModule(final BulterModuleEvent event) {

        // Answers from the cached modules first, so the caller has data before the network reply;
        // responseSuccess is called again after the reply.
        processBulterModuleFromDb(event);

        RestCallback<BulterModuleEvent.Response> callback = new RestCallback<BulterModuleEvent.Response>() {
            @Override
            public boolean onResponse(BulterModuleEvent.Response response) {

                if (response != null && response.isSuccess() && response.getResult() != null) {

                    List<ModuleGroupBean> array = response.getResult();

                    // A non-empty server list replaces the whole module cache.
                    saveToDb(array);
                }

                // Re-reads the store so the second response shows the saved server data, or the
                // old cache if the reply was empty or unsuccessful.
                processBulterModuleFromDb(event);

                return true;
            }

            @Override
            public boolean onError() {
                // On error the earlier cached response stands and nothing is sent again.
                return false;
            }
        };

        BulterModuleEvent.Rest rest = getRetrofit().create(BulterModuleEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request().getCommunityId(),
                event.request().getCommend(), event.request().isHide(), event.request().getFeaturesClass()), callback);
    }

    /**
     * Builds the response from every stored module and reports success, even when the store is
     * empty and the result is null.
     */
    private void processBulterModuleFromDb(BulterModuleEvent event) {
        List<Module> dbArray = ModuleStore.listModules();

        List<ModuleGroupBean> result = changeToModuleGroupBean(dbArray);

        event.createResponse(result);

        responseSuccess();
    }

    private void saveToDb(List<ModuleGroupBean> array) {
        if (array != null && array.size() > 0) {

            // Clearing happens only with new data in hand, so an empty reply never wipes the
            // cache.
            ModuleStore.clearModules();

            List<Module> saveArray = new ArrayList<>();
            for (ModuleGroupBean item : array) {
                Module dto = new Module();

                dto.setId(item.getId());
                dto.setName(item.getName());
                dto.setSn(item.getSn());

                // Modules without a feature class keep their group fields unset.
                if(item.getFeaturesClass()!=null) {
                    dto.setGroupId(item.getFeaturesClass().getId());
                    dto.setGroupName(item.getFeaturesClass().getName());
                }

                saveArray.add(dto);
            }
            ModuleStore.saveModules(saveArray);
        }
    }

    /**
     * Returns null for a null or empty list; each bean gets a DictBean built from the stored group
     * id and name, even when those were never set.
     */
    private List<ModuleGroupBean> changeToModuleGroupBean(List<Module> dataList) {
        List<ModuleGroupBean> resultList = null;
        if (dataList != null && dataList.size() > 0) {
            resultList = new ArrayList<>();
            for (Module item : dataList) {
                ModuleGroupBean bean = new ModuleGroupBean();

                bean.setId(item.getId());
                bean.setName(item.getName());
                bean.setSn(item.getSn());
                bean.setFeaturesClass(new DictBean(item.getGroupId(),item.getGroupName()));

                resultList.add(bean);
            }
        }

        return resultList;
    }

    /**
     * The comparator puts larger ids after smaller ones, so ids 3, 1, 2 end up as 1, 2, 3.
     */
    private void sort(List<DictBean> list) {

        if (list != null) {
            Collections.sort(list, new Comparator<DictBean>() {

                @Override
                public int compare(DictBean lhs, DictBean rhs) {
                    return lhs.getId() > rhs.getId() ? 1 : -1;
                }
            });
        }
    }

    /**
     * Records a first-seen version; the insert time written here is what the same-day check above
     * compares against.
     */
    private void saveToDb(VersionBean bean) {
        if (bean != null) {
            Version dto = new Version();

            dto.setNotes(bean.getNotes());
            dto.setReleaseTime(bean.getReleaseTime());
            dto.setUpdateTime(bean.getUpdateTime());
            dto.setTitle(bean.getTitle());
            dto.setSaveFile(bean.getSaveFilePath());
            dto.setForceUpdate(bean.isForceUpdate());
            dto.setVersionCode(bean.getVersionCode());
            dto.setVersionName(bean.getVersionName());
            dto.setUrl(bean.getUrl());
            dto.setInsertTime(TimeUtils.format(new Date().getTime()));
            VersionRepository.saveVersion(dto);
        }
    }
}
