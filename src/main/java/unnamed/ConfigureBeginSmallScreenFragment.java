/*
 * Same first configuration screen with a smaller layout; that layout must still hold the scroll
 * view and start button ids the parent looks up.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.be.djezzy.R;

public final class ConfigureBeginSmallScreenFragment extends
		ConfigureBeginFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_configure_begin_small_screen, container, false);
	}

}
