/*
 * Fragment whose only behaviour of its own is inflating the white_screen layout without attaching
 * it to the container; the rest comes from ActivityRunnableFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.be.djezzy.R;

public final class WhiteScreenFragment extends ActivityRunnableFragment {
	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup,
			Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.white_screen,
				paramViewGroup, false);
	}
}
