/*
 * Other action given to confirmRequest when unblocking a user; it queues a
 * UserUnblockFailureCallback through runWhenLoaded.
 */
package unnamed;

final class UserUnblockFailureRunnable implements Runnable {

    final UserListFragment fragment;

    UserUnblockFailureRunnable(UserListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runWhenLoaded(new UserUnblockFailureCallback(this));
    }
}
