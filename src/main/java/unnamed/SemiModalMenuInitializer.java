/*
 * Runs once to lay out the activity's semi-modal screen. It measures the window, adds a black
 * full-size view and a bottom-aligned view, and positions or hides them depending on g(activity).
 * It then installs the content fragment. If h(activity) already returns a fragment, it swaps in a
 * fresh content fragment instead. When i(activity) also holds, it shows the second view either
 * directly or through zero-duration animators, then calls d(activity, false).
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melvin.biamont.semimodalmenu.activity.SMMFragmentActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collection;

public final class SemiModalMenuInitializer implements Runnable {

	/**
	 * The activity whose window, views and fragments run() sets up.
	 */
	final SMMFragmentActivity activity;

	public SemiModalMenuInitializer(final SMMFragmentActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void run()
    {
        // getWindowVisibleDisplayFrame fills rect with the visible part of the window. getHeight()
        // returns 0 until the decor view has been laid out, so the measures taken here depend on
        // this running after layout.
        Rect rect = new Rect();
        Window win = activity.getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        SMMFragmentActivity.a(activity, rect.top);
        SMMFragmentActivity.b(activity, activity.getWindow().getDecorView().getHeight());
        // Passes the difference a(activity) minus b(activity) to c(activity, int).
        SMMFragmentActivity.c(activity, SMMFragmentActivity.a(activity) - SMMFragmentActivity.b(activity));
        SMMFragmentActivity.a(activity, new View(activity));
        SMMFragmentActivity.c(activity).setId(AppUtils.overlayViewId);
        SMMFragmentActivity.c(activity).setBackgroundColor(Color.BLACK);
        // The overlay covers the whole container.
        SMMFragmentActivity.d(activity).addView(SMMFragmentActivity.c(activity), new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The second view fills the parent's width; its height comes from e(activity).
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SMMFragmentActivity.e(activity));
        // The second view sits at the bottom at full width.
        layoutparams.gravity = Gravity.BOTTOM;
        SMMFragmentActivity.d(activity).addView(SMMFragmentActivity.f(activity), layoutparams);
        // The overlay starts hidden.
        SMMFragmentActivity.c(activity).setVisibility(View.GONE);
        // Touches on the black view go to an OverlayTouchListener built with the activity.
        SMMFragmentActivity.c(activity).setOnTouchListener(new OverlayTouchListener(activity));
        if(SMMFragmentActivity.g(activity))
        {
            // A duration of 0 applies the change with no visible motion. The f view jumps to y =
            // a(activity) and the black view to alpha 0, ready to be animated in later. When
            // g(activity) is false, the f view is hidden instead.
            ViewPropertyAnimator.animate(SMMFragmentActivity.f(activity)).setDuration(0L).y((float) SMMFragmentActivity.a(activity));
            ViewPropertyAnimator.animate(SMMFragmentActivity.c(activity)).setDuration(0L).alpha(0.0F);
        } else
        {
            SMMFragmentActivity.f(activity).setVisibility(View.GONE);
        }
        if(SMMFragmentActivity.h(activity) == null)
        {
            SMMFragmentActivity.a(activity, activity.getContentFragment());
            FragmentManager fragmentmanager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the commit proceed even after the activity state has
            // been saved, and executePendingTransactions runs it immediately instead of on a later
            // main-loop pass.
            fragmentmanager.beginTransaction().replace(AppUtils.fragmentContainerId, SMMFragmentActivity.h(activity), "SMMFragment").commitAllowingStateLoss();
            fragmentmanager.executePendingTransactions();
        } else
        {
            // Detaches the fragment from h(activity) and replaces the container with a new
            // getContentFragment() result under the same tag. This commit is left pending rather
            // than run immediately.
            activity.getSupportFragmentManager().beginTransaction().detach(SMMFragmentActivity.h(activity)).replace(AppUtils.fragmentContainerId, activity.getContentFragment(), "SMMFragment").commitAllowingStateLoss();
            if(SMMFragmentActivity.i(activity))
            {
                if(!SMMFragmentActivity.g(activity))
                {
                    SMMFragmentActivity.f(activity).setVisibility(View.VISIBLE);
                } else
                {
                    // All five animators target j(activity), have zero duration and are played
                    // together. The view jumps to scaleX 0.9 and scaleY 0.8, and two rotationX
                    // animators (0 to 5 and 5 to 0) run at the same moment.
                    ObjectAnimator objectanimator = ObjectAnimator.ofFloat(SMMFragmentActivity.j(activity), "scaleX", new float[] {
                        1.0F, 0.9F
                    }).setDuration(0L);
                    ValueAnimator objectanimatordelayed = ObjectAnimator.ofFloat(SMMFragmentActivity.j(activity), "scaleY", new float[] {
                        1.0F, 0.8F
                    }).setDuration(0L);
                    objectanimatordelayed.setStartDelay(0L);
                    // With a single value, ofFloat animates y from the view's current y to -75.
                    ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(SMMFragmentActivity.j(activity), "y", new float[] {
                        -75F
                    }).setDuration(0L);
                    ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(SMMFragmentActivity.j(activity), "rotationX", new float[] {
                        0.0F, 5F
                    }).setDuration(0L);
                    ObjectAnimator objectanimator3 = ObjectAnimator.ofFloat(SMMFragmentActivity.j(activity), "rotationX", new float[] {
                        5F, 0.0F
                    }).setDuration(0L);
                    Collection collection = new ArrayList();
                    collection.add(objectanimator);
                    collection.add(objectanimatordelayed);
                    collection.add(objectanimator1);
                    collection.add(objectanimator2);
                    collection.add(objectanimator3);
                    AnimatorSet animatorset = new AnimatorSet();
                    // ContentAnimatorListener receives this set's start and end callbacks.
                    animatorset.addListener(new ContentAnimatorListener(activity));
                    animatorset.playTogether(collection);
                    animatorset.start();
                    // The black view goes to alpha 0.6 with an OverlayAnimatorListener attached.
                    // The f view goes to y = b(activity), again with no visible motion.
                    ViewPropertyAnimator.animate(SMMFragmentActivity.c(activity)).setDuration(0L).setListener(new OverlayAnimatorListener(activity)).alpha(0.6F);
                    ViewPropertyAnimator.animate(SMMFragmentActivity.f(activity)).setDuration(0L).y((float) SMMFragmentActivity.b(activity));
                }
                // Called after both branches of the g(activity) check, but only when i(activity)
                // is true.
                SMMFragmentActivity.d(activity, false);
            }
        }
    }
}
