/*
 * Applies a conversion answer that arrived later: it is posted through runWhenLoaded by the
 * currency fragment's onDataReceived. If the fragment is still visible, it reloads the stored
 * request by the received request id, writes the result into the field opposite the active one and
 * refreshes the subtitle rate. The target field is chosen from firstFieldActive when the task
 * runs.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Currency;
import com.syvetec.android.library.bebound.database.CurrencyRequest;
import com.syvetec.android.library.bebound.database.ReceivedData;

import java.util.Locale;

final class ConversionResultTask implements Runnable {
  private CurrencyFragment owner;
  
  private ReceivedData data;
  
  ConversionResultTask(CurrencyFragment paramCurrencyFragment, ReceivedData paramReceivedData) {
    this.owner = paramCurrencyFragment;
    this.data = paramReceivedData;
  }
  
  /**
   * Skipped entirely when the fragment is not visible, so no views are touched after it leaves the
   * screen.
   */
  public final void run() {
    if (this.owner.isVisible()) {
      // The received request id reloads the stored conversion request; its origin and destination
      // ids give the two currencies for the subtitle.
      CurrencyRequest currencyRequest = CurrencyModule.getCurrencyRequest(this.owner.getActivity(), this.data.findRequest().getRequestId());
      Currency currencyOrig = CurrencyModule.getCurrency(this.owner.getActivity(), currencyRequest.getCurrencyRequestOriginId());
      Currency currencyDest = CurrencyModule.getCurrency(this.owner.getActivity(), currencyRequest.getCurrencyRequestDestinationId());
      Double conversionResult = currencyRequest.getCurrencyRequestResult();
      if (this.owner.firstFieldActive) {
        // Same "%8.2f" Locale.US format as the direct conversion path, so 12.5 becomes "   12.50".
        this.owner.secondAmountField.setText(String.format(Locale.US, "%8.2f", new Object[] { conversionResult }));
      } else {
        this.owner.firstAmountField.setText(String.format(Locale.US, "%8.2f", new Object[] { conversionResult }));
      } 
      this.owner.showConversionRate(currencyOrig, currencyDest);
    } 
  }
}
