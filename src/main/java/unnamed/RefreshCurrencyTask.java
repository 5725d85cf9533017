/*
 * Holds a UserUnblockFailureRunnable only to reach its fragment field when the task runs.
 */
package unnamed;

/**
 * Calls finishRequest(null) on the owner's fragment.
 */
final class RefreshCurrencyTask implements Runnable {
  private UserUnblockFailureRunnable owner;

  RefreshCurrencyTask(UserUnblockFailureRunnable owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.fragment.finishRequest(null);
  }

}
