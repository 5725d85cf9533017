package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Resends one stored request through the owner's fragment, passing the fragment's activity as it
 * is when the task runs.
 */
final class ResendRequestTask implements Runnable
{
	/** Pointer to the owning request sender */
	private ChatRequestClickListener	owner;
	/** Request to resend */
	private Request			request;

	/** Constructor */
	ResendRequestTask(final ChatRequestClickListener creator, final Request requestToResend)
	{
		owner = creator;
		request = requestToResend;
	}

	/**
	 * Resend the selected request.
	 */
	@Override
	public final void run()
	{
		owner.fragment.resendRequest(owner.fragment.getActivity(), request);
	}
}
