/*
 * Base for one database upgrade step that holds the database and the old version; upgrade() alters
 * tables and restoreData() reinserts any rows that were kept.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseUpgradeStep {

	SQLiteDatabase database;
	int version;

	public DatabaseUpgradeStep(final SQLiteDatabase database, final int version, final int newVersion) {
		this.database = database;
		this.version = version;
	}

	public abstract void upgrade();

	public abstract void restoreData();
}
