/*
 * Completes an icon swap when its animation ends. The icon moves from the animated container into
 * the target cell, and the container's translation returns to zero so it sits at its grid spot
 * again. The end action then runs.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.syvetec.android.ui.pageddragdropgridlayout.GridIconLayout;
import com.syvetec.android.ui.pageddragdropgridlayout.IconContainerView;
import com.syvetec.android.ui.pageddragdropgridlayout.IconView;

public final class IconSwapAnimationListener implements Animator.AnimatorListener {

    private IconContainerView container;
    private IconContainerView targetContainer;
    private IconView iconView;
    private Runnable endAction;

    IconSwapAnimationListener(GridIconLayout layout, IconContainerView container,
                              IconContainerView targetContainer,
                              IconView iconView, Runnable endAction) {
        this.container = container;
        this.targetContainer = targetContainer;
        this.iconView = iconView;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        // The transfer happens only on end; a cancelled animation leaves the icon in its old
        // container, still translated.
        container.removeIconView();
        targetContainer.setIconView(iconView);
        AppUtils.setTranslationX(container, 0.0F);
        AppUtils.setTranslationY(container, 0.0F);

        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
