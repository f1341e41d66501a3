package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能模块: one butler module shown as a menu entry. sn is the module code that picks the icon and
 * the screen to open, featuresClass is the menu group it is listed under, and sort orders the
 * entries.
 */
public class ModuleGroupBean {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("sn")
    private String sn;

    /**
     * Null when the JSON has no featuresClass, so check it before reading its fields.
     */
    @SerializedName("featuresClass")
    private DictBean featuresClass;

    /**
     * A missing sort reads as 0 and orders with any other entry at 0.
     */
    @SerializedName("sort")
    private int sort;

    /**
     * Gson creates parsed entries through this constructor. The five-argument one is for fixed
     * entries only.
     */
    public ModuleGroupBean() {
    }

    /**
     * Builds a fixed menu entry that the app shows without asking the server.
     */
    public ModuleGroupBean(String id, String name, String sn, DictBean featuresClass, int sort) {
        this.id = id;
        this.name = name;
        this.sn = sn;
        this.featuresClass = featuresClass;
        this.sort = sort;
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public DictBean getFeaturesClass() {
        return featuresClass;
    }

    public void setFeaturesClass(DictBean featuresClass) {
        this.featuresClass = featuresClass;
    }

    /**
     * sort has no setter; only the constructor or parsing sets it.
     */
    public int getSort() {
        return sort;
    }
}
