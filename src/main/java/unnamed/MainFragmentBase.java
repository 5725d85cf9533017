package unnamed;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.AbstractActivity;
import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

/**
 * Base of every screen shown in the main activity's fragment container. The activity routes
 * received data, location, orientation and text events to the current one.
 */
public abstract class MainFragmentBase extends BaseFragment2 {

	/**
	 * Descriptor of the app this screen belongs to; it gives the header icon, title and the
	 * selected entry of the sliding app list.
	 */
	public ActionBarConfig appConfig;

	public MainFragmentBase() {
		appConfig = createHeaderStyle();
	}

	/**
	 * Subclasses override this one or getActionBarConfig.
	 */
	public ActionBarConfig createHeaderStyle() {
		return getActionBarConfig();
	}

	public ActionBarConfig getActionBarConfig() {
		return ActionBarConfig.defaultConfig();
	}

	/**
	 * Sets the action bar icon, its background and the title from appConfig.
	 */
	public final void applyHeaderStyle() {
		if (appConfig == null || !(getActivity() instanceof AbstractMainActivity))
			return;
		AbstractMainActivity activity = (AbstractMainActivity) getActivity();
		activity.actionBarIcon.setImageResource(appConfig.iconRes);
		activity.actionBarIcon.setBackgroundResource(appConfig.backgroundRes);
		activity.actionBarTitle.setText(appConfig.titleRes);
	}

	/**
	 * @return the module class whose replies this screen takes, or null
	 */
	public Class getFragmentClass() {
		return null;
	}

	/**
	 * @return true when the screen handled the back key itself
	 */
	public boolean handleBackPressed() {
		return onBackPressed() || isNavigationEnabled();
	}

	public boolean onBackPressed() {
		return false;
	}

	/** Closes the soft keyboard when it is shown. */
	public void openDrawer() {
		hideKeyboardIfShown();
	}

	/** Runs the task on the UI thread while an activity is attached. */
	protected void executeRunnable(Runnable runnable) {
		if (getActivity() != null)
			getActivity().runOnUiThread(runnable);
	}

	/** Orientation (azimuth) from the activity. */
	public void setProgress(float progress) {
		onScaleChanged(progress);
	}

	/** Message from the activity. */
	public void onMessageReceived(String message) {
		onTextChanged(message);
	}

	/**
	 * Asks whether a request may be sent without BE-FLEXY credit: "yes" runs onConfirm, "no"
	 * runs onCancel.
	 */
	public void askConfirmation(Runnable onConfirm, Runnable onCancel) {
		if (!(getActivity() instanceof AbstractMainActivity))
			return;
		AbstractMainActivity activity = (AbstractMainActivity) getActivity();
		View popup = View.inflate(activity, R.layout.popup_confirmation, null);
		((TextView) popup.findViewById(R.id.lbl_confirm_popup_title)).setText(R.string.confirmation_no_bemiles_title);
		((TextView) popup.findViewById(R.id.lbl_confirm_popup_text)).setText(R.string.confirmation_no_bemiles_text);
		TextView yes = (TextView) popup.findViewById(R.id.bt_confirm_popup_success);
		TextView no = (TextView) popup.findViewById(R.id.bt_confirm_popup_failure);
		yes.setText(R.string.yes);
		no.setText(R.string.no);
		yes.setOnClickListener(new ConfirmationClickListener(activity, onConfirm));
		no.setOnClickListener(new ConfirmationClickListener(activity, onCancel));
		activity.showPopup(popup);
	}

