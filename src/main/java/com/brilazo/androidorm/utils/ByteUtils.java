/*
 * Exposes one static Map<Byte, String>, created at class load and shared library-wide.
 */
package com.brilazo.androidorm.utils;

import java.util.Map;

import unnamed.HexByteMap;

public class ByteUtils {
	
	/**
	 * A shared map instance
	 */
	public final static Map<Byte, String> cache = new HexByteMap(); 
	
	

}
