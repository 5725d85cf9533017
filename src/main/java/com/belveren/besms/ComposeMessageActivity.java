/*
 * Hosts one ConversationFragment in a simple container and picks its starting conversation from
 * the launching intent: an sms: address, a "conversationId" extra, or neither. mms: and mmsto:
 * intents are refused with a toast. A back-press handler set through setBackHandler takes over
 * back navigation while it is non-null.
 */
package com.belveren.besms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import unnamed.ComposeCallbacks;
import unnamed.ConversationFragment;
import unnamed.FragmentIds;
import unnamed.ResourceIds;
import unnamed.StringIds;

/**
 * Shows a single conversation, picked by an sms: address or by a conversation id.
 */
public class ComposeMessageActivity extends ActionBarActivity {
	/**
	 * When non-null, back presses go only to this handler, and the activity does not finish on its
	 * own.
	 */
	private ComposeCallbacks backHandler;

	public final void setBackHandler(ComposeCallbacks newBackHandler) {
		backHandler = newBackHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.layoutBesmsActivitySimpleFragmentContainer);

		// The activity finishes before any fragment is added, so an MMS intent never opens a
		// conversation.
		if (getIntent().getScheme() != null && (getIntent().getScheme().equals("mms") || getIntent().getScheme().equals("mmsto"))) {
			Toast.makeText(this, getString(StringIds.mmsNotSupported), Toast.LENGTH_SHORT).show();
			finish();
			return;	// we're not going to create any fragment
		}
		
		// On recreation the fragment manager restores the fragment it already holds, so adding
		// another here would stack a second copy.
		if (savedInstanceState == null) {
			ConversationFragment conversationFragment;
			
			// An intent such as SENDTO with data "sms:5551234" gives the scheme-specific part
			// "5551234" as the phone number.
			if (Intent.ACTION_SENDTO.equals(getIntent().getAction()) &&
				"sms".equals(getIntent().getScheme()) &&
				getIntent().getData() != null &&
				getIntent().getData().getSchemeSpecificPart() != null) {
				
				// e.g: sms:<number>
				conversationFragment = ConversationFragment.newInstanceWithPhoneNumber(getIntent().getData().getSchemeSpecificPart());
			} else {
				// BeSmsReceiver's single-sender notification supplies this extra as the thread id.
				String conversationId = getIntent().getStringExtra("conversationId");
				
				if (conversationId != null) {
					conversationFragment = ConversationFragment.newInstanceWithConversation(conversationId);
				} else {
					conversationFragment = ConversationFragment.newInstance();
				}
			}
			
			getSupportFragmentManager().beginTransaction()
				.add(FragmentIds.containerId, conversationFragment)
				.commit();
		}
	}

	@Override
	public void onBackPressed() {
		if (backHandler != null) {
			backHandler.onBackPressed();
		} else {
			// The activity sets RESULT_CANCELED and finishes explicitly after the default back
			// handling.
			super.onBackPressed();
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
}
