/*
 * Builds the text of an SQL WHERE condition, either from a column name, a Sign and one or more
 * values, or from two or more nested Where objects joined by AND or OR. The constructors only put
 * their argument into the values array. That array's runtime component type later decides how
 * getWhereString renders each value: integers and floats as written, booleans as 1 or 0, dates as
 * epoch milliseconds, text through DatabaseUtils.sqlEscapeString, and byte arrays as X'...' blob
 * literals. The static getWhere methods pick a constructor from an Object's runtime class, and
 * valueIn picks Equal, In or an always-false clause from a list's size. Nothing is rendered until
 * getWhereString runs, so arrays kept by reference still affect the output until then.
 */
package com.brilazo.androidorm;

import android.database.DatabaseUtils;

import com.brilazo.androidorm.utils.Arrays;
import com.brilazo.androidorm.utils.ByteUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;

/**
 * An instance is either a leaf (columnName, sign and values set, subClauses null) or a composite
 * (subClauses and isAnd set, the other fields null). getWhereString tests subClauses first, so a
 * composite never reaches the switch on its null sign.
 */
public class Where {
    /**
     * Each constant maps to one SQL keyword or operator in getWhereString. In and NotIn wrap their
     * values in parentheses, and Between renders two bounds joined by AND.
     */
    public enum Sign {
        Equal,
        NotEqual,
        In,
        NotIn,
        Gte,
        Lte,
        Gt,
        Lt,
        Between,
        Like;
    }

    /**
     * Read only when subClauses is non-null: true joins the sub-clauses with AND, false with OR.
     */
    private boolean isAnd;
    /**
     * Written first in every rendered leaf clause, followed by a space. boundString depends on
     * this prefix having exactly this length.
     */
    private String columnName = null;
    /**
     * Set by each leaf constructor. Constructors with no checks may store null here, and the
     * switch in getWhereString then throws NullPointerException.
     */
    private Sign sign = null;
    /**
     * Always an Object array, even for primitive input, because primitives are boxed into wrapper
     * arrays and byte arrays become rows of a two-level array. One element takes the single-value
     * path in getWhereString; two elements with Between take the range path; any other count takes
     * the list path.
     */
    private Object[] values = null;
    /**
     * Holds the caller's varargs array itself, never copied. Each entry renders recursively and is
     * wrapped in parentheses.
     */
    private Where[] subClauses = null;

