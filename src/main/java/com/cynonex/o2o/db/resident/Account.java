/*
 * Holds one row of the account table as a plain mutable object. AccountDao builds it from cursor
 * columns through the twelve-argument constructor or the setters, and reads it back through the
 * getters when binding statements. Besides the column values, it carries a DaoSession that
 * AccountDao hands over when it attaches the entity. getThirdPartyInfoList needs that session to
 * load the related ThirdPartyInfo rows on first access and then caches them, and
 * resetThirdPartyInfoList drops the cache so the next call queries again.
 */
package com.cynonex.o2o.db.resident;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "account": the signed-in user as stored in the per-account database.
 */
public class Account {

    /**
     * A null id is left unbound by AccountDao.bindValues, so SQLite assigns one and
     * AccountDao.updateKeyAfterInsert copies that row id back here.
     */
    private Long id;
    /**
     * This is the value handed to the ThirdPartyInfo query; changing it does not touch an already
     * cached list until resetThirdPartyInfoList is called.
     */
    private String phonenum;
    private String name;
    private String token;
    private Integer sex;
    private String avatar;
    private String addr;
    private String idcard;
    private Integer permission;
    /**
     * The boxed Booleans have three states: null is stored as SQL NULL, while true and false are
     * stored as 1 and 0 by AccountDao.
     */
    private Boolean isBindQQ;
    private Boolean isBindWechat;
    private String openId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null means not loaded yet; both getThirdPartyInfoList and resetThirdPartyInfoList work only
     * through this null state.
     */
    private List<ThirdPartyInfo> thirdPartyInfoList;

    public Account() {
    }

    public Account(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column indexes 0 to 11 that AccountDao.readEntity reads, so
     * a new column must be added in both places in the same position.
     */
    public Account(Long id, String phonenum, String name, String token, Integer sex, String avatar, String addr, String idcard, Integer permission, Boolean isBindQQ, Boolean isBindWechat, String openId) {
        this.id = id;
        this.phonenum = phonenum;
        this.name = name;
        this.token = token;
        this.sex = sex;
        this.avatar = avatar;
        this.addr = addr;
        this.idcard = idcard;
        this.permission = permission;
        this.isBindQQ = isBindQQ;
        this.isBindWechat = isBindWechat;
        this.openId = openId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without this session, getThirdPartyInfoList cannot reach ThirdPartyInfoDao and throws a
        // DaoException.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public Boolean getIsBindQQ() {
        return isBindQQ;
    }

    public void setIsBindQQ(Boolean isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public Boolean getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(Boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ThirdPartyInfo> getThirdPartyInfoList() {
        // This check runs without the lock, so once the list is loaded, later calls return it
        // without querying or synchronizing.
        if (thirdPartyInfoList == null) {
            // For example, an Account made with new and never inserted or loaded through a DAO
            // fails here instead of returning an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The list holds every ThirdPartyInfo whose phonenum equals this entity's phonenum, not its id.
            ThirdPartyInfoDao targetDao = daoSession.getThirdPartyInfoDao();
            // The query runs outside the lock, so two threads that arrive together can both query
            // the database.
            List<ThirdPartyInfo> thirdPartyInfoListNew = targetDao._queryAccount_ThirdPartyInfoList(phonenum);
            synchronized (this) {
                // The second check under the lock keeps whichever list was stored first, so every
                // caller afterwards sees the same list instance and a racing thread's result is
                // dropped.
                if(thirdPartyInfoList == null) {
                    thirdPartyInfoList = thirdPartyInfoListNew;
                }
            }
        }
        return thirdPartyInfoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetThirdPartyInfoList() {
        // This shares the lock with the assignment in getThirdPartyInfoList, so a reset cannot be
        // lost between that method's second null check and its store.
        thirdPartyInfoList = null;
    }

}
