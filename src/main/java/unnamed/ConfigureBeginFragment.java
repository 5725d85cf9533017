/*
 * First screen of the configuration flow. It inflates the start layout and hands the scroll view
 * and start button to ConfigureLayoutListener for a one-time sizing pass. The start button is
 * wired to advance the flow.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.be.djezzy.R;

public class ConfigureBeginFragment extends BaseConfigureFragment {

	LinearLayout startButtonLayout;
	ScrollView scrollView;
	/**
	 * Set by ConfigureLayoutListener so its resize runs only once per fragment instance.
	 */
	boolean layoutDone = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_configure_begin, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		scrollView = (ScrollView) view.findViewById(R.id.scrollViewConfiguration);
		startButtonLayout = (LinearLayout) view.findViewById(R.id.bt_configure_start);
		final ViewTreeObserver vto = scrollView.getViewTreeObserver();
		// The listener is added on each view creation, but layoutDone lets it act only once per
		// instance.
		vto.addOnGlobalLayoutListener(new ConfigureLayoutListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The click listener is attached here, after onViewCreated has looked up the views.
		findViewById(R.id.bt_configure_start).setOnClickListener(new ConfigureStartClickListener(this));
	}
}
