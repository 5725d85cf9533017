/*
 * Fills a stored Stock from a quote response. On status 0 the Stock is found by the response's
 * request id, and its StockValue by the id the Stock holds. The body is split into lines, and with
 * at least 11 lines, fields 3 to 10 are copied into the Stock. In both cases the Stock is flagged
 * received, history and not cancelled, persisted, and its history entry is marked notified. Other
 * statuses and failures change nothing.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Stock;
import com.syvetec.android.library.bebound.database.StockValue;

import java.util.Date;

public class StockResponseHandler extends ResponseHandler {

    @Override
    public final void onDataReceived(ReceivedData data, Context context) {
        short responseStatus = data.getReceivedDataStatus();

        if (responseStatus == 0x00) {

            Stock stock = Stock.findStockWithRequestId(context, data.getReceivedDataRequestId());
            StockValue stockValue = ((StockValue) DatabaseManager.getEntityManager(context).getRepository(StockValue.class).findOneById(stock.getStockValueId()));

            String receivedResponse = new String(data.getReceivedDataContent());

            String[] splittedResponse = receivedResponse.split("\n");

            // Fewer than 11 lines updates only the flags; the values and the StockValue stay as
            // they were.
            if(splittedResponse.length >= 11) {
                stock.setStockCurrentValue(Double.parseDouble(splittedResponse[3]));

                stock.setStockCurrentValueDatetime(splittedResponse[4]);

                if(!splittedResponse[5].equals("N/A"))
                    stock.setStockPercentageChange(Double.parseDouble(splittedResponse[5]));

                if(!splittedResponse[6].equals("N/A"))
                    stock.setStockHighValue(Double.parseDouble(splittedResponse[6]));

                if(!splittedResponse[7].equals("N/A"))
                    stock.setStockLowValue(Double.parseDouble(splittedResponse[7]));

                if(!splittedResponse[8].equals("N/A"))
                    stock.setStockOpenValue(Double.parseDouble(splittedResponse[8]));

                if(!splittedResponse[9].equals("N/A"))
                    stock.setStockVolume(Long.parseLong(splittedResponse[9]));

                if(!splittedResponse[10].equals("N/A"))
                    stock.setStockCapitalization(parseAbbreviatedValue(splittedResponse[10]));

                stock.setStockHasBeenReceived(true);
                stock.setStockReceivedDate(new Date());
                stock.setStockIsHistory(true);
                stock.setStockHasBeenCancelled(false);

                stockValue.setStockValueLastUpdateDate(new Date());
                // Gives a never-set favorite flag the value false, so later reads get a boolean
                // rather than null.
                if(stockValue.getStockValueIsFavorite() == null)
                    stockValue.setStockValueIsFavorite(false);

                DatabaseManager.getEntityManager(context).persist(stock);
                DatabaseManager.getEntityManager(context).persist(stockValue);

                ResponseHandler.markHistoryNotified(context, data.getReceivedDataRequestId());
            } else {
                stock.setStockHasBeenReceived(true);
                stock.setStockReceivedDate(new Date());
                stock.setStockIsHistory(true);
                stock.setStockHasBeenCancelled(false);

                DatabaseManager.getEntityManager(context).persist(stock);
                ResponseHandler.markHistoryNotified(context, data.getReceivedDataRequestId());
            }

        }
    }

    @Override
    public final void onDataFailed(ReceivedData data, Context context) {
        // do nothing
    }

    /**
     * Scales a number with a B, M or T suffix by 10^9, 10^6 or 10^12, e.g. "1.5B" gives 1500000000
     * and "250M" gives 250000000; no suffix means factor 0. Repeated letters are stripped but
     * count once. The checks run B, M, T, so the last suffix found wins: "3MB" strips B, then M,
     * and ends with 10^6. The cast to long drops any fraction.
     */
    private static long parseAbbreviatedValue(String abbreviatedValueAsString) {
        int powerFactor = 0;
        if(abbreviatedValueAsString.endsWith("B")) {
            powerFactor = 9;

            while(abbreviatedValueAsString.endsWith("B")) {
                abbreviatedValueAsString = abbreviatedValueAsString.substring(0, abbreviatedValueAsString.length()-1);
            }
        }

        if (abbreviatedValueAsString.endsWith("M")) {
            powerFactor = 6;

            while(abbreviatedValueAsString.endsWith("M")) {
                abbreviatedValueAsString = abbreviatedValueAsString.substring(0, abbreviatedValueAsString.length()-1);
            }
        }

        if(abbreviatedValueAsString.endsWith("T")) {
            powerFactor = 12;

            while(abbreviatedValueAsString.endsWith("T")) {
                abbreviatedValueAsString = abbreviatedValueAsString.substring(0, abbreviatedValueAsString.length()-1);
            }
        }

        double valueAsDouble = Double.parseDouble(abbreviatedValueAsString);

        return (long) (valueAsDouble*Math.pow(10, powerFactor));
    }
}
