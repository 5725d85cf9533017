/*
 * Presents a Cursor as an indexed list of entities and converts a row only when it is read.
 * indexes maps each visible position to a cursor row, so remove can delete the database row and
 * hide it without querying again. The cursor stays open until close or getArrayList is called, and
 * get fails once it is closed.
 */
package com.brilazo.androidorm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilazo.androidorm.utils.SQLiteDatabaseUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ResultList<T extends Entity> {

	private Cursor cursor;
	private Class entityClass;
	private int[] indexes;
	private SQLiteDatabase database;
	private Context context;
	
	public ResultList(Context c, Cursor cursor, Class entityClass, SQLiteDatabase database){
		if(cursor == null)
			throw new NullPointerException("cursor is null");
		if(cursor.isClosed())
			throw new NullPointerException("cursor is closed");
		this.context = c;
		this.cursor = cursor;
		this.entityClass = entityClass;
		// Starts as the identity mapping, with one entry per row.
		indexes = new int[cursor.getCount()];
		for(int i=0; i<cursor.getCount(); i++)
			indexes[i]=i;
		this.database = database;
	}
	
	@SuppressWarnings("unchecked")
	public T get(int index)
	{
		if(index >= indexes.length)
			throw new IndexOutOfBoundsException("Trying to get an item >= this.getSize()");
		if(cursor.isClosed())
			throw new NullPointerException("cursor is closed");
		// move is relative, so from row 0 it lands on row indexes[index]; for example, after
		// remove(1) on three rows, indexes is [0, 2] and get(1) reads row 2.
		cursor.moveToFirst();
		cursor.move(indexes[index]);
		return (T) Entity.cursorPositionnedToEntity(context, cursor, entityClass);
	}
	
	public int size()
	{
		return indexes.length;
	}
	
	public void close()
	{
		this.cursor.close();
	}
	
	public boolean isClosed()
	{
		return this.cursor.isClosed();
	}
	
	public void remove(int index)
	{
		try{
			Entity e = get(index);
			Field[] ids = e.getId();
			Where[] wheres = new Where[ids.length];
	
			String tableName = SQLiteDatabaseUtils.getTableName(e.getClass());
	
			for(int i=0; i<ids.length; i++)
			{
				ids[i].setAccessible(true);
				// The row is deleted by matching all of its id columns, joined with AND.
				wheres[i] = Where.getWhere(SQLiteDatabaseUtils.getColumnName(ids[i]), ids[i].get(e));
			}
			Where where = new Where("AND", wheres);
			this.database.delete(tableName, where.getWhereString(), null);
			// Later positions shift down by one only after the delete has run.
			removeFromIndexMatcher(index);
		}
		catch(IllegalArgumentException ae)
		{
			ae.printStackTrace();
		}
		catch(NullPointerException ne)
		{
			ne.printStackTrace();
		}
		catch (IllegalAccessException ie){
			ie.printStackTrace();
		}
	}
	
	private void removeFromIndexMatcher(int index)
	{
		int[] nIdx = new int[indexes.length-1];
		int k=0;
		for(int i=0; i<indexes.length; i++)
		{
			if(i != index)
			{
				nIdx[k] = indexes[i];
				k++;
			}
		}
		indexes = nIdx;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<T> getArrayList()
	{
		ArrayList<T> results = new ArrayList<T>();
		for(int i=0; i<this.size(); i++)
		{
			results.add(this.get(i));
		}
		// The cursor is closed after copying, so this ResultList cannot be read again.
		this.close();
		return results;
	}
	
}
