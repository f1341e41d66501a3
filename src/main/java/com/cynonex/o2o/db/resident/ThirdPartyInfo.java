/*
 * Plain holder for one row of the thirdPartyInfo table: eleven nullable fields, each with a getter
 * and setter. ThirdPartyInfoDao fills it either through the full constructor or field by field,
 * and writes it back in a fixed column order. Its lookup by account matches on phonenum, so rows
 * sharing a phone number form one list. No field is checked or derived here, and every value,
 * including id, may be null.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "thirdPartyInfo": one QQ or WeChat identity of an account. The rows
 * of an account are found by phonenum, which is how Account resolves its thirdPartyInfoList.
 */
public class ThirdPartyInfo {

    /**
     * Left null on a new entity so that the table assigns the key on insert; ThirdPartyInfoDao
     * then writes the generated row id back here.
     */
    private Long id;
    private String appId;
    private String appName;
    private String openId;
    private String nickName;
    /**
     * Stored as an SQLite INTEGER; what its values stand for is not fixed by this code.
     */
    private Integer sex;
    private String headimgurl;
    /**
     * Three-state flag: null is kept apart from false, because the DAO binds nothing for null and
     * stores true and false as 1 and 0.
     */
    private Boolean isBind;
    private String unionId;
    private String platform;
    /**
     * Join value for the account lookup: ThirdPartyInfoDao selects the rows whose phonenum equals
     * the given number, so changing it moves this row into another account's list.
     */
    private String phonenum;

    public ThirdPartyInfo() {
    }

    /**
     * Creates an entity with only its key set and every other field null.
     */
    public ThirdPartyInfo(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order ThirdPartyInfoDao.readEntity passes in; reordering
     * parameters of the same type here would silently shift values into the wrong fields.
     */
    public ThirdPartyInfo(Long id, String appId, String appName, String openId, String nickName, Integer sex, String headimgurl, Boolean isBind, String unionId, String platform, String phonenum) {
        this.id = id;
        this.appId = appId;
        this.appName = appName;
        this.openId = openId;
        this.nickName = nickName;
        this.sex = sex;
        this.headimgurl = headimgurl;
        this.isBind = isBind;
        this.unionId = unionId;
        this.platform = platform;
        this.phonenum = phonenum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public Boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(Boolean isBind) {
        this.isBind = isBind;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

}
