/*
 * Home-screen variant for onboarding. On start it requests two app shortcuts, each at most once as
 * tracked by preference flags, and clears the first-access flag. Icon taps either page the pager
 * forward for one specific configuration or open that app's detail screen. Taps while not
 * connected show a confirmation popup wired to PopupConfirmListener and PopupCancelListener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public class OnboardingFragment extends HomeFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"BeboundPreferences", Context.MODE_PRIVATE);
		// The flag is written true right after this check whether or not a shortcut was made, so
		// each shortcut is tried on the first run only.
		if (!prefs.getBoolean("beMuslimShortcut", false)) {
			ScreenUtils.createShortcut(ActionBarConfig.beMuslim().key, getActivity());
		}

		prefs.edit().putBoolean("beMuslimShortcut", true).apply();

		if (!prefs.getBoolean("beChatShortcut", false)) {
			ScreenUtils.createShortcut(ActionBarConfig.beChat().key, getActivity());
		}
		prefs.edit().putBoolean("beChatShortcut", true).apply();

		// Only a true value is rewritten, so this write happens at most once.
		if (prefs.getBoolean("nodjezzyfirstaccess", true)) {
			prefs.edit().putBoolean("nodjezzyfirstaccess", false).apply();
		}
	}

	@Override
	protected final void onIconClicked(ActionBarConfig application) {
		if (application != null) {
			if (application.isSame(ActionBarConfig.noDjezzy())) {
				// Moves one page past the pager's current page, with animation.
				pager.scrollToPage(pager.pagedLayout.currentPage + 1, true);
				AppLog.trackAction(getActivity(), "home.arrow");
			} else {
				MainActivity mainActivity = (MainActivity) getActivity();
				mainActivity.showBeAppDetail(application);
			}
		}
	}

	@Override
	protected final void onNotConnectedClick() {
		// Inflated with no parent; showPopup on MainActivity takes the view from here.
		View popup = View.inflate(getActivity(), R.layout.popup_bemuslim_block_access, null);
		TextView tv1 = (TextView) popup.findViewById(R.id.lbl_confirm_popup_text);
		TextView tv2 = (TextView) popup.findViewById(R.id.lbl_confirm_popup_title);
		TextView yes = (TextView) popup.findViewById(R.id.bt_confirm_popup_success);
		TextView no = (TextView) popup.findViewById(R.id.bt_confirm_popup_failure);

		tv1.setText(R.string.send_mapping_popup_content);
		tv2.setText(R.string.send_mapping_popup_title);
		yes.setOnClickListener(new PopupConfirmListener(this));
		no.setOnClickListener(new PopupCancelListener(this));

		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.showPopup(popup);
	}
}
