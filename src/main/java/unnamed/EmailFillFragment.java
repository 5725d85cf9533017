/*
 * Screen for entering an email address, with separate blocks for the fill form, a confirmation and
 * an invalid address notice. onCreateView only looks up the views. onActivityCreated, which must
 * run after it, gives the input autocomplete, item pick and error-clearing listeners, and binds
 * the submit, close and retry buttons. The block and input fields are package visible, where the
 * listeners constructed with this fragment can reach them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.be.djezzy.R;

public final class EmailFillFragment extends BaseBeboundFragment
{
	View							fillEmailBlock;
	View							confirmationBlock;
	View							invalidAddressBlock;
	AutoCompleteTextView	emailInput;
	private TextView				retryButton;
	
	static void showCenteredMessage(String message, int duration, int gravity, Context context)
	{
		// The given duration and gravity are ignored
		showErrorToast(message, 1, 17, context);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_fill_email, container, false);
		emailInput = (AutoCompleteTextView) view.findViewById(R.id.email);
		invalidAddressBlock = view.findViewById(R.id.block_invalid_address);
		fillEmailBlock = view.findViewById(R.id.block_fill_email);
		confirmationBlock = view.findViewById(R.id.block_confirmation);
		retryButton = (TextView) view.findViewById(R.id.bt_retry);
		return view;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// emailInput is assigned in onCreateView, so this step depends on the view having been
		// created first.
		emailInput.setAdapter(new AutoCompleteAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line));
		emailInput.setOnItemClickListener(new SearchItemClickListener(this));
		emailInput.addTextChangedListener(new ClearErrorTextWatcher(this));
		findViewById2(R.id.submit).setOnClickListener(new EmailSendClickListener(this));
		findViewById2(R.id.close_app).setOnClickListener(new FinishActivityClickListener(this));
		retryButton.setOnClickListener(new CoverageCheckClickListener(this));
	}
}
