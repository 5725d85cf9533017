/*
 * Deferred action that, when run, makes the held ToolbarActionBar repopulate its options menu.
 */
package unnamed;

final class ChatRefreshRunnable implements Runnable {

    private ToolbarActionBar actionBar;

    ChatRefreshRunnable(ToolbarActionBar actionBar){
        this.actionBar = actionBar;
    }

    @Override
    public final void run() {
        actionBar.populateOptionsMenu();
    }
}
