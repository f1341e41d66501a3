/*
 * Handles settings events: it fetches the settings over REST and hands a successful result to
 * saveToDb, and it clears the cache by deleting the listed file paths locally. The request started
 * by the settings fetch is kept so abort() can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.SettingClearCacheEvent;
import com.cynonex.o2o.resident.event.resident.SettingEvent;
import com.cynonex.o2o.resident.event.resident.bean.SettingBean;

import unnamed.BaseEvent;
import unnamed.FileUtils;
import unnamed.Subscription;

/**
 * 配置business
 *
 */
public class SettingBusiness extends BaseBusiness {
    /**
     * 网络请求订阅
     */
    private Subscription subscription = null;

    public SettingBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * 处理
     */
    @Override
    protected void process() {
          /*
         * 根据Event类型进行分类处理
         */
        if (getEvent() instanceof SettingEvent) {
            // Event types other than the two handled here get no response.
            processGetSetting((SettingEvent) getEvent());
        } else if(getEvent() instanceof SettingClearCacheEvent){
            processClearCashe((SettingClearCacheEvent)getEvent());
        }
    }

    /**
     * 清除缓存
     * @param event
     */
    private void processClearCashe(SettingClearCacheEvent event){
        // A missing request or file list still counts as success, since there is nothing to
        // delete.
        if(event.request() == null || event.request().getFileList() == null) {
            responseSuccess();
            return;
        }
        for(String filePath : event.request().getFileList()) {
            // The result of each delete is not checked, so the event reports success even if some
            // paths could not be removed.
            FileUtils.delete(filePath);
        }
        responseSuccess();
    }

    /**
     * 中断
     */
    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 保存配置到数据库，目前为空实现
     * @param setting
     */
    private void saveToDb(SettingBean setting) {
    }
    /**
     * 获取配置
     *
     * @param event 配置事件
     */
    private void processGetSetting(final SettingEvent event) {

        // 网络回调接口
        RestCallback<SettingEvent.Response> restCallback = new RestCallback<SettingEvent.Response>() {
            @Override
            public boolean onResponse(SettingEvent.Response response) {
                // Only a successful response with a non-null result is passed to saveToDb, and its
                // body is empty.
                if (response != null && response.isSuccess()) {
                    if (response.getResult() != null) {
                        saveToDb(response.getResult());
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                // Unlike onResponse, this returns false. What that value means is decided by
                // startRest.
                return false;
            }
        };

        // 创建请求对象
        SettingEvent.Rest request = getRetrofit().create(SettingEvent.Rest.class);

        // 启动网络请求
        subscription = startRest(request.createRequest(), restCallback);

    }
}
