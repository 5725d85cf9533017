/*
 * Abstract mail settings base that reports EmailModule as its fragment class and shows the
 * settings header style.
 */
package unnamed;

public abstract class BaseMailSettingsFragment extends ActivityRunnableFragment {
    @Override
    public final Class getFragmentClass() {
        return EmailModule.class;
    }

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.settings();
    }
}
