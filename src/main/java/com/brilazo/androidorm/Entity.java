/*
 * Base class for objects mapped to database rows through reflection on their column fields. Each
 * instance keeps setFields, which maps column names to an assigned flag. The constructor marks
 * every column false, and dynamicSetter and cursorPositionnedToEntity mark columns true.
 * thisToContentValues reads the flags to decide which columns to write and to reject required
 * columns that are missing. dynamicSetter finds its target field from the name of the method that
 * ReflectionUtils.getCallerMethod returns, and toString lists the annotated fields with their
 * values.
 */
package com.brilazo.androidorm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.utils.Arrays;
import com.brilazo.androidorm.utils.ByteUtils;
import com.brilazo.androidorm.utils.Log;
import com.brilazo.androidorm.utils.ReflectionUtils;
import com.brilazo.androidorm.utils.SQLiteDatabaseUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Primary class for the ORM.
 * 
 */
public class Entity {
	public Context context;
	/**
	 * Only cursorPositionnedToEntity sets this to true, through reflection; the constructor starts
	 * it false.
	 */
	boolean isInDatabase;
	/**
	 * Raw map from column name to a Boolean flag. The constructor seeds a key for every column
	 * field, so hasBeenSet and hasIdBeenSet can unbox the stored value.
	 */
	Map setFields;
	
	public Entity(Context context){
		this.context = context;
		isInDatabase = false;
		setFields = new HashMap();
		// Runs with the runtime class, so a subclass's columns are the ones seeded.
		Field[] fields = SQLiteDatabaseUtils.getColumnFields(this.getClass());
		for (int i = 0; i < fields.length; i++) {
			setFields.put(SQLiteDatabaseUtils.getColumnName(fields[i]), false);
		}
	}

	/**
	 * Central method for a "dynamic setter" allowing methods to be type-safe.
	 * 
	 * @param valueToSet
	 *            The value that will be set for the property
	 */
	public void dynamicSetter(Object valueToSet) {
		// Lookup failures are rethrown as IllegalArgumentException. Access and index errors are
		// only logged, so the value stays unset and its flag unchanged.
		try {
			setValueFromDynamicSetter(valueToSet);
		} 
		catch (IllegalAccessException e) {
			Log.logError(Entity.class.getName(), e);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("The method can not be found. Are you sure it is a setter with only one argument, in the type of the property ?");
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException("The field can not be found. Are you sure it is a setter with a correct name ? (For a property with name propertyName, the correct name for the setter method is setPropertyName).");
		}
		catch (IndexOutOfBoundsException e) {
			Log.logError(Entity.class.getName(), e);
		}
	}
	
	/**
	 * Sets the value <b>valueToSet</b> for the property given the method <b>setterMethod</b>.
	 * <p>
	 * The method MUST be a setter method with only 1 argument.
	 * @param setterMethod Setter method.
	 * @param valueToSet Value to set for the property.
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 */
	private void setArgumentWithSetterMethodAndValue(Method setterMethod, Object valueToSet) throws IllegalAccessException, NoSuchFieldException{
		if (setterMethod != null && valueToSet != null){
			// Drops the "set" prefix and lowercases the next letter, e.g. setPropertyName gives
			// propertyName. getDeclaredField only sees fields declared by the concrete class, so a
			// property inherited from a superclass raises NoSuchFieldException.
			String propertyNameWithFirstCapital = setterMethod.getName().substring(3, 4).toLowerCase(Locale.US) + setterMethod.getName().substring(4);
			Field toSet = this.getClass().getDeclaredField(propertyNameWithFirstCapital);
			Column annot = toSet.getAnnotation(Column.class);
			// A field without @Column raises NullPointerException, which dynamicSetter does not
			// catch.
			if (annot != null){
				toSet.setAccessible(true);
				toSet.set(this, valueToSet);
				// The flag is raised only after the assignment succeeds, so a failed set leaves
				// the column counted as unset.
				setFields.put(SQLiteDatabaseUtils.getColumnName(toSet), true);
			}
			else{
				throw new NullPointerException("The method dynamicSetter must be called for a property with ColumnAnnotation");
			}
		}
		else {
			// setValueFromDynamicSetter never passes a null value, so through it only the
			// setterMethod check can fire.
			if (setterMethod == null) throw new NullPointerException("The given setterMethod is null");
			if (valueToSet == null) throw new NullPointerException("The given valueToSet is null");
		}
	}
	
