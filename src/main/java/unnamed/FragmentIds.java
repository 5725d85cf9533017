package unnamed;

import com.be.djezzy.R;

/**
 * The fragment container of the SMS activities.
 */
public final class FragmentIds {
	public static final int containerId = R.id.besms_fragment_container;
}
