/*
 * Receives AudioPlayer's completion and error events, including its (0, 1) load failure.
 */
package unnamed;

import android.media.MediaPlayer;

public interface PlaybackCallback {
    void onPlaybackCompleted(MediaPlayer mediaPlayer);

    void onPlaybackError(MediaPlayer mediaPlayer, int what, int extra);
}
