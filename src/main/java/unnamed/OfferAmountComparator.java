/*
 * Orders offers by descending minimum amount, e.g. 500 before 200.
 */
package unnamed;

import java.util.Comparator;

public final class OfferAmountComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((MilesOffer) o2).minAmount - ((MilesOffer) o1).minAmount;
    }
}
