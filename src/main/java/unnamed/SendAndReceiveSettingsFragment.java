/*
 * Page for choosing how many mails to refresh. The stored count is loaded into a seek bar and
 * mirrored in a label. Saving happens only through the update button's SaveRefreshClickListener.
 * The three fields are package-private so the listeners can reach them once onActivityCreated has
 * set them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.be.djezzy.R;

public final class SendAndReceiveSettingsFragment extends BaseMailSettingsFragment {
    /**
     * Shared with SaveRefreshClickListener, which writes "nbMailToRefresh" here.
     */
    SharedPreferences preferences;
    /**
     * Read by SaveRefreshClickListener when saving.
     */
    SeekBar progressBar;
    /**
     * Updated by SeekBarProgressListener on every progress change.
     */
    TextView valueLabel;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_mail_send_and_receive, viewGroup, false);
    }

    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.preferences = this.getPreferences("BeboundPreferences", 0);
        this.progressBar = (SeekBar) this.findViewById2(R.id.seekbar_mail_send_and_receive);
        this.valueLabel = (TextView) this.findViewById2(R.id.lbl_settings_send_and_receive_value);
        // With no stored value, the default is 12. SeekBar clamps the value to its own range.
        this.progressBar.setProgress(this.preferences.getInt("nbMailToRefresh", 12));
        // The label reads back from the bar, so it shows the clamped value rather than the raw
        // stored one.
        this.valueLabel.setText(String.valueOf(this.progressBar.getProgress()));
        this.findViewById2(R.id.bt_settings_mail_send_and_receice_update).setOnClickListener(new SaveRefreshClickListener(this));
        // The change listener is attached last, so the initial setProgress does not reach it.
        this.progressBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
    }
}
