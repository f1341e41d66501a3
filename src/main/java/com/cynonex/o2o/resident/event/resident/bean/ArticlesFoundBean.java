/*
 * Holds one lost-and-found record as plain fields, each read and written only through its own
 * getter and setter pair. No accessor validates, converts or copies its argument, so whatever a
 * caller stores is returned unchanged. Besides the record data, it carries a position value set
 * apart under the local param marker, which starts at 0 and changes only through setPosition.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import java.util.List;

/**
 * 失物招领实体...
 */

public class ArticlesFoundBean {


    /**
     * 招领id
     */
    private String id;
    /**
     * 招领图片
     */
    private List<ArticlesFoundPic> articlesPicUrls;
    /**
     * 丢失人id
     */
    private String lostUserOpenId;
    /**
     * 丢失开始时间
     */
    private String articlesLostTimeBegin;
    /**
     * 丢失结束时间
     */
    private String articlesLostTimeEnd;
    /**
     * 招领类型
     */
    private Integer type;
    /**
     * 招领状态
     */
    private Integer articlesStatus;
    /**
     * 处理结果
     */
    private String processResult;
    /**
     * 招领标题
     */
    private String title;
    /**
     * 招领描述
     */
    private String articlesDescribe;
    /**
     * 联系电话
     */
    private String contactPhone;
    /**
     * 联系人地址
     */
    private String contactAddr;
    /**
     * 联系人
     */
    private String contactPersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean; it is null until a list has been set.
     */
    public List<ArticlesFoundPic> getArticlesPicUrls() {
        return articlesPicUrls;
    }

    public void setArticlesPicUrls(List<ArticlesFoundPic> articlesPicUrls) {
        this.articlesPicUrls = articlesPicUrls;
    }

    public String getLostUserOpenId() {
        return lostUserOpenId;
    }

    public void setLostUserOpenId(String lostUserOpenId) {
        this.lostUserOpenId = lostUserOpenId;
    }

    /**
     * Both ends of the lost-time range are kept as raw strings, so no format check or
     * begin-before-end ordering is enforced here.
     */
    public String getArticlesLostTimeBegin() {
        return articlesLostTimeBegin;
    }

    public void setArticlesLostTimeBegin(String articlesLostTimeBegin) {
        this.articlesLostTimeBegin = articlesLostTimeBegin;
    }

    public String getArticlesLostTimeEnd() {
        return articlesLostTimeEnd;
    }

    public void setArticlesLostTimeEnd(String articlesLostTimeEnd) {
        this.articlesLostTimeEnd = articlesLostTimeEnd;
    }

    /**
     * Type and status are boxed Integers and stay null until set, so unboxing them into an int on
     * an unset bean throws a NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getArticlesStatus() {
        return articlesStatus;
    }

    public void setArticlesStatus(Integer articlesStatus) {
        this.articlesStatus = articlesStatus;
    }

    public String getProcessResult() {
        return processResult;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticlesDescribe() {
        return articlesDescribe;
    }

    public void setArticlesDescribe(String articlesDescribe) {
        this.articlesDescribe = articlesDescribe;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactAddr() {
        return contactAddr;
    }

    public void setContactAddr(String contactAddr) {
        this.contactAddr = contactAddr;
    }

    public String getContactPersion() {
        return contactPersion;
    }

    public void setContactPersion(String contactPersion) {
        this.contactPersion = contactPersion;
    }

    /************** local param *******************/
    private int position = 0;

    /**
     * Starts at 0 and is not part of the record data above; it keeps whatever index a caller last
     * passed to setPosition.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
