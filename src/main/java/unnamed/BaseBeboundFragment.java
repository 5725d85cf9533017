package unnamed;

/**
 * Specifies the base fragment for the bedjezzy implementation fragments.
 */
public abstract class BaseBeboundFragment extends BaseFragment2
{
}
