/*
 * Support screen with a mail form and three phone buttons. Each time the fragment starts, onStart
 * looks up the views and attaches the click handlers. The send handler reads the edit texts and
 * default strings kept here, and the phone handlers call dialNumber.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.be.djezzy.R;

public final class SupportFragment extends MainFragmentBase {
	
	private ImageView sendButton;
	EditText subjectEditText;
	EditText contentEditText;
	String defaultSubject;
	String defaultContent;
	/**
	 * Recipient for both the in-app and the external mail path in SendButtonClickListener.
	 */
	static String supportEmail = "AAAAAAAA";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_djezzy_support_layout, container, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		final RelativeLayout phone_button_1 = (RelativeLayout) getView().findViewById(R.id.djezzy_support_phone_button1);
		final RelativeLayout phone_button_2 = (RelativeLayout) getView().findViewById(R.id.djezzy_support_phone_button2);
		final RelativeLayout phone_button_3 = (RelativeLayout) getView().findViewById(R.id.djezzy_support_phone_button3);
		sendButton = (ImageView) getView().findViewById(R.id.button_send);
		contentEditText = (EditText) getView().findViewById(R.id.content_edit_text);
		subjectEditText = (EditText) getView().findViewById(R.id.subject_edit_text);
		// Defaults are captured only on the first start, from the layout's starting text, so text
		// typed before a later restart is not mistaken for the default.
		if (defaultContent == null) {
			defaultContent = contentEditText.getText().toString();
			defaultSubject = subjectEditText.getText().toString();
		}
		
		sendButton.setOnClickListener(new SendButtonClickListener(this));
		phone_button_1.setOnClickListener(new Dial777ClickListener(this));
		phone_button_2.setOnClickListener(new Dial505ClickListener(this));
		phone_button_3.setOnClickListener(new Dial788ClickListener(this));
	}
	
	
	/**
	 * ACTION_DIAL with a tel: URI opens the dialler with the number filled in; the user still
	 * places the call.
	 */
	public static void dialNumber(Activity activity, String number) {
		final Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + number));
		activity.startActivity(intent);
	}

	@Override
	public Class getFragmentClass() {
	    return null;
	}

	@Override
	public void openDrawer() {
	}
	
	
}
