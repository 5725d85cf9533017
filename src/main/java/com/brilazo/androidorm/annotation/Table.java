package com.brilazo.androidorm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation to specify the table related to the annotated class
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

	/**
	 * Update strategies of the table
	 */
	public enum UpdateStrategy {
		/**
		 * None is the default strategy. A name left as "#" makes getTableName fall back to the
		 * class's simple name.
		 */
		None,
		DeleteThenInsert
	}
	
	/**
	 * The table name
	 * @return table name
	 */
	public abstract String name() default "#"; //undefined

	/**
	 * The update strategy
	 * @return table update strategy
	 */
	public abstract UpdateStrategy updateStrategy() default UpdateStrategy.None;
	
	
}
