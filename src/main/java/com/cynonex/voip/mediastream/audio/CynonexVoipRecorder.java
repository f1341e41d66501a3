/*
 * Keeps one process-wide recording setup in static fields, so every instance shares the same rate,
 * chunk size, listener and recording flag. The embedding app registers these once through the
 * setter, and the audio engine can then ask whether external recording is on and read the
 * configured values. Instance start and stop calls forward to the listener and flip the shared
 * flag. Captured bytes go to native code through putStream.
 */
package com.cynonex.voip.mediastream.audio;

public class CynonexVoipRecorder {

    public static final String TAG = CynonexVoipRecorder.class.getSimpleName();
	private static CynonexVoipRecorder.RecorderListener mRecorderListener = null;
	
	private static boolean isRecording = false;
	
	
	 // rate of recording in samples/second
    private static int mRate = 8000;
    
    /**
     * Number of frames per recorded chunk
     */
    private static int mFrames = 480;
	
	/**
	 * Replaces all three static fields together; passing a null listener makes
	 * isCynonexVoipRecorderEnabled report false.
	 */
	public static void setCynonexVoipRecorderListener(int rate, int frames, CynonexVoipRecorder.RecorderListener l) {
		mRate = rate;
		mFrames = frames;
		mRecorderListener = l;
	}
	
	public static boolean isCynonexVoipRecorderEnabled() {
		return mRecorderListener != null;
	}
	
	public static int getRecordingRate(){
		return mRate;
	}
	
	public static int getRecordingFrames(){
		return mFrames;
	}
	public static native void putStream(byte data[], int offset, int len);
	public interface RecorderListener {
        public void startRecording();
        public void stopRecording();
    }
	
	/**
	 * Notifies the listener and marks recording as started
	 */
	public void startRecording() {

		// The listener runs before the flag is set, so isRecording still reads false while the
		// listener's startRecording executes.
		if( mRecorderListener != null ) {
		
			mRecorderListener.startRecording();
		
		}
		
		isRecording = true;
		
	}
	

	/**
	 * Marks recording as stopped and notifies the listener
	 */
	public void stopRecording() {
		// The flag is cleared before the listener runs, so isRecording already reads false inside
		// the listener's stopRecording.
		isRecording = false;
		
		if( mRecorderListener != null ) {
			
			mRecorderListener.stopRecording();
		
		}
	}

	public static boolean isRecording(){
		return isRecording;
	}
		
}