	public void askUserConfirmation(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void confirmAction(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void confirmLoad(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void confirmRequest(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void confirmSend(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void confirmThen(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void runWithConfirmation(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void show2choiceDialog(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void showConfirmDialog(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void showConfirmation(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	public void showConfirmationDialog(Runnable onConfirm, Runnable onCancel) {
		askConfirmation(onConfirm, onCancel);
	}

	/**
	 * The request was declined or given up: the loader goes, then task (may be null) runs.
	 */
	public void cancelConfirmation(Runnable task) {
		hideLoader();
		if (task != null)
			task.run();
	}

	public void hideConfirmation(Runnable task) {
		cancelConfirmation(task);
	}

	public void onConfirmationDeclined(Runnable task) {
		cancelConfirmation(task);
	}

	public void closeWithCallback(Runnable task) {
		cancelConfirmation(task);
	}

	public void cancelRequest(Runnable task) {
		cancelConfirmation(task);
	}

	public void finishRequest(Runnable task) {
		cancelConfirmation(task);
	}

	public void resetLoading(Runnable task) {
		cancelConfirmation(task);
	}

	/**
	 * A request could not be sent now: the loader goes and a popup tells why (no coverage, not in
	 * this connection mode, Internet needed). A request the user declined is just left.
	 */
	public void showCoverageMessage(FragmentActivity activity, Request request) {
		hideLoader();
		if (request == null || request.isWaitingUserConfirmation() || !(activity instanceof AbstractMainActivity))
			return;
		int message;
		switch (request.getRequestStatus()) {
		case Request.STATUS_FORBIDDEN_BY_MODE:
			message = R.string.request_forbidden_by_mode;
			break;
		case Request.STATUS_CANCELLED_BECAUSE_NEED_INTERNET:
			message = R.string.request_needs_internet;
			break;
		default:
			message = R.string.request_waiting_coverage;
			break;
		}
		AbstractMainActivity mainActivity = (AbstractMainActivity) activity;
		View popup = View.inflate(mainActivity, R.layout.popup_information, null);
		((TextView) popup.findViewById(R.id.lbl_information_popup_title)).setText(R.string.information);
		((TextView) popup.findViewById(R.id.lbl_information_popup_text)).setText(message);
		popup.findViewById(R.id.bt_information_popup_success).setOnClickListener(new ConfirmationClickListener(mainActivity, null));
		mainActivity.showPopup(popup);
	}

	public void handleRequest(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void handleRequestNotSent(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void handleSendFailure(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void handleUnsentRequest(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void onRequestDeferred(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void onRequestNotSendable(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void onRequestNotSent(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void resendRequest(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void showRequestError(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void showUnsentRequest(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	public void showUnsentRequestDialog(FragmentActivity activity, Request request) {
		showCoverageMessage(activity, request);
	}

	// loader, under the names the screens use

	public boolean isLoading() {
		return isLoaderShown();
	}

	public void showLoading() {
		showLoader();
	}

	public void showLoading(String text) {
		setLoaderText(text);
		showLoader();
	}

	public void hideLoading() {
		hideLoader();
	}

	public void startLoading() {
		showLoader();
	}

	public void stopLoading() {
		hideLoader();
	}

	/** A request went out: the loader stays until its reply. */
	public void waitForResponse() {
		showLoader();
	}

	public void setLoadingText(String text) {
		setLoaderText(text);
	}

	public void setLoaderMessage(String text) {
		setLoaderText(text);
	}

	/** Back to the previous screen. */
	public void goBack() {
		if (getActivity() instanceof AbstractActivity)
			((AbstractActivity) getActivity()).popFragment();
		else if (getFragmentManager() != null)
			getFragmentManager().popBackStack();
	}

	public void completeRequest() {
		goBack();
	}

	public void closeFragment() {
		goBack();
	}

	public void hideSoftKeyboard() {
		hideKeyboardIfShown();
	}

	public void showToast(int textRes, int duration) {
		showToastRes(textRes, duration);
	}

	public void showToast(String text, int duration) {
		showToastText(text, duration);
	}

	public void showMessage(int textRes, int duration) {
		showToastRes(textRes, duration);
	}

	public void showMessage(String text, int duration) {
		showToastText(text, duration);
	}

	public SharedPreferences getSharedPreferences(String name, int mode) {
		return getPreferences(name, mode);
	}

	public final View findViewById(int viewId) {
		return findViewById2(viewId);
	}

	public final View findView(int viewId) {
		return findViewById2(viewId);
	}

	public final void setLoadingTextColor(int color) {
		setLoaderColor(color);
	}
}
