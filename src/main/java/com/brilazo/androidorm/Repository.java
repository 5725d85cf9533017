/*
 * Runs queries for one entity class against the shared database and wraps each resulting Cursor in
 * a ResultList, which turns rows into entities on demand. Order criteria become an ORDER BY string
 * that keeps only columns mapped to a field of the entity class, and Where objects supply the
 * selection text. Single-row lookups close their cursor before returning, while the methods that
 * return a list leave closing to the caller.
 */
package com.brilazo.androidorm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilazo.androidorm.utils.SQLiteDatabaseUtils;

import java.lang.reflect.Field;

public class Repository<T extends Entity> {

	private SQLiteDatabase database;
	private Class entityClass;
	private Context context;
	
	public Repository(Context c, SQLiteDatabase db, Class ec){
		this.database = db;
		this.entityClass = ec;
		this.context = c;
	}
	
	public ResultList<T> findAll(){
		return findAll(null);
	}
	
	public ResultList<T> findAll(OrderBy[] criteria){
		String orderBy = null;

		if(criteria != null){
			// Unknown columns are dropped silently; for example, (name, ASC) and (bogus, DESC)
			// give name ASC, and if no column is known, orderBy stays null and no ordering is
			// applied.
			for(int i=0; i<criteria.length; i++)
			{
				String columnName = criteria[i].getColumnName();
				String criteriaName = criteria[i].getWay();
				Field f = SQLiteDatabaseUtils.getFieldByColumn(entityClass, columnName);
				if(f != null)
				{
					orderBy = orderBy == null ? "" : orderBy.concat(",");
					orderBy = orderBy.concat(columnName).concat(" ").concat(criteriaName);
				}
			}
		}
		// The selection 1=1 matches every row.
		Cursor c = database.query(SQLiteDatabaseUtils.getTableName(entityClass), null, "1=1", null, null, null, orderBy);
		return new ResultList<T>(context, c, entityClass, database);
	}
	
	public ResultList<T> findBy(Where where, OrderBy[] criteria){
		return findBy(where, criteria, null);
	}
	
	public T findOneBy(Where where, OrderBy[] criteria){
		// 0,1 is SQLite's LIMIT offset,count, so at most the first row is fetched; the entity is
		// built before the list is closed.
		ResultList<T> rList = findBy(where, criteria, "0,1");
		T e = (rList.size()> 0) ? rList.get(0) : null;
		rList.close();
		return e;
	}
	
	/**
	 * Builds ORDER BY the same way as findAll; a null limit fetches all matching rows.
	 */
	private ResultList<T> findBy(Where where, OrderBy[] criteria, String limit){
		String whereClause = "1=1";
		if(where != null)
			whereClause = where.getWhereString();
		
		String orderBy = null;
		if(criteria != null){
			for(int i=0; i<criteria.length; i++)
			{
				String columnName = criteria[i].getColumnName();
				String criteriaName = criteria[i].getWay();
				Field f = SQLiteDatabaseUtils.getFieldByColumn(entityClass, columnName);
				if(f != null)
				{
					orderBy = orderBy == null ? "" : orderBy.concat(",");
					orderBy = orderBy.concat(columnName).concat(" ").concat(criteriaName);
				}
			}
		}
		Cursor c = database.query(SQLiteDatabaseUtils.getTableName(entityClass),
				null, whereClause, null, null, null, orderBy, limit);
		return new ResultList<T>(context, c, entityClass, database);
	}
	
	public void deleteWhere(Where where)
	{
		String whereClause = "1=1";

		if(where != null)
			whereClause = where.getWhereString();
		// A null Where deletes every row of the table, which is how clear empties it.
		database.delete(SQLiteDatabaseUtils.getTableName(entityClass), whereClause, null);
	}
	
	public void clear()
	{
		deleteWhere(null);
	}
	
	@SuppressWarnings("unchecked")
	public T findOneById(long id)
	{
		try {
			Field[] idFields = SQLiteDatabaseUtils.getIdFields(entityClass);
			if(idFields.length == 1)
			{
				// Only single-column ids are handled
				Field idField = idFields[0];
				Cursor cursor = database.query(SQLiteDatabaseUtils.getTableName(entityClass),
						null,
						SQLiteDatabaseUtils.getColumnName(idField).concat(" = ").concat(String.valueOf(id)),
						null,
						null,
						null,
						null
						);
				T result = null;
				if(cursor.getCount() > 0){
					cursor.moveToFirst();
					result = (T) Entity.cursorPositionnedToEntity(context, cursor, entityClass);
					try {
						// The loaded entity is marked as stored, so persist updates it rather than
						// inserting a copy.
						Field isInDatabase = Entity.class.getDeclaredField("isInDatabase");
						isInDatabase.setAccessible(true);
						isInDatabase.set(result, true);
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
				return result;
			}
			else
				return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * whereArgs are bound to ? placeholders in where; a null where selects all rows.
	 */
	public ResultList<T> findBy(String where, String[] whereArgs){
		Cursor c = database.query(SQLiteDatabaseUtils.getTableName(entityClass), null, where, whereArgs,  null, null, null);
		return new ResultList<T>(context, c, entityClass, database);
	}
	
}
