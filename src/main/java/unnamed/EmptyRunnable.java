/*
 * Does nothing; it is the cancel action when a find request needs confirmation.
 */
package unnamed;

final class EmptyRunnable implements Runnable {
    EmptyRunnable(BeFindCategoriesFragment fragment) {}
    
    @Override
    public final void run() {
    }
}
