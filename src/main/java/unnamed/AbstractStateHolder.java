/*
 * Abstract fragment base that reports no fragment class and always uses the default action bar
 * configuration, which subclasses cannot override.
 */
package unnamed;

public abstract class AbstractStateHolder extends ActivityRunnableFragment
{

    public AbstractStateHolder()
    {
    }

    @Override
    public Class getFragmentClass()
    {
        return null;
    }

    @Override
    public final ActionBarConfig createHeaderStyle()
    {
        return ActionBarConfig.defaultState();
    }
}
