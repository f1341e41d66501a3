package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 布防模式: one arming mode of the house alarm, with its display name and whether it is the mode
 * currently set. The server's mode -1 is not a real mode and is dropped from the list.
 */
public class AlarmSettingBean {

    @SerializedName("mode")
    private int mode;

    @SerializedName("name")
    private String name;

    /**
     * True for the mode in force; the settings screen also flips it locally when the user picks a
     * mode.
     */
    @SerializedName("setting")
    private boolean setting;

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public boolean isSetting() {
        return setting;
    }

    /**
     * Changes only this bean; marking one mode as set does not clear the flag on the others, so
     * the caller must clear them.
     */
    public void setSetting(boolean setting) {
        this.setting = setting;
    }
}
