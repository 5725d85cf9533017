package unnamed;

/**
 * Calls UserListFragment.access$7400 for the owner's fragment, with null as second argument.
 */
final class RefreshCurrencyTask implements Runnable {
  private UserUnblockFailureRunnable owner;

  RefreshCurrencyTask(UserUnblockFailureRunnable owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    UserListFragment.access$7400(owner.fragment, null);
  }

}
