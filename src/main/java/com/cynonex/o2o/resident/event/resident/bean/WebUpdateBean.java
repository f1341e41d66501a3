/*
 * Gson-mapped update check result with an int update flag and the version details. The flag's
 * values are not interpreted here, and an absent key leaves it at 0.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 升级数据
 * 
 */
public class WebUpdateBean {

	@SerializedName("updateFlag")
	private int updateFlag;
	@SerializedName("version")
	private WebVersionBean version;

	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	public WebVersionBean getVersion() {
		return version;
	}

	public void setVersion(WebVersionBean version) {
		this.version = version;
	}

}
