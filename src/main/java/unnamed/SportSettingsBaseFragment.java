/*
 * Fixes the settings header style and reports SportModule as the fragment class for these screens.
 */
package unnamed;

public abstract class SportSettingsBaseFragment extends NullSafeRunnableFragment {

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.settings();
    }

    @Override
    public final Class getFragmentClass() {
        return SportModule.class;
    }
}
