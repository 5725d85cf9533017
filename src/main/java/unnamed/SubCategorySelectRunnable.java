/*
 * Deferred search action: runs searchPlaces on the listener's fragment with the term captured at
 * tap time.
 */
package unnamed;

final class SubCategorySelectRunnable implements Runnable {
    private SubCategoryItemClickListener listener;
    private String name;

    SubCategorySelectRunnable(SubCategoryItemClickListener listener, String name) {
        this.listener = listener;
        this.name = name;
    }

    @Override
    public final void run() {
        this.listener.owner.searchPlaces(this.name);
    }
}
