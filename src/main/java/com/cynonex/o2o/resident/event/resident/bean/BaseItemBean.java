package com.cynonex.o2o.resident.event.resident.bean;

/**
 * One row of a built list: a title and a value text, with flags for the row's kind (group header,
 * total row, plain item). A new row has no flag set.
 */
public class BaseItemBean {
    private String name;
    private String value;
    /**
     * The three kind flags have no setters and start false, so nothing outside this class can mark
     * a row as a header, total or item.
     */
    private boolean group;
    private boolean count;
    private boolean item;

    public BaseItemBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isCount() {
        return count;
    }

    public boolean isItem() {
        return item;
    }
}
