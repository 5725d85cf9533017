/*
 * Common abstract base for the configuration-flow fragments; it adds nothing to BaseFragment.
 */
package unnamed;

public abstract class BaseConfigureFragment extends BaseFragment {
}
