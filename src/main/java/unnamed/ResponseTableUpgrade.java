/*
 * Carries rows from the old Response table into ReceivedData and rebuilds GlobalHistory from the
 * new schema's class. upgrade() collects converted rows into receivedValues, and restoreData()
 * later inserts them. Because of this, restoreData() has nothing to write unless upgrade() ran
 * first and found rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.brilazo.androidorm.utils.SQLiteDatabaseCreateUpgradeUtils;
import com.brilazo.androidorm.utils.SQLiteDatabaseUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public final class ResponseTableUpgrade extends DatabaseUpgradeStep {

	/**
	 * Holds one ContentValues per Response row that had at least one mapped column. Entries are
	 * added in read order and inserted in that order.
	 */
	private ArrayList receivedValues = new ArrayList();
	private final Class[] newSchema;

	public ResponseTableUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion, final Class[] newSchema) {
		super(database, oldVersion, newVersion);
		this.newSchema = newSchema;
	}

	// reads the old Response rows as ReceivedData values and rebuilds GlobalHistory
	@Override
	public final void upgrade() {
		Cursor qTest;
		try {
			// The count query serves as an existence check. If Response is missing, the exception
			// ends the step with nothing kept and GlobalHistory left as it was.
			qTest = this.database.rawQuery("select count(*) from Response;", null);
		} catch (final SQLiteException e) {
			return;
		}
		if (qTest != null) qTest.close();

		// Keys and values are upper-case because the cursor's column names are upper-cased before
		// lookup. For example, responseDate becomes RESPONSEDATE and maps to RECEIVEDDATADATE.
		final HashMap convert = new HashMap();
		convert.put("RESPONSEID", "RECEIVEDDATAID");
		convert.put("RESPONSEREQUESTID", "RECEIVEDDATAREQUESTID");
		convert.put("RESPONSEBEMILES", "RECEIVEDDATABEMILES");
		convert.put("RESPONSESTATUS", "RECEIVEDDATASTATUS");
		convert.put("RESPONSECONTENT", "RECEIVEDDATACONTENT");
		convert.put("RESPONSEFROMADDRESS", "RECEIVEDDATAFROMADDRESS");
		convert.put("RESPONSEDATE", "RECEIVEDDATADATE");

		Class classGlobalHistory = null, classReceivedData = null;
		// Target classes are matched by simple name, ignoring case. If several classes match, the
		// last one wins.
		for (final Object Row : this.newSchema) {
			final Class myClass = (Class) Row;
			if (myClass.getSimpleName().equalsIgnoreCase("ReceivedData")) classReceivedData = myClass;
			if (myClass.getSimpleName().equalsIgnoreCase("GlobalHistory")) classGlobalHistory = myClass;
		}
		if (classReceivedData == null) {
			SQLiteDatabaseCreateUpgradeUtils.class.getSimpleName();
		} else {
			// Holds the upper-cased column names of ReceivedData. An old column is copied only if
			// its converted name appears here.
			final ArrayList columnNames = new ArrayList();
			final Field[] fields = SQLiteDatabaseUtils.getColumnFields(classReceivedData);
			for (final Field field : fields) {
				columnNames.add(SQLiteDatabaseUtils.getColumnName(field).toUpperCase());
			}
			qTest = this.database.rawQuery("select * from Response order by responseId asc;", null);
			// An empty cursor skips the do-while loop, which would otherwise read a row before
			// checking that one exists.
			if (qTest != null && qTest.getCount() != 0) {
				qTest.moveToFirst();
				final int columns = qTest.getColumnCount();
				do {
					final ContentValues values = new ContentValues();
					for (int colIndex = 0; colIndex < columns; colIndex++) {
						final String colName = qTest.getColumnName(colIndex);
						if (convert.containsKey(colName.toUpperCase())) {
							final String fieldeName = ((String) convert.get(colName.toUpperCase())).toUpperCase();
							if (columnNames.contains(fieldeName)) {
								// Ids, request id, bemiles, status and date are read as longs,
								// content as a blob and the from-address as a string.
								if (colName.equalsIgnoreCase("RESPONSEID")) values.put(fieldeName, qTest.getLong(colIndex));
								if (colName.equalsIgnoreCase("RESPONSEREQUESTID")) values.put(fieldeName, qTest.getLong(colIndex));
								if (colName.equalsIgnoreCase("RESPONSEBEMILES")) values.put(fieldeName, qTest.getLong(colIndex));
								if (colName.equalsIgnoreCase("RESPONSESTATUS")) values.put(fieldeName, qTest.getLong(colIndex));
								if (colName.equalsIgnoreCase("RESPONSEDATE")) values.put(fieldeName, qTest.getLong(colIndex));
								if (colName.equalsIgnoreCase("RESPONSECONTENT")) values.put(fieldeName, qTest.getBlob(colIndex));
								if (colName.equalsIgnoreCase("RESPONSEFROMADDRESS")) values.put(fieldeName, qTest.getString(colIndex));
							}
						}
					}
					// Rows in which no column was copied are dropped.
					if (values.size() != 0) this.receivedValues.add(values);
				} while (qTest.moveToNext());
			}
			if (qTest != null) qTest.close();
			// GlobalHistory is renamed, recreated from its class, refilled and the old copy
			// dropped. Because the copy uses select *, the new table must have the same number of
			// columns in the same order, or the insert fails.
			this.database.execSQL("alter table GlobalHistory rename to GlobalHistoryTmp;");
			for (final String sqlQuery: SQLiteDatabaseCreateUpgradeUtils.getCreateTableStatements(new Class[]{classGlobalHistory})) {
				this.database.execSQL(sqlQuery);
			}
			this.database.execSQL("insert into GlobalHistory select * from GlobalHistoryTmp;");
			this.database.execSQL("drop table GlobalHistoryTmp;");
		}
	}

	@Override
	public final void restoreData() {
		// Rows go into ReceivedData in ascending responseId order, the order in which they were
		// read.
		for (final ContentValues contentValues : (ArrayList<ContentValues>) this.receivedValues) {
			this.database.insert("ReceivedData", null, contentValues);
		}
	}
}
