/*
 * Configuration checklist for three services: a mailbox, Twitter and Facebook. Tapping a row's
 * label starts that service's setup through its click listener. When a service is found connected,
 * its row shows a mask and a state icon, and the label stops responding. The three flags are read
 * on creation and on each data push; a Facebook activity result also sets its flag. Once all three
 * are set, the hosting ConfigureActivity finishes configuration. A skip button opens a popup whose
 * buttons either go home or close it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.android.bebound.ConfigureActivity;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

public class ConfigureFragment extends BaseConfigureFragment {
	
	/**
	 * Read by the row click listeners: a row whose flag is set ignores taps, and all three set
	 * ends configuration.
	 */
	boolean hasMailbox = false;
	boolean twitterConnected = false;
	boolean facebookConnected = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_configure, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView emailName = (TextView) findViewById(R.id.lbl_configure_bemail);
		TextView twitterName = (TextView) findViewById(R.id.lbl_configure_twitter);
		TextView facebookName = (TextView) findViewById(R.id.lbl_configure_befriends);
		
		View skipButton = findViewById(R.id.bt_configure_exit);
		
		View popupYesButton = findViewById(R.id.bt_configure_popup_yes);
		View popupNoButton = findViewById(R.id.bt_configure_popup_no);
		
		emailName.setOnClickListener(new MailClickListener(this));
		twitterName.setOnClickListener(new TwitterClickListener(this));
		facebookName.setOnClickListener(new FriendsClickListener(this));
		skipButton.setOnClickListener(new PopupOpenClickListener(this));
		
		popupYesButton.setOnClickListener(new PopupYesClickListener(this));
		popupNoButton.setOnClickListener(new PopupNoClickListener(this));
		
		// A mailbox counts as configured when at least one exists; the two social flags come from
		// the connected user's stored status.
		hasMailbox = Mailbox.getMailboxesCount(getActivity()) > 0;
		twitterConnected = User.getConnectedUser(getActivity()).getUserTwitterStatus();
		facebookConnected = User.getConnectedUser(getActivity()).getUserFacebookStatus();
		
		if(hasMailbox) {
			markEmailDone();
		}
		
		if(twitterConnected) {
			markTwitterDone();
		}
		
		if(facebookConnected) {
			markFacebookDone();
		}
		
		// The backdrop gets a listener that does nothing, which makes it clickable so taps on it
		// are consumed instead of reaching the rows underneath.
		findViewById(R.id.popup_container).setOnClickListener(new PopupContainerClickListener(this));
		
		// This runs last, so configuration can end at once if all three services were already set
		// up.
		maybeFinishConfiguration();
	}
	
	private void maybeFinishConfiguration() {
		if(hasMailbox && twitterConnected && facebookConnected) {
			((ConfigureActivity) getActivity()).finishConfiguration();
		}
	}

	final void hidePopup() {
		findViewById(R.id.popup_container).setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the Facebook connect started by FriendsClickListener; any other
		// successful result only rechecks completion.
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == 1) {
				markFacebookDone();
			}
			maybeFinishConfiguration();
		}
	}

	@Override
	public final boolean onDataReceived(ReceivedData receivedData) {
		
		// Same refresh as onActivityCreated on every data push. The mark methods only ever show
		// views, so a row already marked stays marked even if its flag reads false now.
		hasMailbox = Mailbox.getMailboxesCount(getActivity()) > 0;
		twitterConnected = User.getConnectedUser(getActivity()).getUserTwitterStatus();
		facebookConnected = User.getConnectedUser(getActivity()).getUserFacebookStatus();
		
		if(hasMailbox) {
			markEmailDone();
		}
		
		if(twitterConnected) {
			markTwitterDone();
		}
		
		if(facebookConnected) {
			markFacebookDone();
		}

		maybeFinishConfiguration();
		return true;
	}

	@Override
	public final boolean isNavigationEnabled() {
		// With the popup open, a navigation request only closes it and reports true instead of the
		// parent's answer.
		if (findViewById(R.id.popup_container).getVisibility() == View.VISIBLE) {
			hidePopup();
			return true;
		}
		return super.isNavigationEnabled();
	}

	/**
	 * Each mark method also sets its flag, keeping flag and row state in step; calling it again
	 * changes nothing.
	 */
	private void markEmailDone() {
		hasMailbox = true;
		findViewById(R.id.ic_configure_bemail_mask).setVisibility(View.VISIBLE);
		findViewById(R.id.ic_configure_bemail_state).setVisibility(View.VISIBLE);
		findViewById(R.id.lbl_configure_bemail).setClickable(false);
	}

	private void markTwitterDone() {
		twitterConnected = true;
		findViewById(R.id.ic_configure_twitter_mask).setVisibility(View.VISIBLE);
		findViewById(R.id.ic_configure_twitter_state).setVisibility(View.VISIBLE);
		findViewById(R.id.lbl_configure_twitter).setClickable(false);
	}

	private void markFacebookDone() {
		facebookConnected = true;
		findViewById(R.id.ic_configure_befriends_mask).setVisibility(View.VISIBLE);
		findViewById(R.id.ic_configure_befriends_state).setVisibility(View.VISIBLE);
		findViewById(R.id.lbl_configure_befriends).setClickable(false);
	}
}
