package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

/**
 * The popup that is shown to the user when he has no connection.
 * The message is the generic no-connection text formatted with
 * the given value.
 */
public final class GenericNoConnectionPopup {

    private View popupView;
    private ActivityRunnableFragment host;

    /**
     * Shows the popup at once; backloc fills the placeholder of generic_no_connection, and the
     * host's activity must be a MainActivity.
     */
    public GenericNoConnectionPopup(ActivityRunnableFragment host, String backloc) {
        this.host = host;
        this.popupView = View.inflate(host.getActivity(), R.layout.popup_no_connection, null);

        View oKBtn = popupView.findViewById(R.id.btn_ok);
        oKBtn.setOnClickListener(new GenericNoConnectionOkListener(this, host));

        ((MainActivity) host.getActivity()).showPopup(popupView);
        ((TextView) popupView.findViewById(R.id.message_content)).setText(String.format(host.getResources()
                .getString(R.string.generic_no_connection), backloc));
    }

    /**
     * Shows the same view again; the text is not formatted anew.
     */
    public final void show() {
        ((MainActivity) host.getActivity()).showPopup(popupView);
    }
}
