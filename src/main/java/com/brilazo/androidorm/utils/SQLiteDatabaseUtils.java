/*
 * Reads the @Table, @Column and @Id metadata of entity classes through reflection. It memoizes
 * most lookups in static HashMaps keyed by Class or Field, which are filled on first use and never
 * cleared here. getColumnFields is the base list: getFieldByColumn and getIdFields build on its
 * sorted fields, and getColumnName maps each field to its column name. getTableName is not cached
 * and reads the annotation each call.
 */
package com.brilazo.androidorm.utils;

import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.FieldNameComparator;

/**
 * 
 * Useful functions to fetch the information carried by entity classes and their fields
 */
public class SQLiteDatabaseUtils {

	/**
	 * entityClass/columnFieldsArray
	 */
	private static Map tableFieldsCache = new HashMap();
	
	/**
	 * columnField/columnName
	 */
	private static Map columnNamesCache = new HashMap();
	
	/**
	 * entityClass/(columnName/columnField)
	 */
	private static Map columnFieldsCache = new HashMap();
	
	/**
	 * ColumnField/(annotationType/annotation)
	 */
	private static Map annotationsCache = new HashMap();
	
	private static Map nullableCache = new HashMap();
	
	public static boolean isNullable(Field column) {
		
		boolean isNullable;
		
		if (nullableCache.containsKey(column)) {

			isNullable = (Boolean) nullableCache.get(column);

		} else {
			
			isNullable = ((Column) getColumnAnnotation(column, Column.class)).nullable();
			nullableCache.put(column, isNullable);

		}

		return isNullable;

	}

	/**
	 * Returns a specified column field annotation
	 * @param field
	 * @param annotationClass
	 * @return Annotation
	 */
	public static Annotation getColumnAnnotation(Field field, Class annotationClass) {

		if (field == null)
			throw new NullPointerException("field is null");

		if (annotationsCache.containsKey(field)) {

			// Later calls answer from the per-field map, returning null for an annotation type the
			// field lacks, such as asking for Id on a field carrying only @Column.
			return ((Map) annotationsCache.get(field)).containsKey(annotationClass) ? (Annotation) ((Map) annotationsCache.get(field)).get(annotationClass) : null;

		} else {

			// Fields without @Column are rejected before anything is cached, so every call for
			// them throws again.
			if (field.getAnnotation(Column.class) == null)
				throw new IllegalArgumentException("field " + field.getName() + " has no column annotation.");
			// All of the field's annotations are stored at once by annotation type, so one
			// reflection pass serves every later annotation class asked for.
			Annotation[] fieldAnnotations = field.getAnnotations();
			Map tempAnnotationsCache = new HashMap();
			for (int i = 0; i < fieldAnnotations.length; i++) {

				Class annotClass = fieldAnnotations[i].annotationType();
				tempAnnotationsCache.put(annotClass, fieldAnnotations[i]);

			}
			annotationsCache.put(field, tempAnnotationsCache);

			return ((Map) annotationsCache.get(field)).containsKey(annotationClass) ? (Annotation) ((Map) annotationsCache.get(field)).get(annotationClass) : null;

		}

	}
	
	
	/**
	 * Returns an array of all entity columns which should represent a field annotated by @Column
	 * 
	 * @param entity
	 * @return the sorted column fields
	 */
	public static Field[] getColumnFields(Class entity) {

		if (entity == null)
			throw new NullPointerException("entityClass is null");

		// The cached array itself is returned, so all callers share one array and a write into it
		// changes later results.
		if (tableFieldsCache.containsKey(entity))
			return (Field[]) tableFieldsCache.get(entity);

		// The @Table check only runs on a cache miss.
		if (entity.getAnnotation(Table.class) == null)
			throw new IllegalArgumentException("EntityClass does not have table annotation");

		// getDeclaredFields covers this class alone, so @Column fields inherited from a superclass
		// are not included.
		Field[] fields = entity.getDeclaredFields();

		Field[] annotatedFields = new Field[0];

		if (fields == null)
			return null;
		for (int i = 0; i < fields.length; i++) {

			if (fields[i] == null)
				continue;

			// detection of annotated fields
			if (fields[i].getAnnotation(Column.class) == null)
				continue;

			// The array grows by one slot per matching field, copying the whole array each time.
			annotatedFields = (Field[]) Arrays.copyOf(annotatedFields, annotatedFields.length + 1);
			annotatedFields[annotatedFields.length - 1] = fields[i];

		}

		// The package's own Arrays.sort orders the fields in place with FieldNameComparator, so
		// the result doesn't depend on the order reflection returned.
		Arrays.sort(annotatedFields, new FieldNameComparator());
		tableFieldsCache.put(entity, annotatedFields);

		return (Field[]) tableFieldsCache.get(entity);

	}

