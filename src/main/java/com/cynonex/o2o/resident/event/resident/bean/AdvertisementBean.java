/*
 * Holds one advertisement record with plain getters and setters, plus a nested AdResourcesBean for
 * each resource file. The no-argument constructor leaves every field at its default except
 * adResources, which starts as an empty list. The one-argument constructor builds a minimal ad
 * from a single URL, using it both as the only resource and as the link.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementBean {

    private String id;
    private int platform;
    private String name;
    private String adLinkUrl;
    /**
     * Fields typed Object accept whatever value is assigned; when filled from JSON by Gson,
     * numbers become Double and objects become maps, so readers must check the runtime type.
     */
    private Object adLinkId;
    private Object relatedId;
    private String agentId;
    private Object adTime;
    private Object effectTime;
    private Object expiredTime;
    private Object adVerify;
    /**
     * The int fields default to 0 when never set.
     */
    private int adpriority;
    private int range;
    private Object sdkCommunityId;
    private String createTime;
    private Object redPacketBean;
    /**
     * Starts as an empty list, so a bean built by either constructor never returns null here; only
     * setAdResources can replace it with null.
     */
    private List<AdResourcesBean> adResources = new ArrayList<>();
    private List<Integer> typeList;

    public AdvertisementBean() {
    }

    /**
     * Example: new AdvertisementBean(u) gives getAdResources() of size 1 whose only element has
     * getUrl() equal to u, and getAdLinkUrl() equal to u; every other field keeps its default.
     */
    public AdvertisementBean(String url) {
        AdResourcesBean bean = new AdResourcesBean();
        bean.setUrl(url);
        adResources.add(bean);
        this.adLinkUrl = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }

    public Object getAdLinkId() {
        return adLinkId;
    }

    public void setAdLinkId(Object adLinkId) {
        this.adLinkId = adLinkId;
    }

    public Object getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(Object relatedId) {
        this.relatedId = relatedId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public Object getAdTime() {
        return adTime;
    }

    public void setAdTime(Object adTime) {
        this.adTime = adTime;
    }

    public Object getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(Object effectTime) {
        this.effectTime = effectTime;
    }

    public Object getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Object expiredTime) {
        this.expiredTime = expiredTime;
    }

    public Object getAdVerify() {
        return adVerify;
    }

    public void setAdVerify(Object adVerify) {
        this.adVerify = adVerify;
    }

    public int getAdpriority() {
        return adpriority;
    }

    public void setAdpriority(int adpriority) {
        this.adpriority = adpriority;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public Object getSdkCommunityId() {
        return sdkCommunityId;
    }

    public void setSdkCommunityId(Object sdkCommunityId) {
        this.sdkCommunityId = sdkCommunityId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getRedPacketBean() {
        return redPacketBean;
    }

    public void setRedPacketBean(Object redPacketBean) {
        this.redPacketBean = redPacketBean;
    }

    /**
     * Returns the live list, so adding to it changes this bean.
     */
    public List<AdResourcesBean> getAdResources() {
        return adResources;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setAdResources(List<AdResourcesBean> adResources) {
        this.adResources = adResources;
    }

    public List<Integer> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Integer> typeList) {
        this.typeList = typeList;
    }

    /**
     * Static, so instances need no enclosing AdvertisementBean; md5 and size are typed Object and
     * keep whatever value they are given.
     */
    public static class AdResourcesBean {

        private String url;
        private Object md5;
        private String name;
        private Object size;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Object getMd5() {
            return md5;
        }

        public void setMd5(Object md5) {
            this.md5 = md5;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getSize() {
            return size;
        }

        public void setSize(Object size) {
            this.size = size;
        }
    }
}
