package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.Currency;
import com.syvetec.android.library.bebound.database.CurrencyRequest;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.Date;
import java.util.Locale;

public class CurrencyModule extends ResponseHandler {

    // Calculates the conversion from the stored rates, returns null if the rates are missing or outdated
    public static Double convertAmount(Context context, double startAmount, Currency startCurrency, Currency endCurrency) {
        long startCurrencyId = startCurrency.getCurrencyId();
        long endCurrencyId = endCurrency.getCurrencyId();

        Currency baseStartCurrency = DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneById(startCurrencyId);
        Currency baseEndCurrency = DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneById(endCurrencyId);

        if (baseStartCurrency.getCurrencyPermanentCurrencyUniqueCode() != null)
            baseStartCurrency = (Currency) DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneBy(new Where("currencyUniqueCode", baseStartCurrency.getCurrencyPermanentCurrencyUniqueCode()), null);

        if (baseEndCurrency.getCurrencyPermanentCurrencyUniqueCode() != null)
            baseEndCurrency = (Currency) DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneBy(new Where("currencyUniqueCode", baseEndCurrency.getCurrencyPermanentCurrencyUniqueCode()), null);

        boolean canFetchData = (baseStartCurrency.getCurrencyValueForUsd() != null && baseEndCurrency.getCurrencyValueForUsd() != null) &&
            ((baseStartCurrency.getCurrencyLastRequestDate().getTime() > new Date().getTime() - 86400000) && (baseEndCurrency.getCurrencyLastRequestDate().getTime() > new Date().getTime() - 86400000))
            || baseStartCurrency.getCurrencyId()==baseEndCurrency.getCurrencyId();

        if(canFetchData) {
            // If a currency has a permanent currency, the data of that permanent currency is used
            Currency permanentCurrencyStart = startCurrency;
            Currency permanentCurrencyEnd = endCurrency;
            if (startCurrency.getCurrencyPermanentCurrencyUniqueCode() != null)
                permanentCurrencyStart = (Currency) DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneBy(new Where("currencyUniqueCode", startCurrency.getCurrencyPermanentCurrencyUniqueCode()), null);
            if (endCurrency.getCurrencyPermanentCurrencyUniqueCode() != null)
                permanentCurrencyEnd = (Currency) DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneBy(new Where("currencyUniqueCode", endCurrency.getCurrencyPermanentCurrencyUniqueCode()), null);

            // Firstly, get the ratio between both currencies through their usd values
            double conversionFactor=1;
            if(permanentCurrencyStart.getCurrencyValueForUsd() != null && permanentCurrencyEnd.getCurrencyValueForUsd() != null)
                conversionFactor = permanentCurrencyEnd.getCurrencyValueForUsd() / permanentCurrencyStart.getCurrencyValueForUsd();

            // Apply the eventual permanent values
            if (startCurrency.getCurrencyPermanentValue() != null)
                conversionFactor = conversionFactor * startCurrency.getCurrencyPermanentValue();
            if (endCurrency.getCurrencyPermanentValue() != null)
                conversionFactor = conversionFactor / endCurrency.getCurrencyPermanentValue();

            return startAmount * conversionFactor;
        }
        return null;
    }

    // Create a new request for converting amount
    public static Request requestConversion(Context context, double amount, long originId, long destinationId) {
        Currency originCurrency = DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneById(originId);
        Currency destCurrency = DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneById(destinationId);

        // If a currency has a permanent currency, the ISO code of that permanent currency is used for
        // the conversion request
        Currency permanentCurrencyOrigin = originCurrency;
        Currency permanentCurrencyDestination = destCurrency;
        if (originCurrency.getCurrencyPermanentCurrencyUniqueCode() != null)
            permanentCurrencyOrigin = (Currency) DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneBy(new Where("currencyUniqueCode", originCurrency.getCurrencyPermanentCurrencyUniqueCode()), null);
        if (destCurrency.getCurrencyPermanentCurrencyUniqueCode() != null)
            permanentCurrencyDestination = (Currency) DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneBy(new Where("currencyUniqueCode", destCurrency.getCurrencyPermanentCurrencyUniqueCode()), null);

        // First create the request
        Request r = RequestDispatcher.createRequest(context, ("v " + permanentCurrencyOrigin.getCurrencyIsoCode() + " " + permanentCurrencyDestination.getCurrencyIsoCode()).getBytes(), CurrencyModule.class.getName(), null);

        // Then create the currency request
        CurrencyRequest cr = new CurrencyRequest(context);
        cr.setCurrencyRequestDate(new Date());
        cr.setCurrencyRequestHowMuch(amount);
        cr.setCurrencyRequestOriginId(originCurrency.getCurrencyId());
        cr.setCurrencyRequestDestinationId(destCurrency.getCurrencyId());
        cr.setCurrencyRequestRequestId(r.getRequestId());
        cr.setCurrencyRequestIsFavorite(false);
        cr.setCurrencyRequestIsHistory(true);
        DatabaseManager.getEntityManager(context).persist(cr);

        // Save history notification
        String title = String.format(Locale.US, context.getString(AppStrings.CURRENCY_REQUEST_TITLE), amount, originCurrency.getCurrencyIsoCode(), destCurrency.getCurrencyIsoCode());
        String subtitle = String.format(Locale.US, context.getString(AppStrings.CURRENCY_REQUEST_MESSAGE), amount, originCurrency.getCurrencyIsoCode(), 0.0, destCurrency.getCurrencyIsoCode());
        saveHistory(context, r.getRequestId(), (short) 12, title, (short) 10, "null", subtitle, false, false);

        return r;
    }

