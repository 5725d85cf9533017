/*
 * Mailbox row handler: while no mailbox exists, a tap leaves configuration through
 * AppUtils.redirectFromConfiguration with its tracking label; afterwards taps do nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.syvetec.android.bebound.ConfigureActivity;

final class MailClickListener implements OnClickListener {

	private ConfigureFragment fragment;
	
	MailClickListener(ConfigureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if(!fragment.hasMailbox) {
			AppUtils.redirectFromConfiguration((ConfigureActivity) fragment.getActivity(), 
					"redirect_mail_while_configuration");
		}
	}

}
