/*
 * Opens the wilaya chooser. It inflates the popup layout, shows it through MainActivity.showPopup
 * and fills a single-choice list from the wilaya string array. It pre-checks and scrolls to the
 * current wilaya, then wires the item and OK listeners. A fresh popup view and fresh listeners are
 * built on each tap.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

/**
 * Listener called when user clicks a wilaya field and activates the
 * popup view
 */
final class WilayaPopupClickListener implements View.OnClickListener {

    private BeChatRegistrationFragment fragment;

    WilayaPopupClickListener(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboardIfShown();

        View popupView = View.inflate(fragment.getActivity(),
                R.layout.popup_chat_wilaya_choice, null);
        ((MainActivity) fragment.getActivity()).showPopup(popupView);

        ListView wilayaList = (ListView) popupView
                .findViewById(R.id.wilaya_choice);
        wilayaList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        TextView okButton = (TextView) popupView
                .findViewById(R.id.ok_button);

        wilayaList.setAdapter(new WilayaChoiceAdapter(fragment
                .getActivity(), fragment.getResources()
                .getStringArray(R.array.wilaya_array_chat)));
        // wilayaCode is 1-based, so the default code 16 checks list position 15.
        wilayaList.setItemChecked(fragment.wilayaCode - 1, true);

        // smoothScrollToPositionFromTop exists only from API 11. Older devices fall back to
        // smoothScrollToPosition, which brings the row into view without pinning it to the top.
        if (Build.VERSION.SDK_INT >= 11) {
            // Use the new method only for API 11 and above
            wilayaList.smoothScrollToPositionFromTop(fragment.wilayaCode - 1, 0);
        } else {
            wilayaList.smoothScrollToPosition(fragment.wilayaCode - 1);
        }

        // Item taps write into the fragment directly; the OK listener stores nothing and at most
        // closes the popup.
        wilayaList.setOnItemClickListener(new WilayaItemClickListener(
                fragment, wilayaList));

        okButton.setOnClickListener(new PopupOkClickListener(fragment));
    }
}
