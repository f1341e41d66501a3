/*
 * Wraps a list of IM contact details under the key buildingManager.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import java.util.List;

public class IMContactDetailResultBean {

    /**
     * Null until set; the getter returns this list itself, not a copy.
     */
    private List<IMContactDetailBean> buildingManager;


    public List<IMContactDetailBean> getBuildingManager() {
        return buildingManager;
    }

    public void setBuildingManager(List<IMContactDetailBean> buildingManager) {
        this.buildingManager = buildingManager;
    }

}
