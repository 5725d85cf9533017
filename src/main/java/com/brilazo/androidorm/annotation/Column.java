package com.brilazo.androidorm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation to scpecify the table-column related to an entity's field
 * @see Table (class annotation)
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

	/**
	 * Types of the columns
	 */
	public enum Type {

		/**
		 * Auto is what type() returns when left unset. Annotation elements cannot default to null,
		 * so every element here uses a sentinel instead: "#" for unset names and definitions, -1
		 * for length.
		 */
		Auto,
		Integer,
		SmallInt,
		BigInt,
		String,
		Text,
		Decimal,
		Boolean,
		DateTime,
		Date,
		Time,
		Float,
		Blob,
		Double;

	}

	/**
	 * The column name
	 * @definition String
	 * @default "#"
	 * @return column name
	 */
	public abstract String name() default "#"; // "#" stands for undefined

	/**
	 * The column type
	 * @definition Type
	 * @default Type.Auto
	 * @return column type
	 */
	public abstract Type type() default Type.Auto;

	/**
	 * The column length if required
	 * @definition int
	 * @default -1
	 * @return column length
	 */
	public abstract int length() default -1;

	/**
	 * Wether this column is unique or not
	 * @definition boolean
	 * @default false
	 * @return whether this column is unique or not
	 */
	public abstract boolean unique() default false;

	/**
	 * Wether this column is nullable or not
	 * @definition boolean
	 * @default true
	 * @return whether this column is nullable or not
	 */
	public abstract boolean nullable() default true;

	/**
	 * The column definition
	 * @definition String
	 * @return column definition
	 */
	public abstract String columnDefinition() default "#";

	/**
	 * The column default value
	 * @definition String
	 * @default "NULL"
	 * @return column default value
	 */
	public abstract String defaultValue() default "NULL";

}
