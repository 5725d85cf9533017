/*
 * Sends the confirmed conversion request through RequestDispatcher with the flag true, then shows
 * the loader until the answer arrives through onDataReceived.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class PendingRequestTask implements Runnable {
  private CurrencyFragment owner;
  
  private Request request;
  
  PendingRequestTask(CurrencyFragment paramCurrencyFragment, Request paramRequest) {
    this.owner = paramCurrencyFragment;
    this.request = paramRequest;
  }
  
  public final void run() {
    RequestDispatcher.dispatchRequest(this.owner.getActivity(), this.request, true);
    this.owner.showLoader();
  }
}
