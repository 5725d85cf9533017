/*
 * A tap on the more button reopens the content part choice through the fragment's
 * showPartLoadOptions.
 */
package unnamed;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	private EmailDetailFragment fragment;
	
	MoreClickListener(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.showPartLoadOptions();
	}
}
