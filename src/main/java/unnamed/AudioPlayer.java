/*
 * Plays one audio URL at a time through a MediaPlayer, driving a SeekBar's secondary progress from
 * buffering and its main progress from playback. A Timer ticks every second and, while audio plays
 * and the bar is not being dragged, messages a Handler that moves the bar. Completion and errors
 * go to an optional PlaybackCallback. stop releases the player and cancels the timer, after which
 * the instance cannot be reused.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放器
 *
 */
public class AudioPlayer implements OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener, OnErrorListener{
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private static final String TAG = AudioPlayer.class.getCanonicalName();
    private PlaybackCallback playbackCallback = null;

    private Timer timer = new Timer();

    /**
     * Starts a 1-second timer that posts progress to the main thread; the timer is cancelled by
     * stop().
     */
    public AudioPlayer(SeekBar skbProgress){
        seekBar = skbProgress;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            // On failure mediaPlayer stays null, which every other method checks for.
            Logger.error("error", e);
        }
        timer.schedule(progressTask, 0,1000);
    }

    public void play(){
        if(mediaPlayer != null){
            mediaPlayer.start();
        }
    }

    public void loadUrl(String audioUrl){
        if(mediaPlayer == null){
            Logger.error("MediaPlayer is null.");
            return;
        }

        try{
            // reset returns a used player to idle so a new source can be set; prepare is
            // synchronous, and onPrepared starts playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepare();
        } catch(Exception e){
            e.printStackTrace();

            if(playbackCallback != null){
                // Load failures reach the callback with the fixed pair (0, 1) rather than
                // MediaPlayer codes.
                playbackCallback.onPlaybackError(mediaPlayer, 0, 1);
            }
        }
    }

    public void pause(){
        if(mediaPlayer != null){
            mediaPlayer.pause();
        }
    }

    public void stop(){
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        timer.cancel();
    }

    public boolean isPlaying(){
        return (mediaPlayer!=null)?mediaPlayer.isPlaying():false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if(playbackCallback != null){
            playbackCallback.onPlaybackCompleted(player);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(playbackCallback != null){
            playbackCallback.onPlaybackError(mp, what, extra);
        }
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion as well.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int bufferingProgress) {
        if(seekBar != null){
            seekBar.setSecondaryProgress(bufferingProgress);
            // Computed only for the log: with max 100, position 30000 ms and duration 120000 ms,
            // 100 * 30000 / 120000 = 25. Multiplying first keeps integer division from truncating
            // to 0.
            int currentProgress = seekBar.getMax()
                    * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
            Logger.debug(currentProgress + "% play, " + bufferingProgress+"% buffer");
        }
    }

    public void setPlaybackCallback(PlaybackCallback playCallback){
        playbackCallback = playCallback;
    }

    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            if(mediaPlayer == null) return;
            try{
                // Runs on the Timer thread, so it only posts a message; isPressed skips ticks
                // while the user drags. Any exception, such as from a player in a bad state, just
                // skips that tick.
                if(mediaPlayer.isPlaying() && seekBar!=null && !seekBar.isPressed()){
                    progressHandler.sendEmptyMessage(0);
                }
            } catch (Exception e){
            }
        }
    };

    /**
     * Built without a Looper argument, so it handles messages on the thread that created this
     * AudioPlayer.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            // duration > 0 guards the division; e.g. max 100, position 45000, duration 180000
            // gives 25.
            if (duration > 0 && seekBar != null) {
                long pos = seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);
            }
        }
    };
}
