/*
 * One-shot layout fix for ConfigureBeginFragment. It compares the measured scroll view, plus a
 * margin, against the display height, and stretches the screen when the content is shorter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;

final class ConfigureLayoutListener implements OnGlobalLayoutListener {

	private ConfigureBeginFragment fragment;
	
	ConfigureLayoutListener(ConfigureBeginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onGlobalLayout() {
		// Global layout fires on every layout pass; the fragment's layoutDone flag limits the work
		// to the first pass, when the scroll view already has a measured height.
		if(!fragment.layoutDone) {
			fragment.layoutDone = true;
			int height;
			Display display = ((WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

			// Display.getSize exists from API 13; older devices fall back to getHeight.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point size = new Point();
				display.getSize(size);
				height = size.y;
			} else {
				height = display.getHeight();
			}
			// When the content (plus a 40dp margin) fits on screen, stretch it and pin the start button to the bottom right
			int used = (int) ((fragment.getActivity().getResources().getDisplayMetrics().densityDpi / 160f) * 40.0f) +
					fragment.scrollView.getMeasuredHeight();
			// Example: at 320 dpi the margin is 320/160*40 = 80 px; with a 1000 px scroll view,
			// used is 1080, below a 1280 px display, so the scroll view gets a 1280 px minimum
			// height and the button is moved.
			if(used < height) {
				fragment.scrollView.setMinimumHeight(height);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				fragment.startButtonLayout.setLayoutParams(lp);
			}
		}
	}

}
