/*
 * Groups one IM contact's account, last message, relation and the id of the last message the other
 * user has read. Fields carry no annotations, so any JSON mapping uses the field names as keys.
 */
package com.cynonex.o2o.resident.event.resident.bean;

public class IMContactDetailBean {


    private IMAccountBean account;
    private IMMessageBean lastMessage;
    /**
     * A boxed Long that stays null when no read position is known, unlike a primitive that would
     * default to 0.
     */
    private Long targetUserLastReadMsgId;
    private IMRelationBean relation;


    public IMAccountBean getAccount() {
        return account;
    }

    public void setAccount(IMAccountBean account) {
        this.account = account;
    }

    public IMRelationBean getRelation() {
        return relation;
    }

    /**
     * Stores the relation value that getRelation returns.
     */
    public void setRelatiom(IMRelationBean relation) {
        this.relation = relation;
    }

    public IMMessageBean getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(IMMessageBean lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Long getTargetUserLastReadMsgId() {
        return targetUserLastReadMsgId;
    }

    public void setTargetUserLastReadMsgId(Long targetUserLastReadMsgId) {
        this.targetUserLastReadMsgId = targetUserLastReadMsgId;
    }
}
