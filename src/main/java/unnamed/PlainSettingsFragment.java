/*
 * Abstract settings base with no fragment class and the settings header style.
 */
package unnamed;

public abstract class PlainSettingsFragment extends ActivityRunnableFragment {
    @Override
    public final Class getFragmentClass() {
        return null;
    }

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.settings();
    }
}