	private void setValueFromDynamicSetter(Object valueToSet) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException{
		// A null value is ignored entirely: nothing is assigned and no flag changes.
		if (valueToSet != null){
			Method method = null;
			try {
				// Tries first for a caller whose parameter is the primitive form of the value's
				// wrapper, e.g. an Integer looks for an int parameter.
				method = getSetterMethodWithPrimitiveArgument(valueToSet);
			}
			catch (NoSuchMethodException e) {
				// The failed primitive lookup is swallowed so the search falls back to the value's
				// own class, which covers setters taking Integer, String, Date or arrays.
				method = null;
			}
			if (method == null) {
				Method callerMethod = ReflectionUtils.getCallerMethod(2, valueToSet.getClass());
				setArgumentWithSetterMethodAndValue(callerMethod, valueToSet);
			}
			else {
				setArgumentWithSetterMethodAndValue(method, valueToSet);
			}
		}
	}
	
	/**
	 * Called one stack frame deeper than the fallback lookup in setValueFromDynamicSetter, and
	 * passes 3 where that passes 2.
	 */
	private static Method getSetterMethodWithPrimitiveArgument(Object object) throws NoSuchMethodException{
		if (object.getClass().equals(Byte.class)){
			return ReflectionUtils.getCallerMethod(3, byte.class);
		}
		if (object.getClass().equals(Short.class)){
			return ReflectionUtils.getCallerMethod(3, short.class);
		}
		if (object.getClass().equals(Integer.class)){
			return ReflectionUtils.getCallerMethod(3, int.class);
		}
		if (object.getClass().equals(Long.class)){
			return ReflectionUtils.getCallerMethod(3, long.class);
		}
		if (object.getClass().equals(Float.class)){
			return ReflectionUtils.getCallerMethod(3, float.class);
		}
		if (object.getClass().equals(Double.class)){
			return ReflectionUtils.getCallerMethod(3, double.class);
		}
		if (object.getClass().equals(Boolean.class)){
			return ReflectionUtils.getCallerMethod(3, boolean.class);
		}
		// Non-wrapper values such as String or Date return null, which sends the caller to the
		// fallback lookup.
		return null;
	}
	
	/**
	 * Builds the insert/update values from every column field that is non-null and flagged as set,
	 * converting each supported type. A field type outside these branches, such as byte or char[],
	 * adds no entry.
	 */
	public ContentValues thisToContentValues(){
		try {
			ContentValues values = new ContentValues();
			Field fields[] = SQLiteDatabaseUtils.getColumnFields(this.getClass());
			for (int i = 0; i < fields.length; i++){
				Field field = fields[i];
				field.setAccessible(true);
				// Primitive fields come back boxed and never null, so for them only the set flag
				// decides.
				if (field.get(this) != null && hasBeenSet(field)){
					if ((field.getType().equals(short.class) || (field.getType().equals(Short.class)))){
						values.put(SQLiteDatabaseUtils.getColumnName(field), (Short)field.get(this));
					}
					else if ((field.getType().equals(int.class) || (field.getType().equals(Integer.class)))){
						values.put(SQLiteDatabaseUtils.getColumnName(field), (Integer)field.get(this));
					}
					else if ((field.getType().equals(long.class) || (field.getType().equals(Long.class)))){
						values.put(SQLiteDatabaseUtils.getColumnName(field), (Long)field.get(this));
					}
					else if ((field.getType().equals(boolean.class) || (field.getType().equals(Boolean.class)))){
						// Booleans are stored as integers: true becomes 1 and false becomes 0.
						values.put(SQLiteDatabaseUtils.getColumnName(field), ((Boolean)field.get(this) ? 1 : 0));
					}
					else if ((field.getType().equals(float.class) || (field.getType().equals(Float.class)))){
						values.put(SQLiteDatabaseUtils.getColumnName(field), (Float)field.get(this));
					}
					else if ((field.getType().equals(double.class) || (field.getType().equals(Double.class)))){
						values.put(SQLiteDatabaseUtils.getColumnName(field), (Double)field.get(this));
					}
					else if (field.getType().equals(String.class)){
						values.put(SQLiteDatabaseUtils.getColumnName(field), (String)field.get(this));
					}
					else if (field.getType().equals(Date.class)){
						// Dates are stored as epoch milliseconds from getTime().
						values.put(SQLiteDatabaseUtils.getColumnName(field), ((Date) field.get(this)).getTime());
					}
					else if (field.getType().isArray()){
						if (field.getType().getComponentType().equals(byte.class)) {
							values.put(SQLiteDatabaseUtils.getColumnName(field), (byte[])field.get(this));
						}
						else if (field.getType().getComponentType().equals(Byte.class)){
							// Boxed byte arrays are unboxed so they can be stored as a blob like
							// byte[].
							values.put(SQLiteDatabaseUtils.getColumnName(field), Arrays.toPrimitiveBytes((Byte[])field.get(this)));
						}
					}
				}
				else {
					Column column = (Column) SQLiteDatabaseUtils.getColumnAnnotation(field, Column.class);
					Id id = (Id) SQLiteDatabaseUtils.getColumnAnnotation(field, Id.class);
					GeneratedValue generatedValue = (GeneratedValue) SQLiteDatabaseUtils.getColumnAnnotation(field, GeneratedValue.class);
					// A missing value is allowed only for nullable columns, and never for an @Id
					// field without @GeneratedValue. For example, an unset nullable String is
					// simply omitted, while an unset @Id int raises this exception.
					if (!column.nullable() || (id != null && generatedValue == null)){
						throw new IllegalArgumentException("The field ".concat(field.getName()).concat(" must be set before insertion. Did you set it with this.dynamicSetter() ?"));
					}
				}
			}
			return values;
		} catch (IllegalAccessException e) {
			// Reflection access failure makes the method return null, so callers must handle a
			// null result.
			e.printStackTrace();
		}
		return null;
	}
	
