/*
 * Wraps one SQLiteDatabase, opened from the given entity classes, and writes Entity objects to it.
 * persist reads the entity's private isInDatabase flag by reflection to choose between update and
 * insert. insert sets that flag, so a later persist of the same object updates instead. update
 * finds the row through a WHERE clause built from the id fields' current values, and insert copies
 * the new row id into the generated id field when there is one. Every Repository handed out shares
 * this database and context, and the query methods pass straight through to the database.
 */
package com.brilazo.androidorm;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.brilazo.androidorm.utils.Arrays;
import com.brilazo.androidorm.utils.ByteUtils;
import com.brilazo.androidorm.utils.SQLiteDatabaseProvider;
import com.brilazo.androidorm.utils.SQLiteDatabaseUtils;

import java.lang.reflect.Field;
import java.util.Date;

public class EntityManager {

	private SQLiteDatabase database;
	private Context context;
	
	/**
	 * Private, so instances come only from create, which opens the database through
	 * SQLiteDatabaseProvider.
	 */
	private EntityManager(Context context, Class[] classes){
		this.database = SQLiteDatabaseProvider.getDatabase(context, classes);
		this.context = context;
	}
	
	public static EntityManager create(Context c, Class[] classes){
		return new EntityManager(c, classes);
	}
	
	/**
	 * Each call builds a new Repository on the shared database; nothing is cached.
	 */
	public <T extends Entity> Repository<T> getRepository(Class<T> entityClass){
		return new Repository<T>(context, database, entityClass);
	}
	
	public void persist(Entity e){
		try {
			// The flag is looked up on the direct superclass, so this works only for entities that
			// extend Entity directly; otherwise NoSuchFieldException is caught and logged and
			// nothing is saved.
			Field isInDatabase = e.getClass().getSuperclass().getDeclaredField("isInDatabase");
			isInDatabase.setAccessible(true);
			if((Boolean)isInDatabase.get(e))
				update(e);
			else
				insert(e);
			// Only entities whose simple class name is exactly Request cause a PersistedEntity
			// broadcast, sent after the write, with the full class name under the key class.
			if(e.getClass().getSimpleName().equals("Request"))
			{
				Bundle args = new Bundle();
				args.putString("class", e.getClass().getName());
				Intent intent = new Intent();
				intent.setAction("PersistedEntity");
				intent.putExtras(args);

				context.sendBroadcast(intent);
			}
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			Field[] fields = e.getClass().getSuperclass().getDeclaredFields();
			for(int i=0;i < fields.length; i++)
			{
				String TAG_CLASS = EntityManager.class.getSimpleName();
				String strObject = "/ " + fields[i].getName();
				String row = String.valueOf(i);
				String msg = row.concat(strObject);
			}
			e1.printStackTrace();
		}
	}
	
