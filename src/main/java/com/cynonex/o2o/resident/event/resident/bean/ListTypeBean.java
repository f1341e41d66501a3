/*
 * Tags a list entry as an item, a group or a count through one int field that starts as an item.
 * The setters only move the entry to the group or count type; none of them sets it back to the
 * item type.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

public class ListTypeBean implements Serializable {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_COUNT = 2;

    /**
     * Exactly one of isItem, isGroup and isCount is true at any time, because each compares this
     * single field against a different constant.
     */
    private int type = TYPE_ITEM;

    public boolean isGroup() {
        return (type == TYPE_GROUP);
    }

    public boolean isCount() {
        return (type == TYPE_COUNT);
    }

    public boolean isItem() {
        return (type == TYPE_ITEM);
    }

    public void setGroupType() {
        type = TYPE_GROUP;
    }

    public void setCountType() {
        type = TYPE_COUNT;
    }
}
