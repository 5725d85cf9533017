/*
 * An empty public class that declares no fields or methods.
 */
package com.brilazo.androidorm.utils;

public class LibraryConfig {

}
