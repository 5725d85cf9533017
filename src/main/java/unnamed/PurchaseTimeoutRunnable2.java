/*
 * Runs on the main thread after a purchase timeout. Only while the store fragment is visible, it
 * shows the failure notice popup, whose OK button hides the loader and closes the popup. When the
 * fragment is not visible, no popup appears and the loader is left unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class PurchaseTimeoutRunnable2 implements Runnable {
    final PurchaseTimeoutTask2 task;

    PurchaseTimeoutRunnable2(PurchaseTimeoutTask2 task) {
        this.task = task;
    }

    public final void run() {
        if (this.task.fragment.isVisible()) {
            View view = View.inflate(this.task.fragment.getActivity(), R.layout.popup_information, null);
            TextView message = (TextView) view.findViewById(R.id.lbl_information_popup_text);
            TextView bt_success = (TextView) view.findViewById(R.id.bt_information_popup_success);

            message.setText(R.string.failure_sms_notice);
            bt_success.setText(R.string.ok);
            bt_success.setOnClickListener(new PurchaseTimeoutDismissListener(this));
            ((MainActivity) this.task.fragment.getActivity()).showPopup(view);
        }
    }
}
