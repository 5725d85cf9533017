/*
 * Releases the media player as soon as playback completes. The alarm activity passed to the
 * constructor is not stored.
 */
package unnamed;

import android.media.MediaPlayer;

import com.syvetec.android.bebound.MuslimAlarmActivity;

public final class AlarmCompletionListener implements MediaPlayer.OnCompletionListener {
    public AlarmCompletionListener(MuslimAlarmActivity muslimAlarmActivity) {
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
