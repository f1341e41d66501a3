package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "bulletin": a cached community bulletin of a house, with its local read flag.
 */
public class Bulletin {

    /** Not-null value. */
    private String id;
    private String title;
    private String content;
    private String time;
    private String body;
    /**
     * Stored as 1 for true and 0 for false in IS_READ; null leaves the column NULL and reads back
     * as null, not false.
     */
    private Boolean isRead;
    /**
     * The bulletin table declares no link to the house table, so nothing checks this value against
     * a stored house.
     */
    private String houseId;

    public Bulletin() {
    }

    public Bulletin(String id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that BulletinDao.readEntity reads from the cursor.
     */
    public Bulletin(String id, String title, String content, String time, String body, Boolean isRead, String houseId) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.time = time;
        this.body = body;
        this.isRead = isRead;
        this.houseId = houseId;
    }

    /** Not-null value. */
    public String getId() {
        return id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

}
