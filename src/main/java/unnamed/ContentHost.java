package unnamed;

/**
 * Interface for the UI classes which host content.
 */
public interface ContentHost {

    public void hideLoading();

    public void onResumeUi();

    public void setLoading(boolean loading);

    public boolean isBusy();

    /**
     * Hands a Runnable to the host rather than running it here.
     */
    public void postTask(Runnable task);

    public void showMessage(String message);

    public void setPage(int pageID);
}
