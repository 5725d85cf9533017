package unnamed;

import android.view.View;

/**
 * Of the four callbacks only c acts. It makes the label invisible after the first slide back.
 */
final class HideAfterSlideListener implements bsk {
    
	private SlideBackRunnable owner;
	
	HideAfterSlideListener(SlideBackRunnable runnable) {
		this.owner = runnable;
	}
	
	@Override
    final public void a(bsj animation) {

    }

    @Override
    final public void b(bsj animation) {

    }

    @Override
    final public void c(bsj animation) {
        owner.holder.label.setVisibility(View.INVISIBLE);

    }

    @Override
    final public void d(bsj animation) {

    }
}
