/*
 * Fixes the Twitter settings action bar style for its subclasses and reports a null fragment
 * class.
 */
package unnamed;

public abstract class BaseTwitterSettingsFragment extends
        ActivityRunnableFragment {

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.twitterSettings();
    }

    @Override
    public final Class getFragmentClass() {
        return null;
    }
}
