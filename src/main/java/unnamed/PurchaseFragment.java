/*
 * An abstract base for purchase fragments. It sets the action-bar icon, background and title from
 * an ActionBarConfig that the subclass builds in createHeaderStyle. It adds a recharge entry to
 * the menu and opens page 0 when that entry is clicked. confirmPurchase decides what happens
 * before a purchase: it completes at once, shows an information popup, or shows a yes/no
 * confirmation popup. The popup buttons use small listener classes that call performPurchase or
 * one of the two callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class PurchaseFragment extends MainFragmentBase {

	/**
	 * Set to the runtime class name followed by "UpdateGPS"; for a class named a.B it becomes
	 * "a.BUpdateGPS".
	 */
	public String updateGpsKey;

	/**
	 * Read in onActivityCreated through its iconRes, backgroundRes and titleRes fields.
	 */
	public ActionBarConfig headerStyle;

	public PurchaseFragment() {
		String.format("%s%s", getClass().getName(), "Update");
		updateGpsKey = String.format("%s%s", getClass().getName(), "UpdateGPS");
		// This runs in the base constructor, before the subclass's own field initializers, so
		// createHeaderStyle must not rely on subclass instance fields.
		headerStyle = createHeaderStyle();
	}
	
	public int getHeaderTextRes() {
		return 0;
	}

	public int getHeaderIconRes() {
		return 0;
	}
	
	public String getHeaderSubtitle(Context ctx) {
		return "";
	}
	
	public String getHeaderDescription(Context ctx) {
		return "";
	}

	public abstract ActionBarConfig createHeaderStyle();
	
	public void onShown() {
	}
	
	public void onHidden() {
	}
	
	/**
	 * By default the fragment reports that it can be refreshed; subclasses return false to opt
	 * out.
	 */
	public boolean isRefreshable() {
		return true;
	}
	
	/**
	 * To change menu items override this method.
	 */
	@Override
	public void fillMenuItems(ArrayList menuItems) {
		// The super call clears the list, so afterwards it holds only the recharge entry (when
		// isRechargeAllowed returns false) or nothing.
		super.fillMenuItems(menuItems);
		
		// add the recharge item
		if (!AppUtils.isRechargeAllowed(getActivity()))
			menuItems.add(new MenuEntry(-1, getString(R.string.recharge_my_account), 999));
	}
	
	@Override
	public void onMenuItemClicked(MenuEntry item) {
		super.onMenuItemClicked(item);
		
		// if pay/recharge clicked
		MainActivity ma = (MainActivity) getActivity();
		// The value -1 matches the recharge entry built in fillMenuItems; clicking it opens page
		// 0, then closes the bottom menu.
		if (item.id == -1) {
			AppUtils.logEvent(ma, "Be-Chat  - click on \"Recharger mon compte\"");
			
			ma.openPage(Integer.valueOf(0));
			ma.closeBottomMenu();
		}
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// bebound flag
		if (savedInstanceState != null) {
			savedInstanceState.getBoolean("isMyBeBoundFragment", false);
		}
		
		((MainActivity) getActivity()).setSubtitle("");
		
		//Set icon and its background
		AbstractMainActivity activity = (MainActivity) getActivity();
		// Requires a MainActivity host; the icon and its background both come from the headerStyle
		// built at construction.
		int iconId = this.headerStyle.iconRes;
		int wallId = this.headerStyle.backgroundRes;
		activity.actionBarIcon.setImageResource(iconId);
		activity.actionBarIcon.setBackgroundResource(wallId);
		// set title
		AbstractMainActivity titleActivity = (MainActivity) getActivity();
		int titleId = this.headerStyle.titleRes;
		// titleRes must be a valid string resource, because it is resolved through the activity's
		// getString.
		titleActivity.actionBarTitle.setText(titleActivity.getString(titleId));
		
		//get system and sensor services
		getActivity().getSystemService(Context.LOCATION_SERVICE);
		getActivity().getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always writes false under "isMyBeBoundFragment" before the superclass saves its own
		// state.
		outState.putBoolean("isMyBeBoundFragment", false);
		super.onSaveInstanceState(outState);
	}

	/**
	 * By default a purchase is allowed; subclasses may override this.
	 */
	public boolean isPurchaseAllowed() {
		return true;
	}

	/**
	 * The popup listeners in confirmPurchase call this through PurchaseRunnable and
	 * ConfirmRunnable, and pass in the abort runnable that confirmPurchase received.
	 */
	public abstract void performPurchase(Runnable onPurchaseComplete);

	/**
	 * Three outcomes. An unregistered or non-client user with an account completes at once;
	 * without an account an information popup is shown. A registered user gets a yes/no
	 * confirmation when the can_send_request_without_be_miles flag is set, and otherwise a
	 * no-be-miles information popup.
	 */
	public final void confirmPurchase(final Runnable onPurchaseComplete, final Runnable onPurchaseAborted) {
		// unregistered users and users who are not Djezzy clients
		if (AppUtils.isUnregistered(getActivity()) || AppUtils.isNotDjezzyClient(getActivity())) {
			// This path runs the completion callback directly, with no popup shown.
			if (AppUtils.hasDjezzyAccount(getActivity())) {
				onPurchaseComplete.run();
			} else {
				String title = getActivity().getString(R.string.information);
				String text = getActivity().getString(R.string.purchase_no_djezzy_client_error);

				// prepare content
				View popupContent = View.inflate(getActivity(), R.layout.popup_information, null);
				final TextView title_lbl = (TextView) popupContent.findViewById(R.id.lbl_information_popup_title);
				final TextView text_lbl = (TextView) popupContent.findViewById(R.id.lbl_information_popup_text);
				final TextView ok_btn = (TextView) popupContent.findViewById(R.id.bt_information_popup_success);

				title_lbl.setText(title);
				text_lbl.setText(text);
				
				ok_btn.setText(R.string.ok);
				// OK hides the popup and then calls performPurchase with the abort callback.
				ok_btn.setOnClickListener(new PurchaseClickListener(this, onPurchaseAborted));
				((MainActivity)getActivity()).showPopup(popupContent);
			}
		} else {
			// if user is registered
			if (getActivity().getResources().getBoolean(R.bool.can_send_request_without_be_miles)) {
				// confirm popup
				String title = getActivity().getString(R.string.confirmation_no_bemiles_title);
				String text = getActivity().getString(R.string.confirmation_no_bemiles_text);
				String button_left = getActivity().getString(R.string.yes);
				String button_right = getActivity().getString(R.string.no);
				
				MainActivity activity = (MainActivity)getActivity();
				
				if (activity == null)
					return;
				
				// prepare content
				RelativeLayout popupContent = (RelativeLayout) View.inflate(getActivity(), R.layout.popup_confirmation, null);
				TextView title_lbl = (TextView) popupContent.findViewById(R.id.lbl_confirm_popup_title);
				TextView text_lbl = (TextView) popupContent.findViewById(R.id.lbl_confirm_popup_text);
				TextView ok_btn = (TextView) popupContent.findViewById(R.id.bt_confirm_popup_success);
				TextView cancel_btn = (TextView) popupContent.findViewById(R.id.bt_confirm_popup_failure);
				
				// set params
				if (title  != null) title_lbl.setText(title);
				if (text   != null) text_lbl.setText(text);
				if (button_left   != null) ok_btn.setText(button_left);
				if (button_right  != null) cancel_btn.setText(button_right);
				
				// listeners
				ok_btn.setOnClickListener(new SuccessClickListener(this, onPurchaseComplete, activity));
				// No runs the abort callback, then dismisses the popup.
				cancel_btn.setOnClickListener(new FailureClickListener(this, onPurchaseAborted, activity));
				
				// show
				activity.showPopup(popupContent);
			} else {
				// information popup
				String title = getActivity().getString(R.string.information);
				String text = getActivity().getString(R.string.no_be_miles_error);
				
				// prepare content
				View popupContent = View.inflate(getActivity(), R.layout.popup_information, null);
				final TextView title_lbl = (TextView) popupContent.findViewById(R.id.lbl_information_popup_title);
				final TextView text_lbl = (TextView) popupContent.findViewById(R.id.lbl_information_popup_text);
				final TextView ok_btn = (TextView) popupContent.findViewById(R.id.bt_information_popup_success);

				title_lbl.setText(title);
				text_lbl.setText(text);
				
				ok_btn.setText(R.string.ok);
				// As with the non-client popup, OK hides the popup and then calls performPurchase
				// with the abort callback.
				ok_btn.setOnClickListener(new ConfirmClickListener(this, onPurchaseAborted));
				((MainActivity)getActivity()).showPopup(popupContent);
			}
					
		}
	}

}
