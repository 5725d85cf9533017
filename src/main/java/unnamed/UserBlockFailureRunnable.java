/*
 * Other action given to confirmRequest when blocking a user; it queues a UserBlockFailureCallback
 * through runWhenLoaded.
 */
package unnamed;

final class UserBlockFailureRunnable implements Runnable {

    final UserListFragment fragment;

    UserBlockFailureRunnable(UserListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runWhenLoaded(new UserBlockFailureCallback(this));
    }
}
