/*
 * Holds the data of one house record: a String id plus nullable boxed fields, so an unset value
 * stays null. DaoSession registers this class with HouseDao, which does the database work; this
 * class only stores and returns values. Every field has a plain getter and setter, and none of
 * them checks or converts what it is given.
 */
package com.cynonex.o2o.db.resident;

public class House {

    /**
     * A String key, unlike FileUpload's primitive long id, so an unset key is null rather than 0.
     */
    private String id;

    private String name;
    private Integer floor;
    private String position;
    private String community;
    private String cityName;
    private String thumbUrl;
    /**
     * Boolean rather than boolean, so null is a third state besides true and false; code that
     * unboxes it must handle null or it will throw NullPointerException.
     */
    private Boolean isLogin;
    private String communityId;
    private String complaintsTel;
    private String consultationTel;
    private String address;
    private String communityCode;
    private String waveId;
    /**
     * Kept as a String here, while InvitationWave keeps its waveCreateTime as a Long, so moving
     * the value between the two classes needs a conversion.
     */
    private String waveCreateTime;
    private String waveAudioUrl;
    private String waveFilePath;
    private Boolean smartHomeBind;
    private Long vid;
    private String qrcodecontent;

    /**
     * Leaves every field null, including the id.
     */
    public House() {
    }

    /**
     * Sets only the key; every other field stays null until a setter runs.
     */
    public House(String id) {
        this.id = id;
    }

    /**
     * Takes all twenty fields in declaration order. Most of them are Strings, so swapping two
     * String arguments still compiles and quietly stores values in the wrong fields.
     */
    public House(String id, String name, Integer floor, String position, String community, String cityName, String thumbUrl, Boolean isLogin, String communityId, String complaintsTel, String consultationTel, String address, String communityCode, String waveId,
                 String waveCreateTime, String waveAudioUrl, String waveFilePath, Boolean smartHomeBind, Long vid, String qrcodecontent) {
        this.id = id;
        this.name = name;
        this.floor = floor;
        this.position = position;
        this.community = community;
        this.cityName = cityName;
        this.thumbUrl = thumbUrl;
        this.isLogin = isLogin;
        this.communityId = communityId;
        this.complaintsTel = complaintsTel;
        this.consultationTel = consultationTel;
        this.address = address;
        this.communityCode = communityCode;
        this.waveId = waveId;
        this.waveCreateTime = waveCreateTime;
        this.waveAudioUrl = waveAudioUrl;
        this.waveFilePath = waveFilePath;
        this.smartHomeBind = smartHomeBind;
        this.vid = vid;
        this.qrcodecontent = qrcodecontent;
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

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * The getter keeps the get prefix in front of the isLogin name, which gives getIsLogin rather
     * than isLogin.
     */
    public Boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getComplaintsTel() {
        return complaintsTel;
    }

    public void setComplaintsTel(String complaintsTel) {
        this.complaintsTel = complaintsTel;
    }

    public String getConsultationTel() {
        return consultationTel;
    }

    public void setConsultationTel(String consultationTel) {
        this.consultationTel = consultationTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getWaveId() {
        return waveId;
    }

    public void setWaveId(String waveId) {
        this.waveId = waveId;
    }

    public String getWaveCreateTime() {
        return waveCreateTime;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into waveCreateTime.
     */
    public void setWaveCreateTime(String wavecreate_time) {
        this.waveCreateTime = wavecreate_time;
    }

    public String getWaveAudioUrl() {
        return waveAudioUrl;
    }

    public void setWaveAudioUrl(String waveAudioUrl) {
        this.waveAudioUrl = waveAudioUrl;
    }

    public String getWaveFilePath() {
        return waveFilePath;
    }

    public void setWaveFilePath(String waveFilePath) {
        this.waveFilePath = waveFilePath;
    }

    public Boolean getSmartHomeBind() {
        return smartHomeBind;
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
     * Last accessor pair; any field added to this class needs its own pair and a place in the full
     * constructor.
     */
    public String getQrcodecontent() {
        return qrcodecontent;
    }

    public void setQrcodecontent(String qrcodecontent) {
        this.qrcodecontent = qrcodecontent;
    }

}
