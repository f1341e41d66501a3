/*
 * Carries the video display for a call; isValid accepts every instance, and makeCall asks for
 * video only when a display is set.
 */
package com.cynonex.voip.sdk;

/**
 * 通话初始化参数、参数必须实现isValid
 */
public final class EVVoipCallParams {
	//是否携带视频
	public boolean hasVideo = true;
	public EVVideoView videoView;

	/**
	 * 参数是否有效
	 * 
	 * @return true：有效；false：无效
	 */
	protected boolean isValid() {
		return true;
	}

    public void setDisplay(EVVideoView display){
        this.videoView = display;
    }

    public EVVideoView getDisplay(){
        return videoView;
    }
}
