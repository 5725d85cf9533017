/*
 * Per-row state for the sliding menu: the views, one ObjectAnimator reused for every slide of this
 * row's label, and press and animation flags shared by the touch, scroll and animator listeners.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Calendar;

final class MenuItemViewHolder {
    ObjectAnimator animator;
    ImageView icon;
    TextView label;
    
    Calendar pressTime;
    boolean pressed;
    boolean hidePending;
    boolean animating;
    int position;

    private MenuItemViewHolder() {
        this.animator = new ObjectAnimator();
    }

	/**
	 * The adapter and byte arguments are not read.
	 */
	MenuItemViewHolder(SlidingMenuAdapter adapter, byte b) {
		this();
	}
}
