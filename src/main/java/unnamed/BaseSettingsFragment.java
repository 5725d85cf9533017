/*
 * Abstract chat settings base that reports ChatHandler as its fragment class and shows the
 * settings header style.
 */
package unnamed;

public abstract class BaseSettingsFragment extends NullSafeRunnableFragment {
    @Override
    public final Class getFragmentClass() {
        return ChatHandler.class;
    }

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.settings();
    }
}
