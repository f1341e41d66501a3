/*
 * Gson-mapped voice message record holding an audio address, a file path, a creation time and an
 * expiry time. isValib decides whether the message is still current by comparing the clock with
 * the expiry. Equality and hash use id alone.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.TimeUtils;

/**
 * 留言
 * 
 */
public class WaveBean {
	@SerializedName("id")
	private String id;
	/**
	 * The JSON key audioUrl fills the field url, and the accessors use the name url.
	 */
	@SerializedName("audioUrl")
	private String url;
	@SerializedName("createTime")
	private String createTime;

	@SerializedName("filePath")
	private String filePath;

	@SerializedName("expiredTime")
	private String expiredTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}

	/**
	 * Converts expiredTime to milliseconds through TimeUtils.toMillis and returns true only while
	 * the current time is strictly earlier, so at the exact expiry millisecond it already returns
	 * false. Each call reads the clock, so repeated calls can give different results.
	 */
	public boolean isValib() {
		long date = TimeUtils.toMillis(getExpiredTime());
		Date curr = new Date();
		return curr.getTime() < date;

	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		WaveBean waveBean = (WaveBean) o;

		// Two messages with the same id are equal whatever their paths or times, and two messages
		// with null ids are equal as well.
		return id != null ? id.equals(waveBean.id) : waveBean.id == null;

	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}
}