	public void update(Entity e){
		try {
			// Every column value goes into the SET part, and the id columns are then matched
			// against the entity's own current values.
			ContentValues cv = e.thisToContentValues();
			Field[] fields = SQLiteDatabaseUtils.getIdFields(e.getClass());
			String where = null;
			for(int i=0; i<fields.length; i++)
			{
				Field f = fields[i];
				f.setAccessible(true);	
				String whereClause;
				String valToWhere = null;
			
				// Each branch turns the id value into a SQL literal: numbers as text, booleans as
				// 1 or 0, dates as epoch milliseconds, and chars and strings quoted by
				// sqlEscapeString.
				if(f.getType().equals(short.class) || f.getType().equals(int.class) || f.getType().equals(long.class) || f.getType().equals(Short.class) || f.getType().equals(Integer.class) || f.getType().equals(Long.class))
				{
					valToWhere = "= ".concat(String.valueOf(f.get(e)));
				}
				else if(f.getType().equals(Boolean.class) || f.getType().equals(boolean.class))
				{
					valToWhere = "= ".concat(((boolean)f.get(e)) ? "1" : "0");
				}
				else if(f.getType().equals(Date.class))
				{
					valToWhere = "= ".concat(String.valueOf(((Date)f.get(e)).getTime()));
				}
				else if(f.getType().equals(Float.class) || f.getType().equals(Double.class) || f.getType().equals(float.class) || f.getType().equals(double.class))
				{
					valToWhere = "= ".concat(String.valueOf(f.get(e)));
				}
				else if(f.getType().equals(Character.class) || f.getType().equals(char.class))
				{
					valToWhere = "= ".concat(DatabaseUtils.sqlEscapeString(((Character)f.get(e)).toString()));
				}
				else if(f.getType().equals(String.class))
				{
					valToWhere = "= ".concat(DatabaseUtils.sqlEscapeString((String)f.get(e)));
				}
				else if(f.getType().equals(Byte.class) || f.getType().equals(byte.class))
				{
					// A byte becomes a blob literal X'...' built from the string that
					// ByteUtils.cache holds for it; the byte-array branches below join one such
					// string per element.
					valToWhere = "= X'".concat((String)ByteUtils.cache.get((Byte)f.get(e))).concat("'");
				}
				else if(f.getType().isArray())
				{
					if(f.getType().getComponentType().equals(Character.class))
					{
						valToWhere = "= ".concat(DatabaseUtils.sqlEscapeString(new String(Arrays.toPrimitiveChars((Character[])f.get(e)))));
					}
					if(f.getType().getComponentType().equals(char.class))
					{
						valToWhere = "= ".concat(DatabaseUtils.sqlEscapeString(new String((char[])f.get(e))));
					}
					if(f.getType().getComponentType().equals(byte.class))
					{
						byte[] bytes = (byte[])f.get(e);
						String bytesStr = "";
						for(int j=0;j < bytes.length; j++){
							bytesStr = bytesStr.concat((String)ByteUtils.cache.get((byte)bytes[j]));
						}
						valToWhere = "= X'".concat(bytesStr).concat("'");
					}
					if(f.getType().getComponentType().equals(Byte.class))
					{
						byte[] bytes = Arrays.toPrimitiveBytes((Byte[])f.get(e));
						String bytesStr = "";
						for(int j=0;j < bytes.length; j++){
							bytesStr = bytesStr.concat((String)ByteUtils.cache.get((byte)bytes[j]));
						}
						valToWhere = "= X'".concat(bytesStr).concat("'");
					}
				}
				// Clauses are joined with AND; for example, ids a=3 and b="x" give a = 3 AND b =
				// 'x'.
				whereClause = SQLiteDatabaseUtils.getColumnName(f).concat(" ").concat(valToWhere);
				where = where == null ? "" : where.concat(" AND ");
				where = where.concat(whereClause);
			}
			// With no id fields, where stays null, and SQLiteDatabase.update then applies to every
			// row of the table.
			database.update(SQLiteDatabaseUtils.getTableName(e.getClass()), cv, where, null);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		}
	}
	
	public void insert(Entity e){
		try {
			Class c = e.getClass();
			ContentValues values = e.thisToContentValues();
			// rowId is the SQLite rowid of the new row, and it is the value copied into the
			// generated id field.
			long rowId = database.insert(SQLiteDatabaseUtils.getTableName(c), null, values);
			
			Field id = e.getGeneratedValue();
			if(id != null)
			{
				id.setAccessible(true);
				// The row id is stored as an int for int fields and as a boxed long otherwise.
				if(id.getType().equals(int.class) || id.getType().equals(Integer.class))
					id.set(e, (int) rowId);
				else
					id.set(e, rowId);
			}

				try {
					// Unlike persist, the flag is looked up on Entity itself, so it is set
					// whatever the depth of the subclass.
					Field isInDatabase = Entity.class.getDeclaredField("isInDatabase");
					isInDatabase.setAccessible(true);
					isInDatabase.set(e, true);
				} catch (NoSuchFieldException ni) {
					ni.printStackTrace();
				}
		
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * ? placeholders in query are bound from args; the caller must close the returned Cursor.
	 */
	public Cursor executeQuery(String query, String[] args){
		return database.rawQuery(query, args);
	}
	
	public Cursor executeQuery(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
		return database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
	
	/**
	 * Used for statements that return no rows.
	 */
	public void execSQL(String sql){
		database.execSQL(sql);
	}
	
}
