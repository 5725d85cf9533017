/*
 * Keeps the send-and-receive value label in step with the seek bar. The touch start and stop
 * callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    private SendAndReceiveSettingsFragment fragment;

    SeekBarProgressListener(final SendAndReceiveSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Runs for user and programmatic changes alike. Only the label changes; the preference is
        // saved by SaveRefreshClickListener.
        this.fragment.valueLabel.setText(String.valueOf(progress));
    }
}
