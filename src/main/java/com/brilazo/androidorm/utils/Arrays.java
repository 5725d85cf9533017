package com.brilazo.androidorm.utils;

import java.lang.reflect.Array;
import java.util.Comparator;

/**
 * Inside this package the unqualified name Arrays resolves to this class, not java.util.Arrays.
 */
public class Arrays {

	/**
	 * Copys the current array into a new array with the given size and default values 
	 * @param array
	 * @param length
	 * @return the new resized array
	 */
	public static Object[] copyOf(Object[] array, int length) {
		
		if(length < 0) throw new NegativeArraySizeException("copyOf called with a size < 0");
		if(array == null) throw new NullPointerException("copyOf called with null array");
		
		// Building from the component type keeps the runtime array type, so callers can cast the
		// result back, for example to Field[]. For example, copyOf on a Field[2] with length 3
		// gives a Field[3] whose last slot is null.
		Object[] newArray = (Object[]) Array.newInstance(array.getClass().getComponentType(), length);
		
		for(int i = 0; i < length; i++){
			// A length shorter than the source truncates it.
			if(i<array.length) newArray[i] = array[i];
			else newArray[i] = null;
		}
		
		return newArray;
		
	}

	/**
	 * Copys the current array into a new array with the given size and default values.
	 * @param array
	 * @param length
	 * @return the new resized array
	 */
	public static int[] copyOf(int[] array, int length) {
		
		if(length < 0) throw new NegativeArraySizeException("copyOf called with a size < 0");
		if(array == null) throw new NullPointerException("copyOf called with null array");
		
		int[] newArray = new int[length];
		
		for(int i = 0; i < length; i++){
			if(i<array.length) newArray[i] = array[i];
			else newArray[i] = 0;
		}
		
		return newArray;
		
	}
	
	/**
	 * Sorts the array in-place with the given comparator
	 * @param array
	 * @param comparator
	 * @return sorted array
	 */
	public static Object[] sort(Object[] array, Comparator comparator) {
		
		if(array == null) throw new NullPointerException("sort called with null array");
		
		// Bubble sort: passes repeat until one makes no swap, so it does O(n²) comparisons. Equal
		// elements never swap, which keeps the sort stable. A null comparator only fails for
		// arrays of two or more elements.
		boolean exchanged = false;
		do{
			exchanged = false;
			
			for(int i = 0; i < array.length-1; i++){
				if(comparator.compare(array[i], array[i+1]) > 0){
					Object temp = array[i];
					array[i] = array[i+1];
					array[i+1] = temp;
					exchanged = true;
				}
			}
			
		}while(exchanged);
		
		return array;
		
	}
	
	/**
	 * Converts from Chracter[] into char[]
	 * @param chars
	 * @return the primitive array, or null if chars is null
	 */
	public static char[] toPrimitiveChars(Character[] chars) {
		
		if(chars == null) return null;
		char[] newChars = new char[chars.length];
		for(int i = 0; i < chars.length; i++){
			// A null element throws instead of unboxing to a default. The partly filled array is
			// discarded.
			if(chars[i] == null) throw new NullPointerException("Character at index" + String.valueOf(i) + "is null");
			newChars[i] = chars[i];
		}
		
		return newChars;
	}

	/**
	 * Converts from Byte[] into byte[]
	 * @param bytes
	 * @return the primitive array, or null if bytes is null
	 */
	public static byte[] toPrimitiveBytes(Byte[] bytes) {
		
		if(bytes == null) return null;
		byte[] newBytes = new byte[bytes.length];
		for(int i = 0; i < bytes.length; i++) {
			if(bytes[i] == null) throw new NullPointerException("Byte at index" + String.valueOf(i) + "is null");
			newBytes[i] = bytes[i];
		}
		
		return newBytes;
		
	}

}
