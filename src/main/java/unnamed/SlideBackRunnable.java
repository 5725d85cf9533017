package unnamed;

/**
 * Runs once the label has been laid out, so the widths are real. It moves the label to its hidden
 * offset behind the icon.
 */
final class SlideBackRunnable implements Runnable {

    final MenuItemViewHolder holder;

    SlideBackRunnable(SlidingMenuAdapter adapter, MenuItemViewHolder holder) {

        this.holder = holder;
    }

    @Override
    final public void run() {
        holder.animator.b(0);
        holder.animator.a(holder.label);
        holder.animator.a(new float[]{-(holder.label.getWidth() - holder.icon.getWidth())});
        holder.animator.a("x");
        holder.animator.a(new HideAfterSlideListener(this));
        holder.animator.b(0).a();
    }

}
