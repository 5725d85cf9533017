/*
 * Other action given to confirmRequest when refreshing users; it queues a
 * UserRefreshFailureCallback through runWhenLoaded.
 */
package unnamed;

final class UserRefreshFailureRunnable implements Runnable {

    final UserListFragment fragment;

    UserRefreshFailureRunnable(UserListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runWhenLoaded(new UserRefreshFailureCallback(this));
    }
}
