/*
 * Orders MenuEntry objects by ascending order value, returning 1, -1 or 0. The activity argument
 * is not stored.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
	public ValueComparator(AbstractMainActivity activity) {
	}

	@Override
	public final int compare(Object a, Object b) {
		return ((MenuEntry) a).order > ((MenuEntry) b).order ? 1 : (((MenuEntry) a).order < ((MenuEntry) b).order ? -1 : 0);
	}
}
