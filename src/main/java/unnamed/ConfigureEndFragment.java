/*
 * Final configuration screen; it only inflates its static layout and adds no behaviour of its own.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.be.djezzy.R;

public final class ConfigureEndFragment extends BaseConfigureFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_configure_end, container, false);
	}
}
