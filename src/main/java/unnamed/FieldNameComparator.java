/*
 * Orders reflected Field objects by name with String.compareTo, so the order is case-sensitive.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Comparator;

public final class FieldNameComparator implements Comparator
{
	@Override
	public int compare(final Object key1, final Object key2)
	{
		final Field prop1 = (Field) key1;
		final Field prop2 = (Field) key2;
		// A null on either side compares as equal.
		if (prop1 == null || prop2 == null) return 0;
		return prop1.getName().compareTo(prop2.getName());
	}
}
