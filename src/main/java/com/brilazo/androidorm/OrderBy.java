/*
 * Holds one column name and a direction for building an SQL ORDER BY term.
 */
package com.brilazo.androidorm;

public class OrderBy {

	private String columnName;
	private boolean isAsc;
	
	public OrderBy(String columnName, boolean isAsc){
		this.columnName = columnName;
		this.isAsc = isAsc;
	}
	
	public OrderBy(String columnName, String way){
		this.columnName = columnName;
		// Only the exact text ASC gives ascending; asc or anything else gives descending.
		this.isAsc = way.equals("ASC") ? true : false;
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean getIsAsc() {
		return isAsc;
	}
	
	public String getWay()
	{
		return isAsc ? "ASC" : "DESC";
	}

}
