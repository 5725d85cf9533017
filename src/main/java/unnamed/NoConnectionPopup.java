/*
 * Inflates the no-connection layout, wires its OK button to NoConnectionOkListener, shows the view
 * through MainActivity, and fills in the given message. show() displays the same view again later.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

/**
 * The popup that is shown to the user when he has no
 * connection, showing the given message.
 */
public final class NoConnectionPopup {

    private View popupView;
    private MainFragmentBase host;

    public NoConnectionPopup(MainFragmentBase host, String string) {
        this.host  = host;
        this.popupView = View.inflate(host.getActivity(), R.layout.popup_no_connection, null);

        View oKBtn = popupView.findViewById(R.id.btn_ok);
        oKBtn.setOnClickListener(new NoConnectionOkListener(this, host));

        ((MainActivity) host.getActivity()).showPopup(popupView);
        ((TextView) popupView.findViewById(R.id.message_content)).setText(string);
    }

    /**
     * The constructor has already called showPopup once, so this is only needed to display the
     * view again.
     */
    public final void show() {
        ((MainActivity) host.getActivity()).showPopup(popupView);
    }
}