    public static ResultList listCurrencies(Context context) {
        boolean isEnglishUser = context.getString(AppStrings.LANGUAGE).equals("fr")? false : true;

        String nameField = isEnglishUser ? "currencyEnglishName" : "currencyFrenchName";

        return DatabaseManager.getEntityManager(context).getRepository(Currency.class).findBy(null, new OrderBy[] { new OrderBy(nameField, "ASC") });
    }

    public static CurrencyRequest getCurrencyRequest(Context context, long requestId) {
        return DatabaseManager.getEntityManager(context).getRepository(CurrencyRequest.class).findOneBy(new Where("currencyRequestRequestId", requestId), null);
    }

    public static Currency getCurrency(Context context, long currencyId) {
        return DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneById(currencyId);
    }

    // Search currencies by ISO code or name
    public static ResultList searchCurrencies(Context context,String queryString) {
        boolean isEnglishUser = context.getString(AppStrings.LANGUAGE).equals("fr") ? false : true;

        String nameField = isEnglishUser ? "currencyEnglishName" : "currencyFrenchName";
        
        Where isoCodeWhere;
        Where nameWhere;
        Where queryWhere;
        if (queryString == null)
            queryString = "";
        isoCodeWhere = new Where("currencyIsoCode", Where.Sign.Like, "%" + queryString + "%");
        nameWhere = isEnglishUser
            ? new Where("currencyEnglishName", Where.Sign.Like, "%" + queryString + "%")
            : new Where("currencyFrenchName", Where.Sign.Like, "%" + queryString + "%");
        queryWhere = new Where("OR", isoCodeWhere, nameWhere);

        return DatabaseManager.getEntityManager(context).getRepository(Currency.class).findBy(queryWhere, new OrderBy[]{new OrderBy(nameField, "ASC")});
    }

    @Override
    final public void onDataReceived(ReceivedData rd, Context context) {
        Request originatingRequest = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(rd.getReceivedDataRequestId());

        // Parse request
        String requestContent = new String(originatingRequest.getRequestContent());
        String currency1 = requestContent.substring(2, 5);
        String currency2 = requestContent.substring(6, 9);

        // Parse received data
        String responseContent = new String(rd.getReceivedDataContent());
        if (rd.getReceivedDataStatus() == 0) {
            String[] rates = responseContent.substring(1).split("\n");
            double rate1 = Double.parseDouble(rates[0]);
            double rate2 = Double.parseDouble(rates[1]);

            // Update currency values
            Currency c1 = DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneBy(new Where("currencyUniqueCode", currency1), null);
            Currency c2 = DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneBy(new Where("currencyUniqueCode", currency2), null);

            c1.setCurrencyLastRequestDate(new Date());
            c2.setCurrencyLastRequestDate(new Date());

            c1.setCurrencyValueForUsd(rate1);
            c2.setCurrencyValueForUsd(rate2);

            DatabaseManager.getEntityManager(context).persist(c1);
            DatabaseManager.getEntityManager(context).persist(c2);

            // Update the currency request status
            CurrencyRequest cr = DatabaseManager.getEntityManager(context).getRepository(CurrencyRequest.class).findOneBy(new Where("currencyRequestRequestId", rd.getReceivedDataRequestId()), null);
            Currency convertFromObject = DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneById(cr.getCurrencyRequestOriginId());
            Currency convertToObject = DatabaseManager.getEntityManager(context).getRepository(Currency.class).findOneById(cr.getCurrencyRequestDestinationId());
            cr.setCurrencyRequestIsHistory(true);    // The request now appears in history
            cr.setCurrencyRequestResult(convertAmount(context, cr.getCurrencyRequestHowMuch(), convertFromObject, convertToObject));
            DatabaseManager.getEntityManager(context).persist(cr);

            // Mark the history notification as notified
            markHistoryNotified(context, rd.getReceivedDataRequestId());
        }
    }

    @Override
    final public void onDataFailed(ReceivedData rd, Context context) {
        // Nothing to do here.
    }
}
