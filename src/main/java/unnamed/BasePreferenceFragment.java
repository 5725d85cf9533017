package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A support-library fragment showing a framework preference screen in a list, for activities
 * that cannot use the framework's PreferenceFragment. Subclasses set the screen in onCreate,
 * after super.onCreate, and post message 1 to have it bound to the list.
 */
public abstract class BasePreferenceFragment extends Fragment {

	/**
	 * Request codes the preferences use to start activities begin here; the BeSMS settings
	 * activity reads the ringtone picker's result under 100.
	 */
	private static final int FIRST_REQUEST_CODE = 100;

	/** Set by onCreate. */
	protected PreferenceManager preferenceManager;
	/** A screen was set and waits to be bound. */
	protected boolean havePrefs;
	/** The list exists, so a screen can be bound at once. */
	protected boolean initDone;
	private ListView list;

	/** Message 1 binds the current screen to the list. */
	protected final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				bindPreferences();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceManager = PreferenceManagerHelper.newInstance(getActivity(), FIRST_REQUEST_CODE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new ListView(getActivity());
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (havePrefs)
			bindPreferences();
		initDone = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		PreferenceManagerHelper.dispatchActivityStop(preferenceManager);
	}

	@Override
	public void onDestroyView() {
		list = null;
		handler.removeMessages(1);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PreferenceManagerHelper.dispatchActivityDestroy(preferenceManager);
	}

	public final Preference findPreference(CharSequence key) {
		if (preferenceManager == null)
			return null;
		return preferenceManager.findPreference(key);
	}

	private void bindPreferences() {
		PreferenceScreen screen = PreferenceManagerHelper.getPreferenceScreen(preferenceManager);
		if (screen != null && list != null)
			screen.bind(list);
	}
}
