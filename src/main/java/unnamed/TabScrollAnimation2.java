/*
 * Animation that, on each frame, blends the underline bar's left margin and width and the tab
 * strip's horizontal scroll. It goes from the start values to the goal values that scrollToTab
 * computed, so the bar and the strip move together over the same duration.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

final class TabScrollAnimation2 extends Animation{

    private int startMargin;
    private int endMargin;
    private int startWidth;
    private int endWidth;

    private int startScroll;
    private int endScroll;
    private SportTabsFragment fragment;

    TabScrollAnimation2(SportTabsFragment fragment, int startMargin, int endMargin, int startWidth, int endWidth, int startScroll, int endScroll) {

        this.fragment = fragment;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startScroll = startScroll;
        this.endScroll = endScroll;

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.tabBar.getLayoutParams();
        if (params != null) {
            int diff = endMargin - startMargin;
            // A linear blend cast to int, which truncates. For example, a start of 0, an end of
            // 308 and an interpolated time of 0.5 give 154.
            int newValue = (int) (startMargin + diff * interpolatedTime);

            params.setMargins(newValue, params.topMargin, params.rightMargin, params.bottomMargin);

            int diffWidth = endWidth - startWidth;
            int newValueWidth = (int) (startWidth + diffWidth * interpolatedTime);
            params.width = newValueWidth;
        }

        int diffScroll = endScroll - startScroll;
        int newScroll = (int) (startScroll + diffScroll * interpolatedTime);
        // The strip scrolls even when the bar has no layout params.
        fragment.scrollView.scrollTo(newScroll, 0);

        // The mutated params are passed back through setLayoutParams so the new margin and width
        // take effect in layout.
        fragment.tabBar.setLayoutParams(params);
    }
}
