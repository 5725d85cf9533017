/*
 * Holds a fixed table of miles offers that is rebuilt on every call and looked up by code. Each
 * offer gives an amount range, a validity in days and reminder delays. getOffers returns the
 * offers sorted by descending minimum amount. findByCode scans that list case-insensitively and
 * returns null when nothing matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MilesOffer {
    public long id;
    public String code;
    /**
     * Milliseconds before expiry at which a reminder alarm is set; 3600000 is one hour and
     * 86400000 is one day.
     */
    public long[] reminderDelays;
    public int minAmount;
    public int maxAmount;
    public int validityDays;

    public static List<MilesOffer> getOffers() {
        List<MilesOffer> offers = new ArrayList<MilesOffer>();
        OfferAmountComparator comparator = new OfferAmountComparator();

        MilesOffer testOffer1 = new MilesOffer();
        testOffer1.id = 1;
        testOffer1.code = "770000001";
        testOffer1.reminderDelays = new long[] { 3600000L, 10800000L };
        testOffer1.minAmount = 50;
        testOffer1.maxAmount = 100;
        testOffer1.validityDays = 1;
        offers.add(testOffer1);

        MilesOffer testOffer2 = new MilesOffer();
        testOffer2.id = 2;
        testOffer2.code = "770000002";
        testOffer2.reminderDelays = new long[] { 86400000L, 259200000L };
        testOffer2.minAmount = 100;
        testOffer2.maxAmount = 200;
        testOffer2.validityDays = 7;
        offers.add(testOffer2);

        MilesOffer testOffer3 = new MilesOffer();
        testOffer3.id = 3;
        testOffer3.code = "770000003";
        testOffer3.reminderDelays = new long[] { 86400000L, 259200000L };
        testOffer3.minAmount = 200;
        testOffer3.maxAmount = 500;
        testOffer3.validityDays = 30;
        offers.add(testOffer3);
        
        MilesOffer testOffer4 = new MilesOffer();
        testOffer4.id = 4;
        testOffer4.code = "770000004";
        testOffer4.reminderDelays = new long[] { 86400000L, 259200000L };
        testOffer4.minAmount = 500;
        testOffer4.maxAmount = 1500;
        testOffer4.validityDays = 30;
        offers.add(testOffer4);

        // Sort offers
        Collections.sort(offers, comparator);

        return offers;
    }

    public static MilesOffer findByCode(String code) {
        for (MilesOffer mo : getOffers()) {
            // equalsIgnoreCase returns false for null, so a null code yields null rather than an
            // exception.
            if (mo.code.equalsIgnoreCase(code)) return mo;
        }

        return null;
    }
}
