package unnamed;

final class ChatRefreshRunnable implements Runnable {

    private r actionBar;

    ChatRefreshRunnable(r actionBar){
        this.actionBar = actionBar;
    }

    @Override
    public final void run() {
        actionBar.e();
    }
}
