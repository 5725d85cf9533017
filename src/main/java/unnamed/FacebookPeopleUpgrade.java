/*
 * Empties facebookPeople when its facebookPeopleShortId column cannot be selected; no data is
 * kept, so restoreData() does nothing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public final class FacebookPeopleUpgrade extends DatabaseUpgradeStep {

	public FacebookPeopleUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion, final Class[] newSchema) {
		super(database, oldVersion, newVersion);
	}

	@Override
	public final void upgrade() {
		boolean facebookPeopleTableMissingShortId = false;
		// A select that names a column SQLite cannot resolve throws SQLiteException, which sets
		// the flag; the cursor is closed at once because only the probe matters.
		try {
			this.database.rawQuery("select facebookPeopleShortId from facebookPeople;", null).close();
		} catch (final SQLiteException e) {
			facebookPeopleTableMissingShortId = true;
		}
		if (facebookPeopleTableMissingShortId) this.database.execSQL("delete from facebookPeople;");
	}

	@Override
	public final void restoreData() {
	}
}
