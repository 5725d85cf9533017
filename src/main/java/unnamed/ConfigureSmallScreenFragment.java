/*
 * Configuration checklist with a smaller layout; all behaviour comes from ConfigureFragment, so
 * this layout must keep every id that class looks up.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.be.djezzy.R;

public final class ConfigureSmallScreenFragment extends ConfigureFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_configure_small_screen, container, false);
	}

}
