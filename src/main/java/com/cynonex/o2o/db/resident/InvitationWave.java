/*
 * Holds one invitation wave record keyed by waveId, along with a houseId, two Long time values,
 * and an audio URL and file path. It has plain getters and setters and no checks. DaoSession
 * registers it with InvitationWaveDao.
 */
package com.cynonex.o2o.db.resident;

public class InvitationWave {

    private String waveId;

    private String houseId;

    /**
     * Long here but a String in House, so the two waveCreateTime values cannot be assigned to each
     * other directly.
     */
    private Long waveCreateTime;

    private Long expiredTime;

    private String waveAudioUrl;

    private String waveFilePath;

    public InvitationWave() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public InvitationWave(String waveId) {
        this.waveId = waveId;
    }

    public InvitationWave(String waveId, String houseId, Long waveCreateTime, Long expiredTime, String waveAudioUrl, String waveFilePath) {
        this.waveId = waveId;
        this.houseId = houseId;
        this.waveCreateTime = waveCreateTime;
        this.expiredTime = expiredTime;
        this.waveAudioUrl = waveAudioUrl;
        this.waveFilePath = waveFilePath;
    }

    public String getWaveId() {
        return waveId;
    }

    public void setWaveId(String waveId) {
        this.waveId = waveId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Long getWaveCreateTime() {
        return waveCreateTime;
    }

    /**
     * The snake_case parameter still sets the waveCreateTime field.
     */
    public void setWaveCreateTime(Long wave_create_time) {
        this.waveCreateTime = wave_create_time;
    }

    public Long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getWaveAudioUrl() {
        return waveAudioUrl;
    }

    public void setWaveAudioUrl(String waveAudioUrl) {
        this.waveAudioUrl = waveAudioUrl;
    }

    public String getWaveFilePath() {
        return waveFilePath;
    }

    public void setWaveFilePath(String waveFilePath) {
        this.waveFilePath = waveFilePath;
    }

}
