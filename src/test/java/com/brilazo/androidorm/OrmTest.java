package com.brilazo.androidorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.brilazo.androidorm.utils.SQLiteDatabaseCreateUpgradeUtils;
import com.brilazo.androidorm.utils.SQLiteDatabaseProvider;
import com.syvetec.android.library.bebound.database.Provider;
import com.syvetec.android.library.bebound.database.Translate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrmTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void forgetDatabase() throws Exception {
		// the ORM keeps its database in static fields, which outlive each test's sandbox files
		for (Object[] f : new Object[][] { { SQLiteDatabaseProvider.class, "database" }, { DatabaseManager.class, "entityManager" } }) {
			Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext()) names.add(c.getString(1));
		c.close();
		return names;
	}

	@Test
	public void tablesAreCreatedFromTheAnnotationsAndSeededFromTheirCsv() {
		EntityManager em = DatabaseManager.getEntityManager(context);
		Cursor c = em.executeQuery("PRAGMA table_info(Translate)", null);
		assertTrue(c.getCount() > 5);
		c.close();
		Provider djezzy = em.getRepository(Provider.class).findOneById(1);
		assertEquals("dz-Djezzy", djezzy.getProviderName());
	}

	private Provider provider(EntityManager em, String name, String prefix) {
		Provider p = new Provider(context);
		p.setProviderName(name);
		p.setProviderDestinationAddress("+100");
		p.setProviderPrefix(prefix);
		em.persist(p);
		return p;
	}

	@Test
	public void persistInsertsThenUpdatesTheSameRow() {
		EntityManager em = DatabaseManager.getEntityManager(context);
		Provider p = provider(em, "first", "x");
		long id = p.getProviderId();
		assertTrue(id > 1);
		p.setProviderName("renamed");
		em.persist(p);
		ResultList<Provider> rows = em.getRepository(Provider.class).findBy(new Where("providerPrefix", "x"), null);
		assertEquals(1, rows.size());
		assertEquals("renamed", rows.get(0).getProviderName());
		assertEquals(id, rows.get(0).getProviderId());
		rows.close();
	}

	@Test
	public void onlyDeleteThenInsertTablesAreClearedAndRefilled() {
		List<String> statements = Arrays.asList(SQLiteDatabaseCreateUpgradeUtils.getOnCreateStatements(context, new Class[] { Provider.class, Translate.class }));
		assertTrue(statements.contains("DELETE FROM Provider WHERE 1=1;"));
		assertFalse(statements.toString().contains("Translate"));
		assertTrue(statements.toString().contains("INSERT INTO Provider"));
	}

	@Test
	public void whereAndOrderBySelectAndSortRows() {
		EntityManager em = DatabaseManager.getEntityManager(context);
		provider(em, "b", "k");
		provider(em, "a", "k");
		provider(em, "c", "other");
		ResultList<Provider> found = em.getRepository(Provider.class).findBy(
				new Where("AND", new Where("providerPrefix", "k"), new Where("providerName", Where.Sign.NotEqual, "z")),
				new OrderBy[] { new OrderBy("providerName", "DESC") });
		assertEquals(2, found.size());
		assertEquals("b", found.get(0).getProviderName());
		assertEquals("a", found.get(1).getProviderName());
		found.close();
	}

	@Test
	public void upgradeAddsMissingColumnsAndDropsUnknownOnes() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE Provider (providerId INTEGER PRIMARY KEY, providerName TEXT NOT NULL, providerDestinationAddress TEXT NOT NULL, obsolete TEXT)");
		db.execSQL("CREATE TABLE Leftover (x INTEGER)");
		for (String sql : SQLiteDatabaseCreateUpgradeUtils.getUpgradeStatements(db, new Class[] { Provider.class })) {
			db.execSQL(sql);
		}
		List<String> cols = columns(db, "Provider");
		assertTrue(cols.contains("providerPrefix"));
		assertFalse(cols.contains("obsolete"));
		assertEquals(0, SQLiteDatabaseCreateUpgradeUtils.filterEntitiesNotInDatabase(new Class[] { Provider.class }, SQLiteDatabaseCreateUpgradeUtils.getExistingTables(db)).length);
		assertFalse(Arrays.asList(SQLiteDatabaseCreateUpgradeUtils.getExistingTables(db)).contains("Leftover"));
	}
}
