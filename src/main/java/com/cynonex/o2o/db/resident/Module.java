package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "module": a butler module and the group it is shown in.
 */
public class Module {

    /** Not-null value. */
    private String id;
    /**
     * Only id is required. The other fields may be null and are stored as NULL by ModuleDao.
     */
    private String name;
    private String sn;
    private Integer groupId;
    private String groupName;

    public Module() {
    }

    /**
     * Key-only constructor; the remaining fields stay null until set.
     */
    public Module(String id) {
        this.id = id;
    }

    public Module(String id, String name, String sn, Integer groupId, String groupName) {
        this.id = id;
        this.name = name;
        this.sn = sn;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /** Not-null value. */
    public String getId() {
        return id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(String id) {
        // A null id makes the insert fail when ModuleDao binds the key.
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