	public Field getGeneratedValue(){
		Field[] fields = SQLiteDatabaseUtils.getColumnFields(this.getClass());
		for (int i = 0; i < fields.length; i++) {
			GeneratedValue generatedValue = fields[i].getAnnotation(GeneratedValue.class);
			if (generatedValue != null){
				return fields[i];
			}
		}
		return null;
	}
	
	public Field[] getId(){
		Field[] fields = SQLiteDatabaseUtils.getColumnFields(this.getClass());
		Field[] ids = new Field[] {};
		for (int i = 0; i < fields.length; i++) {
			Id id = fields[i].getAnnotation(Id.class);
			if (id != null){
				ids = (Field[]) Arrays.copyOf(ids, ids.length + 1);
				ids[ids.length - 1] = fields[i];
			}
		}
		return ids;
	}
	
	/**
	 * The field's column name must be a key seeded by the constructor; otherwise get returns null
	 * and unboxing throws NullPointerException.
	 */
	public boolean hasBeenSet(Field field){
		return (Boolean) setFields.get(SQLiteDatabaseUtils.getColumnName(field));
	}
	
	public boolean hasIdBeenSet() {
		Field[] ids = getId();
		for (int i = 0; i < ids.length; i++) {
			if (!(Boolean)setFields.get(SQLiteDatabaseUtils.getColumnName(ids[i]))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * <br>Static method returning a new instance of an <b>Entity</b> with each properties 
	 * <br>values given for the current position of the cursor <b>cursorPositionned</b>.
	 * 
	 * @param cursorPositionned Cursor pointing to an existing resultset.
	 * @param classOfNewEntity Class of the <b>Entity</b>
	 * @return An instance of an <b>Entity</b> with each properties values given for the current position of the cursor <b>cursorPositionned</b>.
	 */
	public static Entity cursorPositionnedToEntity(Context context, Cursor cursorPositionned, Class classOfNewEntity) {
		// Create an instance of the given classOfNewEntity
		try {
			Entity entity = null;
			// The class needs a public constructor taking a Context. Without one,
			// NoSuchMethodException is caught below and the method returns null.
			entity = (Entity)classOfNewEntity.getConstructor(Context.class).newInstance(context);
			try {
				// Looked up on Entity.class because the field is declared there; getDeclaredField
				// on the subclass would not find it.
				Field isInDatabase = Entity.class.getDeclaredField("isInDatabase");
				isInDatabase.setAccessible(true);
				isInDatabase.set(entity, true);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			
			// Only columns present in the cursor are copied and flagged. Any other fields keep
			// their constructor defaults and stay unset.
			String[] columnNames = cursorPositionned.getColumnNames();
			for (int i = 0; i < columnNames.length; i++) {
				Field currentField = SQLiteDatabaseUtils.getFieldByColumn(classOfNewEntity, columnNames[i]);
				currentField.setAccessible(true);
				// The same pattern repeats for each type. A wrapper-typed field receives null for
				// a SQL NULL, while a primitive field always has its getter result stored.
				if (currentField.getType().equals(short.class) || (currentField.getType().equals(Short.class))){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Short.class)) {
						currentField.set(entity, cursorPositionned.getShort(cursorPositionned.getColumnIndex(columnNames[i])));
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().equals(int.class) || (currentField.getType().equals(Integer.class))){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Integer.class)) {
						currentField.set(entity, cursorPositionned.getInt(cursorPositionned.getColumnIndex(columnNames[i])));
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().equals(long.class) || (currentField.getType().equals(Long.class))){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Long.class)){
						currentField.set(entity, cursorPositionned.getLong(cursorPositionned.getColumnIndex(columnNames[i])));
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().equals(boolean.class) || (currentField.getType().equals(Boolean.class))){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Boolean.class)) {
						// Only a stored value of exactly 1 reads as true, so 0, 2 or -1 all give
						// false.
						currentField.set(entity, cursorPositionned.getLong(cursorPositionned.getColumnIndex(columnNames[i])) == 1);
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().equals(float.class) || (currentField.getType().equals(Float.class))){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Float.class)) {
						currentField.set(entity, cursorPositionned.getFloat(cursorPositionned.getColumnIndex(columnNames[i])));
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().equals(double.class) || (currentField.getType().equals(Double.class))){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Double.class)) {
						currentField.set(entity, cursorPositionned.getDouble(cursorPositionned.getColumnIndex(columnNames[i])));
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().equals(byte.class) || (currentField.getType().equals(Byte.class))){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Byte.class)) {
						byte[] blob = cursorPositionned.getBlob(cursorPositionned.getColumnIndex(columnNames[i]));
						// Keeps the blob's first byte, e.g. {7, 9} gives 7. An empty or missing
						// blob gives 0 for a byte field and null for a Byte field.
						currentField.set(entity, blob == null || blob.length == 0 ? (currentField.getType().equals(byte.class) ? (Object) (byte) 0 : null) : blob[0]);
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().equals(String.class)){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Double.class)) {
						currentField.set(entity, cursorPositionned.getString(cursorPositionned.getColumnIndex(columnNames[i])));
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().equals(Date.class)){
					if (!cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) || !currentField.getType().equals(Double.class)) {
						// A SQL NULL yields a null Date through the inner isNull check; any other
						// value is read as epoch milliseconds.
						currentField.set(entity, cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) ? null : new Date(cursorPositionned.getLong(cursorPositionned.getColumnIndex(columnNames[i]))));
					}
					else {
						currentField.set(entity, null);
					}
				}
				else if (currentField.getType().isArray()){
					if (currentField.getType().getComponentType().equals(char.class)) {
						// A char[] field is filled from the column's text, or set to null when the
						// column is NULL.
						currentField.set(entity, cursorPositionned.isNull(cursorPositionned.getColumnIndex(columnNames[i])) ? null : cursorPositionned.getString(cursorPositionned.getColumnIndex(columnNames[i])).toCharArray());
					}
					if (currentField.getType().getComponentType().equals(Character.class)) {
						String s = cursorPositionned.getString(cursorPositionned.getColumnIndex(columnNames[i]));
						Character[] tab = s == null ? null : new Character[s.toCharArray().length];
						// Boxes each character, e.g. "ab" gives {'a', 'b'}; the array stays null
						// when getString returned null.
						for (int j = 0; s != null && j < s.toCharArray().length; j++) {
							tab[j] = s.toCharArray()[j];
						}
						currentField.set(entity, tab);
					}
					if (currentField.getType().getComponentType().equals(byte.class)) {
						currentField.set(entity, cursorPositionned.getBlob(cursorPositionned.getColumnIndex(columnNames[i])));
					}
					if (currentField.getType().getComponentType().equals(Byte.class)){
						// A Byte[] field gets a boxed copy of the blob, or null when getBlob
						// returns null.
						Byte tab[] = cursorPositionned.getBlob(cursorPositionned.getColumnIndex((columnNames[i]))) == null ? null : new Byte[cursorPositionned.getBlob(cursorPositionned.getColumnIndex((columnNames[i]))).length];
						for (int j = 0; tab != null && j < cursorPositionned.getBlob(cursorPositionned.getColumnIndex((columnNames[i]))).length; j++) {
							tab[j] = cursorPositionned.getBlob(cursorPositionned.getColumnIndex((columnNames[i])))[j];
						}
						currentField.set(entity, tab);
					}
				}
				// The flag is keyed by the cursor's column name, so hasBeenSet finds it only when
				// that name equals the field's getColumnName.
				entity.setFields.put(columnNames[i], true);
			}
			return entity;
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String toString(){
		try {
			// Only fields declared by the runtime class itself are listed, not inherited ones, and
			// the check below keeps just the @Column fields.
			Field[] fields = this.getClass().getDeclaredFields();
			String tmp = "Instance of ";
			// Header example: for a class Note in package a.b, the text reads "Instance of Note
			// (a.b.Note))" followed by a newline.
			tmp = tmp.concat(this.getClass().getSimpleName()).concat(" (").concat(this.getClass().getName()).concat("))\n");
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				field.setAccessible(true);
				if (field.getAnnotation(Column.class) != null) {
					if (field.getType().equals(short.class) || field.getType().equals(Short.class) || field.getType().equals(int.class) || field.getType().equals(Integer.class) || field.getType().equals(long.class) || field.getType().equals(Long.class) || field.getType().equals(float.class) || field.getType().equals(Float.class) || field.getType().equals(double.class) || field.getType().equals(Double.class)) {
						// Numbers print as "name (Type) value", e.g. "count (int) 3".
						tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") ").concat(field.get(this) == null ? "null" : String.valueOf(field.get(this))).concat("\n");
					}
					else if (field.getType().equals(boolean.class) || field.getType().equals(Boolean.class)){
						tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") ").concat(field.get(this) == null ? "null" : ((Boolean)field.get(this)) ? "true" : "false").concat("\n");
					}
					else if (field.getType().equals(byte.class) || field.getType().equals(Byte.class)) {
						// Byte values print the string that ByteUtils.cache holds for them.
						tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") ").concat(field.get(this) == null ? "null" : (String) ByteUtils.cache.get(((Byte) field.get(this)))).concat("\n");
					}
					else if (field.getType().equals(String.class)){
						// Strings are wrapped in double quotes, e.g. title (String) "hi", and a
						// null prints as null.
						tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") ").concat(field.get(this) == null ? "null" : "\"".concat((String) field.get(this)).concat("\"")).concat("\n");
					}
					else if (field.getType().equals(Date.class)){
						tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") ").concat(field.get(this) == null ? "null" : ((Date) field.get(this)).toString()).concat("\n");
					}
					else if (field.getType().isArray()){
						if (field.getType().getComponentType().equals(byte.class)) {
							String s = null;
							if (field.get(this) != null) {
								byte[] tab = (byte[]) field.get(this);
								for (int j = 0; j < tab.length; j++) {
									// Byte array entries are joined with commas using their
									// ByteUtils.cache strings.
									s = (s == null ? "" : s.concat(",")).concat((String) ByteUtils.cache.get(tab[j]));
								}
								// Braces wrap the list. An empty array prints "{null}" because s
								// stays null, while a null array prints just "null".
								s = "{".concat(s == null ? "null" : s).concat("}");
							}
							tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") :").concat(field.get(this) == null ? "null" : s).concat("\n");
						}
						else if (field.getType().getComponentType().equals(Byte.class)){
							String s = null;
							if (field.get(this) != null) {
								Byte[] tab = (Byte[]) field.get(this);
								for (int j = 0; j < tab.length; j++) {
									s = (s == null ? "" : s.concat(",")).concat((String) ByteUtils.cache.get(tab[j]));
								}
								s = "{".concat(s == null ? "null" : s).concat("}");
							}
							tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") :").concat(field.get(this) == null ? "null" : s).concat("\n");
						}
						else {
							String s = null;
							if (field.get(this) != null) {
								Object[] tab = (Object[]) field.get(this);
								for (int j = 0; j < tab.length; j++) {
									// Other arrays use each element's toString, with null elements
									// printed as "null".
									s = (s == null ? "" : s.concat(",")).concat(tab[j] == null ? "null" : tab[j].toString());
								}
								s = "{".concat(s == null ? "null" : s).concat("}");
							}
							tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") :").concat(field.get(this) == null ? "null" : s).concat("\n");
						}
					}
					else {
						// Any other annotated type prints through its own toString after " :".
						tmp = tmp.concat(field.getName()).concat(" (").concat(field.getType().getSimpleName()).concat(") :").concat(field.get(this) == null ? "null" : field.get(this).toString()).concat("\n");
					}
				}
			}
			return tmp;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// A reflection failure while reading fields makes toString return null.
		return null;
	}
	
}
