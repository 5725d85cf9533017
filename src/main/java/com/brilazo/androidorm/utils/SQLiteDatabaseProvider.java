/*
 * Opens one writable SQLite database through SQLiteOpenHelper and builds its schema from the given
 * entity classes. The file is named after the app package, and the schema version is derived from
 * the app version code. SQLiteOpenHelper therefore calls onCreate on first open and onUpgrade when
 * the derived version rises. Both callbacks take their SQL from SQLiteDatabaseCreateUpgradeUtils:
 * onCreate creates tables and then runs insert statements, while onUpgrade runs upgrade, insert
 * and post-upgrade statements between the CustomQueries hooks. Callers go through getDatabase,
 * which keeps the first database it opens.
 */
package com.brilazo.androidorm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

public class SQLiteDatabaseProvider extends SQLiteOpenHelper {

	/**
	 * Static, so once set, every later getDatabase call returns it and ignores its own context and
	 * entity classes.
	 */
	private static SQLiteDatabase database = null;
	/**
	 * Kept because the open-helper callbacks receive only the database and versions, not the
	 * entity classes to build.
	 */
	private Class[] entityClasses = null;
	private Context context = null;
	
	private SQLiteDatabaseProvider(Context context, Class[] entityClassses) {
		// The package name is the database name; if the lookup failed it is null, which
		// SQLiteOpenHelper treats as an in-memory database.
		super(context, getAppPackageName(context), null, getAppVersion(context));
		this.entityClasses = entityClassses;
		this.context = context;
	}

	public static SQLiteDatabase getDatabase(Context context, Class[] entityClasses) {

		if(database == null){
			// getWritableDatabase runs onCreate or onUpgrade as needed before it returns the open
			// database.
			database = new SQLiteDatabaseProvider(context, entityClasses).getWritableDatabase();
		}
			
		return database;
	}

	/**
	 * Returns the application version number /100
	 * @param context
	 * @return version_code / 100
	 */
	private static int getAppVersion(Context context) {
		
		int versionCode = 1;

		try {

			// Integer division groups version codes: 205 and 299 both give 2, so only a change in
			// the hundreds triggers onUpgrade. Codes below 100 give 1, the lowest version that
			// SQLiteOpenHelper accepts.
			versionCode = Math.max(1, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode / 100);

		} catch (PackageManager.NameNotFoundException e) {
			// The exception is only printed, and the version stays at 1.
			e.printStackTrace();
		}

		return versionCode;

	}

	/**
	 * Returns a string representing the packagename
	 * @param context
	 * @return the package name, or null if not found
	 */
	private static String getAppPackageName(Context context) {

		String packageName = null;
		
		try {
			
			packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
			
		} catch (PackageManager.NameNotFoundException e) {
			// The exception is only printed, and null is returned as the name.
			e.printStackTrace();
		}
		
		return packageName;
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// The instance is not kept; the static createAll here and upgradeAll at the end run after
		// this construction with no arguments of their own.
		new SQLiteDatabaseCreateUpgradeUtils.CustomQueries(db, oldVersion, newVersion, entityClasses);
		SQLiteDatabaseCreateUpgradeUtils.CustomQueries.createAll();
		
		// Existing tables are read before any upgrade SQL runs, so the entities chosen for data
		// inserts are judged against the schema as it was before this upgrade.
		String[] existingTables =  SQLiteDatabaseCreateUpgradeUtils.getExistingTables(db);
		
		Class[] entityClassesToInsert = SQLiteDatabaseCreateUpgradeUtils.filterEntitiesNotInDatabase(entityClasses, existingTables);
		String[] upgradeQueries = SQLiteDatabaseCreateUpgradeUtils.getUpgradeStatements(db, entityClasses);
		String[] dataInsertQueries = SQLiteDatabaseCreateUpgradeUtils.getCsvInsertStatements(context, entityClassesToInsert);
		String[] postUpgradeQueries = SQLiteDatabaseCreateUpgradeUtils.getOnCreateStatements(context, entityClasses);

		// Statements run in the order upgrade, then data inserts, then post-upgrade; an execSQL
		// exception stops the rest and propagates out of onUpgrade.
		for(int i = 0; i < upgradeQueries.length; i++){
			
			db.execSQL(upgradeQueries[i]);
			
		}
		
		for(int i = 0; i < dataInsertQueries.length; i++){
			
			db.execSQL(dataInsertQueries[i]);
			
		}

		for(int i = 0; i < postUpgradeQueries.length; i++){
			
			db.execSQL(postUpgradeQueries[i]);
		}
	   
		SQLiteDatabaseCreateUpgradeUtils.CustomQueries.upgradeAll();
		
	}



	@Override
	public void onCreate(SQLiteDatabase database) {
		
		// Three phases are timed with wall-clock milliseconds and each is passed to
		// Log.logMessage: building table statements, building insert statements, and executing
		// both.
		long startTime = new Date().getTime();
		
		String[] scriptsStatements = SQLiteDatabaseCreateUpgradeUtils.getCreateTableStatements(entityClasses);
		// Milliseconds are turned into seconds, so 1250 ms gives 1.250 with the %.3f format.
		double elapsedSeconds = (double)(new Date().getTime() - startTime ) / 1000d;
		Log.logMessage(SQLiteDatabaseProvider.class.getSimpleName(), "Table insertion statements within %.3f seconds", elapsedSeconds);
		
		//Prepares the queries data to be executed after queries
        startTime = new Date().getTime();
		String[] dataInsertStatements = SQLiteDatabaseCreateUpgradeUtils.getCsvInsertStatements(context, entityClasses);
		elapsedSeconds = (double)(new Date().getTime() - startTime) / 1000d;
		Log.logMessage(SQLiteDatabaseProvider.class.getSimpleName(), "Datas insertion statements done within %.3f seconds", elapsedSeconds);

		//exexutes all queries
        startTime = new Date().getTime();
		
        //creates the tables
		for(int i = 0; i < scriptsStatements.length; i++) database.execSQL(scriptsStatements[i]);
		//inserts the data
		for(int i = 0; i < dataInsertStatements.length; i++) database.execSQL(dataInsertStatements[i]);
		
		elapsedSeconds = (double)(new Date().getTime() - startTime ) / 1000d;
		// Tables are created before any insert runs, so the inserts can target the new tables.
		Log.logMessage(SQLiteDatabaseProvider.class.getSimpleName(), "Queries executed within %.3f seconds", elapsedSeconds);

	}

}
