/*
 * Holds one appkey and apptoken pair for each of four push channels: ddpush, hwpush, xmpush and
 * jpush. The outer fields carry no annotations, so Gson matches them to JSON keys by their field
 * names.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

public class SettingBean {
	
	private PUSH ddpush;
	
	private PUSH hwpush;
	
	private PUSH xmpush;
	
	private PUSH jpush;

	public PUSH getDdpush() {
		return ddpush;
	}

	public void setDdpush(PUSH ddpush) {
		this.ddpush = ddpush;
	}

	public PUSH getHwpush() {
		return hwpush;
	}

	public void setHwpush(PUSH hwpush) {
		this.hwpush = hwpush;
	}

	public PUSH getXmpush() {
		return xmpush;
	}

	public void setXmpush(PUSH xmpush) {
		this.xmpush = xmpush;
	}

	public PUSH getJpush() {
		return jpush;
	}

	public void setJpush(PUSH jpush) {
		this.jpush = jpush;
	}	
	
	/**
	 * PUSH is a non-static inner class, so each instance keeps a reference to a SettingBean. Code
	 * outside the class must create one as settingBean.new PUSH().
	 */
	public class PUSH{
		@SerializedName("apptoken")
		private String appToken;
		
		@SerializedName("appkey")
		private String appKey;

		public String getAppToken() {
			return appToken;
		}

		public void setAppToken(String appToken) {
			this.appToken = appToken;
		}

		public String getAppKey() {
			return appKey;
		}

		public void setAppKey(String appKey) {
			this.appKey = appKey;
		}
	}
}
