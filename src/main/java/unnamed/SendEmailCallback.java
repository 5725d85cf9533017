/*
 * Callback for a send-email request that logs the outcome. Only success also passes status 3 to
 * the email service; failure only logs.
 */
package unnamed;

import com.syvetec.android.library.bebound.SendEmailService;

import java.io.File;

public final class SendEmailCallback extends CallbackBase {

	private SendEmailService service;

	public SendEmailCallback(SendEmailService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onSuccess(File file) {
		AppUtils.logAtLevel(3, SendEmailService.class.getSimpleName(), "Send email request: SUCCESS");

		AppUtils.notifyStatus(this.service, (short) 3);
	}

	@Override
	public final void onFailure(Throwable t) {
		AppUtils.logAtLevel(3, SendEmailService.class.getSimpleName(), "Send email request: FAILED");
	}
}