	/**
	 * Returns the column name of a given field
	 * @param field
	 * @return the column name
	 */
	public static String getColumnName(Field field) {

		if (field == null)
			throw new NullPointerException("The given field is null");

		if (columnNamesCache.containsKey(field))
			return (String) columnNamesCache.get(field);

		Column fieldColumn = field.getAnnotation(Column.class);

		if (fieldColumn == null)
			throw new IllegalArgumentException("The field " + field.getName() + " has no column annotation");
		// "#" is the annotation default for an unset name, so @Column on a field price with no
		// name gives the column name price.
		String columnName = fieldColumn.name().equals("#") ? field.getName() : fieldColumn.name();
		columnNamesCache.put(field, columnName);

		return (String) columnNamesCache.get(field);
	}
	


	/**
	 * Returns the table name
	 * @param table
	 * @return the table name
	 */
	public static String getTableName(Class table) {

		if (table == null)
			throw new NullPointerException("table is null");

		Table annotTable = (Table) table.getAnnotation(Table.class);

		if (annotTable == null)
			throw new IllegalArgumentException("The class " + table.getSimpleName() + " has no table annotation");

		// As with columns, "#" falls back to the class's simple name, so @Table on class Person
		// with no name gives Person.
		return annotTable.name().equals("#") ? table.getSimpleName() : annotTable.name();
	}
	
	
	
	/**
	 * Builds a column-name-to-field map once per class from getColumnFields; an unknown column
	 * name returns null. If two fields share a column name, the later one in sorted order replaces
	 * the earlier.
	 */
	public static Field getFieldByColumn(Class entityClass, String columnName) {

		if (columnName == null)
			throw new NullPointerException("columnName is null");

		if (entityClass == null)
			throw new NullPointerException("entity is null");

		if (columnFieldsCache.containsKey(entityClass)){
			return ((Map) columnFieldsCache.get(entityClass)).containsKey(columnName) ? (Field) ((Map) columnFieldsCache.get(entityClass)).get(columnName) : null;
		}else{

			// The @Table check only runs on a cache miss for this class.
			Table table = (Table) entityClass.getAnnotation(Table.class);
			if (table == null)
				throw new IllegalArgumentException("The class " + entityClass.getSimpleName() + " has no table annotation");

			Field[] tableFields = getColumnFields(entityClass);
			HashMap newMap = new HashMap();
			
			for (int i = 0; i < tableFields.length; i++) {

				String currentColumnName = getColumnName(tableFields[i]);
				newMap.put(currentColumnName, tableFields[i]);

			}

			columnFieldsCache.put(entityClass, newMap);
			
			Field fieldByColumn = newMap.containsKey(columnName) ? (Field) newMap.get(columnName) : null;
			return fieldByColumn;

		}

	}
	
	/**
	 * Returns the ids of a given entity class
	 * @param entity
	 * @return the id fields
	 */
	public static Field[] getIdFields(Class entity) {

		// Not cached: each call rescans getColumnFields and keeps the @Id fields in the same
		// sorted order. A class without @Id fields gives an empty array, not null.
		if (entity == null)
			throw new NullPointerException("entoty is null");

		Table table = (Table) entity.getAnnotation(Table.class);
		if (table == null) {
			throw new IllegalArgumentException("entity has no table column");
		}

		Field[] idFields = new Field[0];
		Field[] columnFields = getColumnFields(entity);

		for (int i = 0; i < columnFields.length; i++) {

			Id idColumnField = (Id) columnFields[i].getAnnotation(Id.class);
			if (idColumnField == null)
				continue;

			idFields = (Field[]) Arrays.copyOf(idFields, idFields.length + 1);
			idFields[idFields.length - 1] = columnFields[i];

		}

		return idFields;

	}
	


}