    /**
     * Stores the char in a Character array, which renders as quoted, escaped text, for example
     * Where("c", 'x') gives "c = 'x'".
     */
    public Where(String columnName, char value) {
        this.columnName = columnName;
        this.values = new Character[] { (char)value };
        this.sign = Sign.Equal;
    }
    /**
     * Boxes the double into a one-element Double array with Equal, so it renders through
     * String.valueOf, for example 2.5 gives "col = 2.5".
     */
    public Where(String columnName, double value) {
        this.columnName = columnName;
        this.values = new Double[] { (double)value };
        this.sign = Sign.Equal;
    }
    public Where(String columnName, float value) {
        this.columnName = columnName;
        this.values = new Float[] { (float)value };
        this.sign = Sign.Equal;
    }
    /**
     * Boxes the int for an Equal test, for example Where("id", 7) renders "id = 7". valueIn builds
     * its always-false "1 = 2" clause through this constructor.
     */
    public Where(String columnName, int value) {
        this.columnName = columnName;
        this.values = new Integer[] { (int)value };
        this.sign = Sign.Equal;
    }
    /**
     * Boxes the long into a Long array, which renders with the integer branch like an int.
     */
    public Where(String columnName, long value) {
        this.columnName = columnName;
        this.values = new Long[] { (long)value };
        this.sign = Sign.Equal;
    }
    /**
     * The checked single-value constructors reject a null column or sign and allow only the six
     * comparison signs. In, NotIn, Between and Like are refused for a lone primitive.
     */
    public Where(String columnName, Sign sign, double value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        // Between and Like fail here with IllegalArgumentException, even though getWhereString
        // could render them.
        if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for double value");
        this.columnName = columnName;
        this.values = new Double[] { (double)value };
        this.sign = sign;
    }
    public Where(String columnName, Sign sign, float value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for float value");
        this.columnName = columnName;
        this.values = new Float[] { (float)value };
        this.sign = sign;
    }
    /**
     * For example Where("age", Sign.Gte, 18) stores Integer 18 and renders "age >= 18".
     */
    public Where(String columnName, Sign sign, int value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for int value");
        this.columnName = columnName;
        this.values = new Integer[] { (int)value };
        this.sign = sign;
    }
    public Where(String columnName, Sign sign, long value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for long value");
        this.columnName = columnName;
        this.values = new Long[] { (long)value };
        this.sign = sign;
    }
    /**
     * Only Equal and NotEqual are allowed. A null Boolean is accepted and renders "IS NULL" or "IS
     * NOT NULL"; true renders as 1 and false as 0.
     */
    public Where(String columnName, Sign sign, Boolean value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(sign != Sign.Equal && sign != Sign.NotEqual) throw new IllegalArgumentException("The sign must be Equal, or NotEqual for Boolean values");
        this.columnName = columnName;
        this.values = new Boolean[] { value };
        this.sign = sign;
    }
    /**
     * Makes no null or sign checks, so any Sign is kept. A null value renders "IS NULL" under
     * Equal and "IS NOT NULL" under every other sign.
     */
    public Where(String columnName, Sign sign, Double value) {
        this.columnName = columnName;
        this.values = new Double[] { value };
        this.sign = sign;
    }
    /**
     * Like the Double overload, it checks nothing. Floats render through String.valueOf, so 1.5f
     * gives "1.5".
     */
    public Where(String columnName, Sign sign, Float value) {
        this.columnName = columnName;
        this.values = new Float[] { value };
        this.sign = sign;
    }
    /**
     * Splits on null because a null value can only be rendered as IS NULL or IS NOT NULL. Ordering
     * signs are therefore refused for it.
     */
    public Where(String columnName, Sign sign, Integer value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        // A non-null Integer may use any of the six comparison signs, the same set as the
        // primitive int overload.
        if(value != null) {
            if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for Integer value");
            this.columnName = columnName;
            this.values = new Integer[] { (int)value };
            this.sign = sign;
        } else {
            // A null Integer allows only Equal or NotEqual. These render "col IS NULL" and "col IS
            // NOT NULL".
            if(sign != Sign.Equal && sign != Sign.NotEqual) throw new IllegalArgumentException("The sign must be Equal, or NotEqual for Integer value that is null");
            this.columnName = columnName;
            this.values = new Integer[] { value };
            this.sign = sign;
        }
    }
    /**
     * Same null split as the Integer overload. valueIn reaches this overload for a single boxed
     * element, so a null element gives "col IS NULL".
     */
    public Where(String columnName, Sign sign, Long value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(value != null) {
            if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for Long value");
            this.columnName = columnName;
            this.values = new Long[] { (long)value };
            this.sign = sign;
        } else {
            if(sign != Sign.Equal && sign != Sign.NotEqual) throw new IllegalArgumentException("The sign must be Equal, or NotEqual for Long value that is null");
            this.columnName = columnName;
            this.values = new Long[] { value };
            this.sign = sign;
        }
    }
    /**
     * Same null split as the Integer overload. Short values render through the integer branch.
     */
    public Where(String columnName, Sign sign, Short value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(value != null) {
            if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for Short value");
            this.columnName = columnName;
            this.values = new Short[] { (short)value };
            this.sign = sign;
        } else {
            if(sign != Sign.Equal && sign != Sign.NotEqual) throw new IllegalArgumentException("The sign must be Equal, or NotEqual for Short value that is null");
            this.columnName = columnName;
            this.values = new Short[] { value };
            this.sign = sign;
        }
    }
    /**
     * Makes no checks, so every Sign is accepted, for example Where("name", Sign.Like, "%ab%")
     * renders "name LIKE '%ab%'". boundString also uses this overload with a null value so that it
     * can build a scratch clause without triggering any checks.
     */
    public Where(String columnName, Sign sign, String value) {
        this.columnName = columnName;
        this.values = new String[] { value };
        this.sign = sign;
    }
    /**
     * A non-null Date renders as its getTime milliseconds, for example Where("t", Sign.Gt, new
     * Date(0)) gives "t > 0".
     */
    public Where(String columnName, Sign sign, Date value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(value != null) {
            if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for Date value");
            this.columnName = columnName;
            this.values = new Date[] { value };
            this.sign = sign;
        } else {
            if(sign != Sign.Equal && sign != Sign.NotEqual) throw new IllegalArgumentException("The sign must be Equal, or NotEqual for Date value that is null");
            this.columnName = columnName;
            // a null date is held in a Long array
            this.values = new Long[1];
            // The stored element is null, so getWhereString takes its null branch before it ever
            // inspects the Long component type.
            this.values[0] = value;
            this.sign = sign;
        }
    }
    /**
     * Primitive short with the same six-sign check as int, boxed into a Short array.
     */
    public Where(String columnName, Sign sign, short value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(sign != Sign.Equal && sign != Sign.NotEqual && sign != Sign.Gte && sign != Sign.Lte && sign != Sign.Gt && sign != Sign.Lt) throw new IllegalArgumentException("The sign must be Equal, or NotEqual, or Gte, or Lte, or Gt, or Lt for short value");
        this.columnName = columnName;
        this.values = new Short[] { (short)value };
        this.sign = sign;
    }
    /**
     * Primitive boolean accepts only Equal or NotEqual and renders as 1 or 0.
     */
    public Where(String columnName, Sign sign, boolean value) {
        if(columnName == null) throw new NullPointerException("columnName is null");
        if(sign == null) throw new NullPointerException("sign is null");
        if(sign != Sign.Equal && sign != Sign.NotEqual) throw new IllegalArgumentException("The sign must be Equal, or NotEqual for boolean value");
        this.columnName = columnName;
        this.values = new Boolean[] { (boolean)value };
        this.sign = sign;
    }
    /**
     * Array.newInstance with dimensions 1 and length builds a byte[1][length]. Row 0 is then
     * replaced by the caller's array, so the values hold one element whose component type is
     * byte[], and it renders as a single X'...' literal. A null value throws NullPointerException
     * at value.length.
     */
    public Where(String columnName, Sign sign, byte[] value) {
        this.columnName = columnName;
        this.values = (byte[][]) Array.newInstance(byte.class, new int[] { 1, value.length });
        this.values[0] = value;
        this.sign = sign;
    }
    /**
     * Copies the doubles into a new Double array and keeps any sign unchecked. Two values with
     * Between render "col BETWEEN a AND b"; other counts go through the list path.
     */
    public Where(String columnName, Sign sign, double[] value) {
        this.columnName = columnName;
        this.values = new Double[value.length];
        for(int i = 0; i < value.length; i ++) {
            this.values[i] = value[i];
        }
        this.sign = sign;
    }
    public Where(String columnName, Sign sign, float[] value) {
        this.columnName = columnName;
        this.values = new Float[value.length];
        for(int i = 0; i < value.length; i ++) {
            this.values[i] = value[i];
        }
        this.sign = sign;
    }
    /**
     * For example Where("age", Sign.Between, new int[] {18, 30}) renders "age BETWEEN 18 AND 30",
     * and Where("id", Sign.NotIn, new int[] {1, 2}) renders "id NOT IN (1,2)".
     */
    public Where(String columnName, Sign sign, int[] value) {
        this.columnName = columnName;
        this.values = new Integer[value.length];
        for(int i = 0; i < value.length; i ++) {
            this.values[i] = value[i];
        }
        this.sign = sign;
    }
    public Where(String columnName, Sign sign, long[] value) {
        this.columnName = columnName;
        this.values = new Long[value.length];
        for(int i = 0; i < value.length; i ++) {
            this.values[i] = value[i];
        }
        this.sign = sign;
    }
    /**
     * Keeps the caller's array itself, so later writes into it change the rendered clause.
     */
    public Where(String columnName, Sign sign, Boolean[] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    /**
     * Builds a Byte[1][length] and replaces row 0 with the caller's array, so the whole array is
     * one blob value, rendered after conversion to primitives.
     */
    public Where(String columnName, Sign sign, Byte[] value) {
        this.columnName = columnName;
        this.values = (Byte[][]) Array.newInstance(Byte.class, new int[] { 1, value.length });
        this.values[0] = value;
        this.sign = sign;
    }
    /**
     * This overload and the reference-array overloads after it keep the caller's array as values
     * without copying or checks. The element type alone decides the rendering branch.
     */
    public Where(String columnName, Sign sign, Double[] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    public Where(String columnName, Sign sign, Float[] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    public Where(String columnName, Sign sign, Integer[] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    public Where(String columnName, Sign sign, Long[] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    public Where(String columnName, Sign sign, Short[] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    /**
     * Each string is escaped on its own, for example {"a", "b'c"} with In gives "col IN
     * ('a','b''c')".
     */
    public Where(String columnName, Sign sign, String[] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    /**
     * Each Date renders as its getTime milliseconds. A single null element renders IS NULL or IS
     * NOT NULL, but in a longer array getTime is called on every element.
     */
    public Where(String columnName, Sign sign, Date[] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    /**
     * Boxes into a fresh Short array, so the caller's array can change afterwards without effect.
     */
    public Where(String columnName, Sign sign, short[] value) {
        this.columnName = columnName;
        this.values = new Short[value.length];
        for(int i = 0; i < value.length; i ++) {
            this.values[i] = value[i];
        }
        this.sign = sign;
    }
    /**
     * Boxes into a fresh Boolean array, and each element later renders as 1 or 0.
     */
    public Where(String columnName, Sign sign, boolean[] value) {
        this.columnName = columnName;
        this.values = new Boolean[value.length];
        for(int i = 0; i < value.length; i ++) {
            this.values[i] = value[i];
        }
        this.sign = sign;
    }
    /**
     * Each row is one blob. Several rows render as "col IN (X'..',X'..')" under In, and one row
     * takes the single-value path.
     */
    public Where(String columnName, Sign sign, byte[][] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }
    /**
     * Same as the byte[][] overload, but each row is converted to primitive bytes when rendered.
     */
    public Where(String columnName, Sign sign, Byte[][] value) {
        this.columnName = columnName;
        this.values = value;
        this.sign = sign;
    }

    /**
     * The unsigned constructors default to Equal. A null Boolean therefore renders "col IS NULL".
     */
    public Where(String columnName, Boolean value) {
        this.columnName = columnName;
        this.values = new Boolean[] { value };
        this.sign = Sign.Equal;
    }
    /**
     * Character values render as quoted text through sqlEscapeString.
     */
    public Where(String columnName, Character value) {
        this.columnName = columnName;
        this.values = new Character[] { value };
        this.sign = Sign.Equal;
    }
    /**
     * A null Double renders "col IS NULL" because the sign is always Equal here.
     */
    public Where(String columnName, Double value) {
        this.columnName = columnName;
        this.values = new Double[] { value };
        this.sign = Sign.Equal;
    }
    public Where(String columnName, Float value) {
        this.columnName = columnName;
        this.values = new Float[] { value };
        this.sign = Sign.Equal;
    }
    public Where(String columnName, Integer value) {
        this.columnName = columnName;
        this.values = new Integer[] { value };
        this.sign = Sign.Equal;
    }
    public Where(String columnName, Long value) {
        this.columnName = columnName;
        this.values = new Long[] { value };
        this.sign = Sign.Equal;
    }
    public Where(String columnName, Short value) {
        this.columnName = columnName;
        this.values = new Short[] { value };
        this.sign = Sign.Equal;
    }
    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside, so
     * Where("name", "O'Hara") renders "name = 'O''Hara'".
     */
    public Where(String columnName, String value) {
        this.columnName = columnName;
        this.values = new String[] { value };
        this.sign = Sign.Equal;
    }
    /**
     * Unlike the signed Date overload, a null Date stays in a Date array. It still renders "col IS
     * NULL" because the null test comes first.
     */
    public Where(String columnName, Date value) {
        this.columnName = columnName;
        this.values = new Date[] { value };
        this.sign = Sign.Equal;
    }
    /**
     * Boxes the short into a Short array with Equal.
     */
    public Where(String columnName, short value) {
        this.columnName = columnName;
        this.values = new Short[] { (short)value };
        this.sign = Sign.Equal;
    }

    /**
     * Renders "col = 1" for true and "col = 0" for false.
     */
    public Where(String columnName, boolean value) {
        this.columnName = columnName;
        this.values = new Boolean[] { (boolean)value };
        this.sign = Sign.Equal;
    }

    /**
     * Boxes the bytes into a fresh Byte array held as the only row of a Byte[1][], so the result
     * is an Equal test against one blob. Rendering converts the row back with
     * Arrays.toPrimitiveBytes.
     */
    public Where(String columnName, byte[] value) {
        this.columnName = columnName;
        this.values = new Byte[1][];
        Byte[] b = new Byte[value.length];
        for(int i = 0; i < value.length; i ++) {
            b[i] = value[i];
        }
        this.values[0] = b;
        this.sign = Sign.Equal;
    }
    /**
     * Unsigned primitive arrays default to In, for example {'a', 'b'} renders "col IN ('a','b')".
     */
    public Where(String columnName, char[] values) {
        this.columnName = columnName;
        this.values = new Character[values.length];
        for(int i = 0; i < values.length; i ++) {
            this.values[i] = values[i];
        }
        this.sign = Sign.In;
    }
    public Where(String columnName, double[] values) {
        this.columnName = columnName;
        this.values = new Double[values.length];
        for(int i = 0; i < values.length; i ++) {
            this.values[i] = values[i];
        }
        this.sign = Sign.In;
    }
    public Where(String columnName, float[] values) {
        this.columnName = columnName;
        this.values = new Float[values.length];
        for(int i = 0; i < values.length; i ++) {
            this.values[i] = values[i];
        }
        this.sign = Sign.In;
    }
    /**
     * For example {1, 2, 3} renders "id IN (1,2,3)". A one-element {5} takes the single-value path
     * and renders "id IN ( 5)".
     */
    public Where(String columnName, int[] values) {
        this.columnName = columnName;
        this.values = new Integer[values.length];
        for(int i = 0; i < values.length; i ++) {
            this.values[i] = values[i];
        }
        this.sign = Sign.In;
    }
    public Where(String columnName, long[] values) {
        this.columnName = columnName;
        this.values = new Long[values.length];
        for(int i = 0; i < values.length; i ++) {
            this.values[i] = values[i];
        }
        this.sign = Sign.In;
    }

    /**
     * Combines two or more finished clauses. Every check runs before any field is set, so a
     * rejected call leaves no partly built object.
     */
    public Where(String relation, Where ... whereArgs)
    {
        if(relation == null) throw new NullPointerException("Relation is null");
        if(whereArgs == null) throw new NullPointerException("whereArgs is null");
        for(int i = 0; i < whereArgs.length; i ++) {
            if(whereArgs[i] == null) throw new NullPointerException("Field at index " + String.valueOf(i) + " of whereArgs is null");
        }
        // The comparison is exact and case-sensitive, so "and" or "Or" is rejected.
        if(!relation.equals("AND") && !relation.equals("OR")) throw new IllegalArgumentException("relation must be \"AND\" or \"OR\"");
        // A single sub-clause is refused, so each composite joins at least two parenthesised
        // parts.
        if(whereArgs.length < 2) throw new IllegalArgumentException("whereArgs must have at least two elements");

        // The varargs array is kept as passed, so a caller that passed an explicit array can still
        // change its entries before rendering.
        this.subClauses = whereArgs;
        this.isAnd = relation.equals("AND") ? true : false;

    }
    /**
     * Keeps the caller's Boolean array under In; each element renders as 1 or 0.
     */
    public Where(String columnName, Boolean[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    /**
     * Unlike the other unsigned arrays this one uses Equal, because the wrapped Byte array is a
     * single blob value rather than a list.
     */
    public Where(String columnName, Byte[] values) {
        this.columnName = columnName;
        this.values = (Byte[][]) Array.newInstance(Byte.class, new int[] { 1, values.length });
        this.values[0] = values;
        this.sign = Sign.Equal;
    }
    /**
     * The Character array is stored as is under In, and each element is escaped as text.
     */
    public Where(String columnName, Character[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    public Where(String columnName, Double[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    public Where(String columnName, Float[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    public Where(String columnName, Integer[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    /**
     * Long arrays kept as is under In. valueIn reaches this overload through the signed variant
     * instead.
     */
    public Where(String columnName, Long[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    public Where(String columnName, Short[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    public Where(String columnName, String[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    public Where(String columnName, Date[] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    /**
     * Boxes into a fresh Short array under In.
     */
    public Where(String columnName, short[] values) {
        this.columnName = columnName;
        this.values = new Short[values.length];
        for(int i = 0; i < values.length; i ++) {
            this.values[i] = values[i];
        }
        this.sign = Sign.In;
    }
    /**
     * Boxes into a fresh Boolean array under In.
     */
    public Where(String columnName, boolean[] values) {
        this.columnName = columnName;
        this.values = new Boolean[values.length];
        for(int i = 0; i < values.length; i ++) {
            this.values[i] = values[i];
        }
        this.sign = Sign.In;
    }
    /**
     * Each row of the byte[][] is a separate blob in an In list.
     */
    public Where(String columnName, byte[][] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }
    /**
     * Each row of the Byte[][] is a separate blob in an In list, rendered through ByteUtils.cache
     * directly.
     */
    public Where(String columnName, Byte[][] values) {
        this.columnName = columnName;
        this.values = values;
        this.sign = Sign.In;
    }





    /**
     * Chooses the sign from the value's shape: byte or Byte arrays are one blob and get Equal,
     * other arrays get In, and non-arrays get Equal. A null value throws NullPointerException at
     * getClass.
     */
    public static Where getWhere(String columnName, Object value) {
        if(value.getClass().isArray()) {
            if(value.getClass().getComponentType().equals(Byte.class) || value.getClass().getComponentType().equals(byte.class)) {
                return getWhere(columnName, Sign.Equal, value);
            } else {
                return getWhere(columnName, Sign.In, value);
            }
        } else {
            return getWhere(columnName, Sign.Equal, value);
        }
    }

    /**
     * Dispatches on the value's runtime class to the matching constructor. Scalar matches fall
     * through to the final return, and array matches return at once. Classes with no branch, such
     * as Character, Byte, char[] or Character[], give null.
     */
    public static Where getWhere(String columnName, Sign sign, Object value) {
        Where where = null;
        // A boxed value's getClass is its wrapper class, so the wrapper test in each pair is the
        // one that decides the match.
        if(value.getClass().equals(short.class) || value.getClass().equals(Short.class)) {
            where = new Where(columnName, sign, (Short)value);
        }
        else if(value.getClass().equals(int.class) || value.getClass().equals(Integer.class)) {
            where = new Where(columnName, sign, (Integer)value);
        }
        else if(value.getClass().equals(long.class) || value.getClass().equals(Long.class)) {
            where = new Where(columnName, sign, (Long)value);
        }
        else if(value.getClass().equals(boolean.class) || value.getClass().equals(Boolean.class)) {
            where = new Where(columnName, sign, (Boolean)value);
        }
        else if(value.getClass().equals(Date.class)) {
            where = new Where(columnName, sign, (Date)value);
        }
        else if(value.getClass().equals(double.class) || value.getClass().equals(Double.class)) {
            where = new Where(columnName, sign, (Double)value);
        }
        else if(value.getClass().equals(float.class) || value.getClass().equals(Float.class)) {
            where = new Where(columnName, sign, (Float)value);
        }
        else if(value.getClass().equals(String.class)) {
            where = new Where(columnName, sign, (String)value);
        }
        else if(value.getClass().isArray()) {
            // Array branches test the component type, so int[] and Integer[] reach different
            // constructors. Primitive arrays are copied, and wrapper arrays are kept by reference.
            if(value.getClass().getComponentType().equals(byte.class)) {
                return new Where(columnName, sign, (byte[])value);
            }
            else if(value.getClass().getComponentType().equals(Byte.class)) {
                return new Where(columnName, sign, (Byte[])value);
            }
            else if(value.getClass().getComponentType().equals(short.class)) {
                return new Where(columnName, sign, (short[])value);
            }
            else if(value.getClass().getComponentType().equals(Short.class)) {
                return new Where(columnName, sign, (Short[])value);
            }
            else if(value.getClass().getComponentType().equals(int.class)) {
                return new Where(columnName, sign, (int[])value);
            }
            else if(value.getClass().getComponentType().equals(Integer.class)) {
                return new Where(columnName, sign, (Integer[])value);
            }
            else if(value.getClass().getComponentType().equals(long.class)) {
                return new Where(columnName, sign, (long[])value);
            }
            else if(value.getClass().getComponentType().equals(Long.class)) {
                return new Where(columnName, sign, (Long[])value);
            }
            else if(value.getClass().getComponentType().equals(boolean.class)) {
                return new Where(columnName, sign, (boolean[])value);
            }
            else if(value.getClass().getComponentType().equals(Boolean.class)) {
                return new Where(columnName, sign, (Boolean[])value);
            }
            else if(value.getClass().getComponentType().equals(Date.class)) {
                return new Where(columnName, sign, (Date[])value);
            }
            else if(value.getClass().getComponentType().equals(double.class)) {
                return new Where(columnName, sign, (double[])value);
            }
            else if(value.getClass().getComponentType().equals(Double.class)) {
                return new Where(columnName, sign, (Double[])value);
            }
            else if(value.getClass().getComponentType().equals(float.class)) {
                return new Where(columnName, sign, (float[])value);
            }
            else if(value.getClass().getComponentType().equals(Float.class)) {
                return new Where(columnName, sign, (Float[])value);
            }
            else if(value.getClass().getComponentType().equals(String.class)) {
                return new Where(columnName, sign, (String[])value);
            }
            else if(value.getClass().getComponentType().isArray()) {
                // Only byte and Byte rows are handled among two-level arrays. Any other nested
                // array falls through to return null.
                if(value.getClass().getComponentType().getComponentType().equals(byte.class)) {
                    return new Where(columnName, sign, (byte[][])value);
                }
                else if(value.getClass().getComponentType().getComponentType().equals(Byte.class)) {
                    return new Where(columnName, sign, (Byte[][])value);
                }
            }
        }
        // Stays null when no scalar branch matched, so callers must check for null.
        return where;
    }
    /**
     * Returns a clause that never matches for an empty list. Where("1", 2) renders "1 = 2". One
     * element gives an Equal test through the Long overload, and more elements give an In list
     * over a new Long array.
     */
    public static Where valueIn(String columnName, ArrayList<Long> list) {
        if(list.size() == 0) return new Where("1", 2);
        else if(list.size() == 1) return new Where(columnName, Sign.Equal, list.get(0));
        else return new Where(columnName, Sign.In, list.toArray(new Long[list.size()]));
    }
    /**
     * The single element is a primitive long, so it reaches the checked long overload. Longer
     * arrays are boxed into a fresh Long array by the long[] constructor.
     */
    public static Where valueIn(String columnName, long[] list) {
        // An empty array yields the never-true "1 = 2", a single element becomes an Equal clause,
        // and any other length becomes In.
        if(list.length == 0) return new Where("1", 2);
        else if(list.length == 1) return new Where(columnName, Sign.Equal, list[0]);
        else return new Where(columnName, Sign.In, list);
    }
    /**
     * The array itself becomes values under In, and a lone null element renders "col IS NULL".
     */
    public static Where valueIn(String columnName, Long[] list) {
        if(list.length == 0) return new Where("1", 2);
        else if(list.length == 1) return new Where(columnName, Sign.Equal, list[0]);
        else return new Where(columnName, Sign.In, list);
    }








    /**
     * Renders the value at the given index as a literal, the same way a single value is rendered.
     */
    private String boundString(int index) {
        // A null bound is written as the SQL keyword NULL instead of going through the IS NULL
        // path.
        if(this.values[index] == null) return "NULL";
        // The null String picks the unchecked String overload, so building this scratch clause
        // cannot throw.
        Where bound = new Where(this.columnName, Sign.Equal, (String) null);
        // A new one-element array with the same component type makes getWhereString choose the
        // same branch as for this clause's values.
        bound.values = (Object[]) Array.newInstance(this.values.getClass().getComponentType(), 1);
        bound.values[0] = this.values[index];
        // The rendered text is columnName, a space, "=", a space, then the literal. Dropping
        // length plus 3 characters leaves only the literal, for example "age = 18" gives "18".
        return bound.getWhereString().substring(this.columnName.length() + 3);
    }

    /**
     * Null for a composite built from sub-clauses.
     */
    public String getColumnName() {
        return this.columnName;
    }
    /**
     * Returns the internal array itself (null for a composite), so writing into it changes later
     * renderings.
     */
    public Object getValue() {
        return this.values;
    }
    /**
     * Builds the clause text fresh on each call. Composites recurse into their sub-clauses, and
     * leaves render as columnName followed by operator and value text.
     */
    public String getWhereString() {
        String whereString = null;
        if(this.subClauses != null) {
            for(int i = 0; i < this.subClauses.length; i ++) {
                // The first pass starts from an empty string, so the result begins with a space.
                // For example, a and b joined by AND give " (a = 1) AND (b = 2)".
                whereString = (whereString == null ? "" : whereString.concat(" ").concat(this.isAnd ? "AND" : "OR")).concat(" ")
                        .concat("(")
                        .concat(this.subClauses[i].getWhereString())
                        .concat(")");
            }
        } else {
            // Like only supplies the keyword; values render through the same single or list paths
            // as the other signs. Between with two bounds renders them joined by AND.
            String sign2 = "=";
            // This switch runs only for leaves. A null sign makes it throw NullPointerException.
            switch(sign) {
                case Equal:
                    sign2 = "=";
                    break;
                case NotEqual:
                    sign2 = "<>";
                    break;
                case In:
                    sign2 = "IN";
                    break;
                case NotIn:
                    sign2 = "NOT IN";
                    break;
                case Gte:
                    sign2 = ">=";
                    break;
                case Lte:
                    sign2 = "<=";
                    break;
                case Gt:
                    sign2 = ">";
                    break;
                case Lt:
                    sign2 = "<";
                    break;
                case Between:
                    sign2 = "BETWEEN";
                    break;
                case Like:
                    sign2 = "LIKE";
                    break;
            }
            // A one-element clause renders without a list, except that In and NotIn still open a
            // parenthesis that is closed after the value.
            if(this.values.length == 1) {
                if(sign == Sign.In || sign == Sign.NotIn) {
                    sign2 += " (";
                }
                // A null element ignores the operator text: Equal gives "IS NULL" and every other
                // sign gives "IS NOT NULL".
                if(this.values[0] == null) {
                    if(sign == Sign.Equal) {
                        whereString = "IS NULL";
                    } else {
                        whereString = "IS NOT NULL";
                    }
                } else if(this.values.getClass().getComponentType().equals(Short.TYPE) || this.values.getClass().getComponentType().equals(Integer.TYPE) || this.values.getClass().getComponentType().equals(Long.TYPE) || this.values.getClass().getComponentType().equals(Short.class) || this.values.getClass().getComponentType().equals(Integer.class) || this.values.getClass().getComponentType().equals(Long.class)) {
                    whereString = sign2.concat(" ").concat(String.valueOf(this.values[0]));
                } else if(this.values.getClass().getComponentType().equals(Boolean.class) || this.values.getClass().getComponentType().equals(Boolean.TYPE)) {
                    // The unboxing cast turns the element into a boolean, and true is written as
                    // 1, false as 0.
                    whereString = sign2.concat(" ").concat(((boolean)this.values[0] ? "1": "0"));
                } else if(this.values.getClass().getComponentType().equals(Date.class)) {
                    // Dates are compared as their millisecond value, so the column must hold
                    // numbers in that unit for the comparison to work.
                    whereString = sign2.concat(" ").concat(String.valueOf(((java.util.Date)this.values[0]).getTime()));
                } else if(this.values.getClass().getComponentType().equals(Float.class) || this.values.getClass().getComponentType().equals(Double.class) || this.values.getClass().getComponentType().equals(Float.TYPE) || this.values.getClass().getComponentType().equals(Double.TYPE)) {
                    whereString = sign2.concat(" ").concat(String.valueOf(this.values[0]));
                } else if(this.values.getClass().getComponentType().equals(String.class) || this.values.getClass().getComponentType().equals(Character.class)) {
                    // Both String and Character go through sqlEscapeString, which adds surrounding
                    // quotes and doubles any inner quote.
                    whereString = sign2.concat(" ").concat(DatabaseUtils.sqlEscapeString(String.valueOf(this.values[0])));
                } else if(this.values.getClass().getComponentType().equals(Byte.class) || this.values.getClass().getComponentType().equals(Byte.TYPE)) {
                    // A single Byte element becomes an X'...' literal holding the text
                    // ByteUtils.cache gives for that one byte.
                    whereString = sign2.concat(" ").concat("X")
                    .concat("'")
                    .concat(ByteUtils.cache.get((byte)(Byte)this.values[0]))
                    .concat("'");
                } else if(this.values.getClass().getComponentType().isArray()) {
                    // Values is a two-level array here, and row 0 is the whole blob. Each byte's
                    // cached text is appended in order inside X'...'.
                    if(this.values.getClass().getComponentType().getComponentType().equals(Byte.TYPE)) {
                        byte[] p = (byte[]) this.values[0];
                        String hex = "";
                        for(int i = 0; i < p.length; i ++) {
                            hex = hex.concat(ByteUtils.cache.get((byte)p[i]));
                        }
                        whereString = sign2.concat(" ").concat("X")
                                .concat("'")
                                .concat(hex)
                                .concat("'");
                    }
                    // Boxed rows are first turned into primitive bytes by Arrays.toPrimitiveBytes,
                    // then encoded the same way as byte rows.
                    if(this.values.getClass().getComponentType().getComponentType().equals(Byte.class)) {
                        byte[] p = (byte[]) Arrays.toPrimitiveBytes((Byte[]) this.values[0]);
                        String hex = "";
                        for(int i = 0; i < p.length; i ++) {
                            hex = hex.concat(ByteUtils.cache.get((byte)p[i]));
                        }
                        whereString = sign2.concat(" ").concat("X")
                                .concat("'")
                                .concat(hex)
                                .concat("'");
                    }
                }
                // Closes the parenthesis opened for In and NotIn, for example "IN ( 5" becomes "IN
                // ( 5)".
                if(sign == Sign.In || sign == Sign.NotIn) {
                    whereString += ")";
                }
            } else if(sign == Sign.Between && this.values.length == 2) {
                // Each bound is rendered by boundString in the same way as a single value, for
                // example {18, 30} gives "BETWEEN 18 AND 30".
                whereString = sign2.concat(" ").concat(boundString(0)).concat(" AND ").concat(boundString(1));
            } else {
                // The list path joins rendered elements with commas inside parentheses after the
                // operator. It needs at least one element; valueIn swaps an empty list for "1 = 2"
                // so that it never gets here empty.
                if(this.values.getClass().getComponentType().equals(Short.TYPE) || this.values.getClass().getComponentType().equals(Integer.TYPE) || this.values.getClass().getComponentType().equals(Long.TYPE) || this.values.getClass().getComponentType().equals(Short.class) || this.values.getClass().getComponentType().equals(Integer.class) || this.values.getClass().getComponentType().equals(Long.class)) {
                    for(int i = 0; i < this.values.length; i ++) {
                        whereString = (whereString == null ? "" : whereString.concat(","))
                                .concat(String.valueOf(this.values[i]));
                    }
                    whereString = sign2.concat(" (")
                            .concat(whereString)
                            .concat(")");
                } else if(this.values.getClass().getComponentType().equals(Boolean.class) || this.values.getClass().getComponentType().equals(Boolean.TYPE)) {
                    // Each boolean becomes 1 or 0, for example {true, false} under In gives "IN
                    // (1,0)".
                    for(int i = 0; i < this.values.length; i ++) {
                        whereString = (whereString == null ? "" : whereString.concat(","))
                                .concat(((boolean)this.values[i] ? "1" : "0"));
                    }
                    whereString = sign2.concat(" (")
                            .concat(whereString)
                            .concat(")");
                } else if(this.values.getClass().getComponentType().equals(Date.class)) {
                    // Each date becomes its getTime milliseconds in the comma list.
                    for(int i = 0; i < this.values.length; i ++) {
                        whereString = (whereString == null ? "" : whereString.concat(","))
                                .concat(String.valueOf(((java.util.Date)this.values[i]).getTime()));
                    }
                    whereString = sign2.concat(" (")
                            .concat(whereString)
                            .concat(")");
                } else if(this.values.getClass().getComponentType().equals(Float.class) || this.values.getClass().getComponentType().equals(Double.class) || this.values.getClass().getComponentType().equals(Float.TYPE) || this.values.getClass().getComponentType().equals(Double.TYPE)) {
                    for(int i = 0; i < this.values.length; i ++) {
                        whereString = (whereString == null ? "" : whereString.concat(","))
                                .concat(String.valueOf(this.values[i]));
                    }
                    whereString = sign2.concat(" (")
                            .concat(whereString)
                            .concat(")");
                } else if(this.values.getClass().getComponentType().equals(String.class) || this.values.getClass().getComponentType().equals(Character.class)) {
                    // Each element is escaped on its own, so quotes inside one value cannot break
                    // the list.
                    for(int i = 0; i < this.values.length; i ++) {
                        whereString = (whereString == null ? "" : whereString.concat(","))
                                .concat(DatabaseUtils.sqlEscapeString(String.valueOf(this.values[i])));
                    }
                    whereString = sign2.concat(" (")
                            .concat(whereString)
                            .concat(")");
                } else if(this.values.getClass().getComponentType().isArray()) {
                    // s collects one X'...' literal per row, joined by commas.
                    String s = null;
                    if(this.values.getClass().getComponentType().getComponentType().equals(Byte.TYPE)) {
                        for(int j = 0; j < this.values.length; j ++) {
                            byte[] p = (byte[])this.values[j];
                            String hex = "";
                            for(int i = 0; i < p.length; i ++) {
                                hex = hex.concat(ByteUtils.cache.get((byte)p[i]));
                            }
                            String val = "X'"
                                    .concat(hex)
                                    .concat("'");
                            s = (s == null ? "" : s.concat(",")).concat(val);
                        }
                        whereString = sign2.concat(" (")
                                .concat(s)
                                .concat(")");
                    }
                    // Boxed rows are passed to ByteUtils.cache element by element, without
                    // conversion to primitives first.
                    if(this.values.getClass().getComponentType().getComponentType().equals(Byte.class)) {
                        for(int j = 0; j < this.values.length; j ++) {
                            Byte[] p = (Byte[])this.values[j];
                            String hex = "";
                            for(int i = 0; i < p.length; i ++) {
                                hex = hex.concat(ByteUtils.cache.get(p[i]));
                            }
                            String val = "X'"
                                    .concat(hex)
                                    .concat("'");
                            s = (s == null ? "" : s.concat(",")).concat(val);
                        }
                        whereString = sign2.concat(" (")
                                .concat(s)
                                .concat(")");
                    }
                }
            }
            // Prefixes the column name. If no branch above set whereString, it is still null here
            // and concat throws NullPointerException.
            whereString = this.columnName.concat(" ").concat(whereString);
        }

        return whereString;
    }
}
