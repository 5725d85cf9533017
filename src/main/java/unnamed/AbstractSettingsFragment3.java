/*
 * Gives every settings subclass the settings header style and a null fragment class.
 */
package unnamed;

public abstract class AbstractSettingsFragment3 extends ActivityRunnableFragment {
    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.settings();
    }

    @Override
    public final Class getFragmentClass() {
        return null;
    }

}
