/*
 * A ContentHost whose methods all do nothing: isBusy always returns false and posted tasks are
 * dropped, so loader calls from BaseFragment2 have no effect without a host activity.
 */
package unnamed;

final class NoOpLoaderCallback implements ContentHost {
	
	@Override
	public final void setPage(int page) {}
	
	@Override
	public final void showMessage(String text) {}
	
	@Override
	public final void postTask(Runnable task) {}
	
	@Override
	public final void onResumeUi() {}
	
	@Override
	public final void hideLoading() {}
	
	@Override
	public final void setLoading(boolean loading) {}
	
	@Override
	public final boolean isBusy() {
		return false;
	}
	
}
