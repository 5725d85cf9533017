/*
 * Abstract purchase-based settings screen that reports no fragment class and always shows the
 * settings header style.
 */
package unnamed;

public abstract class AbstractSettingsFragment2 extends PurchaseFragment {
    @Override
    public final Class getFragmentClass() {
        return null;
    }

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.settings();
    }
}
