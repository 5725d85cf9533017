package unnamed;

/**
 * A pager adapter that gives an icon per page. PagerSlidingTabStrip shows these icons as its tabs
 * instead of the page titles.
 */
public interface TabProvider {

	int getIconRes(int position);
}
