package unnamed;

/**
 * Main screen that follows the device orientation.
 */
public abstract class BaseFragment extends MainFragmentBase {

	@Override
	public void onScaleChanged(float scale) {
		onOrientationChanged(scale);
	}

	/**
	 * @param orientation azimuth in degrees
	 */
	public void onOrientationChanged(float orientation) {
	}
}
