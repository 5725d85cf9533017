package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Base fragment with keyboard, toast and loader helpers.
 */
public abstract class BaseFragment2 extends Fragment {

	/**
	 * Loader that does nothing, used while no activity provides one
	 */
	private static ContentHost defaultLoader = new NoOpLoaderCallback();
	
	/** attached loader indicator */
	private ContentHost loader = defaultLoader;

	/**
	 * loader starts as the shared no-op instance, so loader methods can be called before attach
	 * and after detach without null checks; they then do nothing.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only an activity implementing ContentHost drives the loader, and on attach it gets the
		// default loading text color.
		if (activity instanceof ContentHost) {
			// attach registered loader automatically
			loader = (ContentHost) activity;
			loader.setPage(activity.getResources().getColor(R.color.loading_text_default));
		} else {
			getClass().getSimpleName();
			// no loading allowed
			loader = defaultLoader;
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// anyway detach loader indicator
		loader = defaultLoader;
	}
	
	/** error toast */
	public static void showErrorToast(String errorMessage, int duration, int gravity, Context ctx) {
		// Static, so it works without an attached fragment. Only ctx is needed to inflate the
		// layout.
		Toast toast = new Toast(ctx);
		toast.setDuration(duration);
		toast.setGravity(gravity, 0, 0);
		View root = View.inflate(ctx, R.layout.toast_error, null);
		TextView label = (TextView) root.findViewById(R.id.lbl_toast_error);
		label.setText(errorMessage);
		toast.setView(root);
		toast.show();
	}
	
	public final View findViewById2(int viewId) {
		// getView is null before the view is created and after it is destroyed, so this throws
		// then.
		return getView().findViewById(viewId);
	}

	/**
	 * @return changes AccessLevel for ACCESS_NAVIGATIONS or not, default is disabled
	 */
	public boolean isNavigationEnabled() {
		return false;
		
	}

	/**
	 * Data received from core and returned
	 * @return if the core received data consumed
	 */
	public boolean onDataReceived(ReceivedData data) {
		// nothing to consume
		return false;
	}


	/**
	 * To change menu items override this method.
	 */
	public void fillMenuItems(ArrayList<MenuEntry> menuItems) {
		// by default there is no menu
		menuItems.clear();
	}

	/**
	 * Callback for menu item clicks
	 * @param item clicked menu item
	 */
	public void onMenuItemClicked(MenuEntry item) {}
	
	/**
	 * Hide softkeyboard 
	 */
	public final void hideKeyboard(EditText _editText) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getActivity must be non-null here. There is no detached check in this method.
        imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);   	
        _editText.clearFocus();
	}

    /**
     * Show softkeyboard for {@link EditText}
     */
    public final void showKeyboard(EditText editText) {
        // Posting runs the focus and show steps later on the view's thread. The fragment must
        // still be attached by then.
        editText.post(new KeyboardShowRunnable(this, editText));
    }
    
    /**
     * Hides the soft keyboard if it is shown
     */
    public void hideKeyboardIfShown() {
    	Activity activity = getActivity();
    	// Returns quietly when detached, when nothing has focus, or when the focused view has no
    	// window token.
    	if (activity == null)
    		return;
    	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	View view = activity.getCurrentFocus();
    	if (view == null)
    		return;
    	
    	IBinder token = view.getWindowToken();
    	if (token != null)
    		imm.hideSoftInputFromWindow(token, 0);
    }
    
    /**
     * Get access to named SharedPrefs of the activity
     * @param permissionId ignored, private mode is always used
     * @return SharedPreferences, you can apply or commit
     */
    public final SharedPreferences getPreferences(String name, int permissionId) {
        return getActivity().getSharedPreferences(name, Activity.MODE_PRIVATE);
    }
	
    /**
     *  Show a toast
     * @param strId text resource id
     * @param duration one of the values in {@link Toast#LENGTH_LONG} or {@link Toast#LENGTH_SHORT}
     */
	public final void showToastRes(int strId, int duration) {
		showToast(getString(strId), duration, Gravity.CENTER);
	}
	
    /**
     * Show a toast
     * @param text text message
     * @param duration one of the values in {@link Toast#LENGTH_LONG} or {@link Toast#LENGTH_SHORT}
     */
	public final void showToastText(String text, int duration) {
		showToast(text, duration, Gravity.CENTER);
	}
	
	/**
	 * Real toast method, used in all show toast methods!
	 * we are using a custom layout to toast
	 */
	public final void showToast(String text, int duration, int gravity) {
		// Uses the error toast layout, so every toast from this fragment looks like the error
		// toast.
		Toast toast = new Toast(getActivity());
		toast.setDuration(duration);
		toast.setGravity(gravity, 0, 0);
		//inflate error toast layout
		View root = View.inflate(getActivity(), R.layout.toast_error, null);
		TextView label = (TextView) root.findViewById(R.id.lbl_toast_error);
		label.setText(text);
		toast.setView(root);
		toast.show();
	}

	/**
	 * @param scale builtin scale
	 */
	public void onScaleChanged(float scale) {}
	
	public void onTextChanged(String _xy) {}

	/**
	 * @param loc user location
	 */	
	public void onLocationUpdated(Location loc) {}
	
	public final void showLoader() {
		loader.onResumeUi();
	}

	/**
	 * Run custom task as soon as possible 
	 */
	public final void runWhenLoaded(Runnable task) {
		loader.postTask(task);
	}
	
	/** hide loader UI */
	public final void hideLoader() {
		loader.hideLoading();
	}

	/** @return `true` means something is loading that should be considered */
	public final boolean isLoaderShown() {
		// With the no-op loader this is always false.
		return loader.isBusy();
	}
	
	/**
	 * Turns the loader on; the given value is not used.
	 */
	public final void setLoaderVisible(boolean visible) {
		loader.setLoading(true);
	}

	/** set loader background color */
	public final void setLoaderColor(int color) {
		loader.setPage(color);
	}

	/**
	 * Updates text label of the current loader.
	 * 
	 * @param text new text label
	 */
	public final void setLoaderText(String text) {
		loader.showMessage(text);
	}	

}
