/*
 * Moves the intro pager forward one page per click on the Next button.
 */
package unnamed;

import android.view.View;

final class PresentationNextClickListener implements View.OnClickListener {

    private ChatIntroFragment fragment;

    PresentationNextClickListener(final ChatIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final int index = fragment.presentationPager.getCurrentItem();
        // 4 is the last index of the five-page pager, so clicks there do nothing.
        if (index < 4) {
            fragment.presentationPager.setCurrentItem(index + 1);
        }
    }
}
