/*
 * Only hides the currency fragment's loader; the fragment passes it to askConfirmation beside the
 * sending task.
 */
package unnamed;

final class ReloadCurrencyTask implements Runnable {
  private CurrencyFragment owner;
  
  ReloadCurrencyTask(CurrencyFragment paramCurrencyFragment) {
    this.owner = paramCurrencyFragment;
  }
  
  public final void run() {
    this.owner.hideLoader();
  }
}
