/*
 * Maps one house binding from JSON through Gson: its id, login flag, address, community,
 * construction, smart-home binding flag, device info and vid. Construction and HouseDeviceInfo are
 * static nested types without annotations, so their JSON keys are their field names. The login and
 * smartHomeBind flags start as false; isSmartHomeBind also turns a null value into false, so
 * callers always get true or false.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

public class HouseBean {

    @SerializedName("id")
    private String id;

    /**
     * Starts as false, and Gson keeps that default when the login key is absent.
     */
    @SerializedName("login")
    private boolean login = false;

    @SerializedName("construction")
    private Construction construction;

    @SerializedName("addr")
    private String addr;

    @SerializedName("community")
    private CommunityBean community;

    /**
     * A boxed Boolean, so a JSON null or a setter call with null can clear it despite the false
     * initializer; the getter below absorbs that.
     */
    @SerializedName("smartHomeBind")
    private Boolean smartHomeBind = false;

    @SerializedName("deviceInfo")
    private HouseDeviceInfo deviceInfo;

    /**
     * A boxed Long, so a missing vid reads as null rather than 0.
     */
    @SerializedName("vid")
    private Long vid;

    public HouseDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(HouseDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public Construction getConstruction() {
        return construction;
    }

    public void setConstruction(Construction construction) {
        this.construction = construction;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public CommunityBean getCommunity() {
        return community;
    }

    public void setCommunity(CommunityBean community) {
        this.community = community;
    }

    /**
     * Maps null to false, so for a response of "smartHomeBind": null this returns false; the
     * declared type is Boolean, but the value is never null.
     */
    public Boolean isSmartHomeBind() {
        return smartHomeBind == null ? false : smartHomeBind;
    }

    public void setSmartHomeBind(Boolean smartHomeBind) {
        this.smartHomeBind = smartHomeBind;
    }

    public Long getVid() {
        return vid;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }

    /**
     * Its only constructor takes fullName and communityId, so code that builds one directly leaves
     * id and name null until they are set.
     */
    public static class Construction{
        private String id;
        private String name;
        private String fullName;
        private String communityId;

        public Construction(String fullName, String communityId) {
            this.fullName = fullName;
            this.communityId = communityId;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }
    }


    /**
     * The one-argument constructor sets only the QR code content, leaving userId and apartmentId
     * null; the no-arg constructor leaves all three null.
     */
    public static class HouseDeviceInfo {

        private String userId;
        private Long apartmentId;
        private String qrcodeContent;

        public HouseDeviceInfo() {
        }

        public HouseDeviceInfo(String qrcodecontent) {
            this.qrcodeContent = qrcodecontent;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Long getApartmentId() {
            return apartmentId;
        }

        public void setApartmentId(Long apartmentId) {
            this.apartmentId = apartmentId;
        }

        public String getQrcodeContent() {
            return qrcodeContent;
        }

        public void setQrcodeContent(String qrcodeContent) {
            this.qrcodeContent = qrcodeContent;
        }
    }
}
