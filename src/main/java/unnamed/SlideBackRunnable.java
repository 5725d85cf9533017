/*
 * Runs once the label is laid out; with duration 0 it snaps the label's x behind the icon, and
 * HideAfterSlideListener then makes it invisible.
 */
package unnamed;

final class SlideBackRunnable implements Runnable {

    final MenuItemViewHolder holder;

    SlideBackRunnable(SlidingMenuAdapter adapter, MenuItemViewHolder holder) {

        this.holder = holder;
    }

    @Override
    final public void run() {
        holder.animator.setDuration(0);
        holder.animator.setTarget(holder.label);
        // Example: a 300 px label and an 80 px icon give x = -220.
        holder.animator.setFloatValues(new float[]{-(holder.label.getWidth() - holder.icon.getWidth())});
        holder.animator.setPropertyName("x");
        holder.animator.addListener(new HideAfterSlideListener(this));
        holder.animator.setDuration(0).start();
    }

}
