/*
 * Shows a screen of five account-type buttons and sends each tap to its own listener, which either
 * opens an account form or opens mailbox setup. The layout is inflated in onCreateView.
 * onActivityCreated then sets the activity subtitle, styles the buttons and attaches the
 * listeners, so the views must exist before that second call.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public final class AddAccountFragment extends MailboxMenuFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves the inflated view unattached, because the fragment framework adds
		// it to the container itself.
		View view = inflater.inflate(R.layout.fragment_bemail_mailbox_choice, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The cast assumes this fragment is hosted by MainActivity; any other host throws
		// ClassCastException here.
		MainActivity parentActivity = (MainActivity) getActivity();
		parentActivity.setSubtitle(getString(R.string.mail_add_other_account));
		
		AppUtils.styleButton(findViewById2(R.id.imageButtonGoogle));
		AppUtils.styleButton(findViewById2(R.id.imageButtonYahoo));
		AppUtils.styleButton(findViewById2(R.id.imageButtonExchange));
		AppUtils.styleButton(findViewById2(R.id.imageButtonOutlook));
		AppUtils.styleButton(findViewById2(R.id.imageButtonOther));
		
		// Each listener keeps a reference to this fragment so it can reach the host activity when
		// tapped.
		findViewById2(R.id.imageButtonGoogle).setOnClickListener(new GoogleAccountClickListener(this));
		findViewById2(R.id.imageButtonYahoo).setOnClickListener(new YahooAccountClickListener(this));
		findViewById2(R.id.imageButtonExchange).setOnClickListener(new ExchangeAccountClickListener(this));
		findViewById2(R.id.imageButtonOutlook).setOnClickListener(new OutlookAccountClickListener(this));
		findViewById2(R.id.imageButtonOther).setOnClickListener(new OtherAccountClickListener(this));
	}
}
