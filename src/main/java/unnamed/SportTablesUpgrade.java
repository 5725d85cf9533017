/*
 * Drops five Sport tables when the old version is below 1085; no data is kept, so restoreData()
 * does nothing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SportTablesUpgrade extends DatabaseUpgradeStep {

	public SportTablesUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion, final Class[] newSchema) {
		super(database, oldVersion, newVersion);
	}

	@Override
	public final void upgrade() {

		"OLD VERSION = ".concat(Integer.toString(this.version));

		// For example, an old version of 1084 drops all five tables and 1085 drops none. IF EXISTS
		// keeps a drop from failing when a table was never created.
		if (this.version < 1085) {
			this.database.execSQL("DROP TABLE IF EXISTS SportMatch");
			this.database.execSQL("DROP TABLE IF EXISTS SportRankingOfTeams");
			this.database.execSQL("DROP TABLE IF EXISTS SportTeam");
			this.database.execSQL("DROP TABLE IF EXISTS SportEvent");
			this.database.execSQL("DROP TABLE IF EXISTS SportIndex");
		}
	}

	@Override
	public final void restoreData() {
	}
}
