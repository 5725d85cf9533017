package com.brilazo.androidorm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation to scecify the field as id (primary key)
 * @see GeneratedValue (field annotation)
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {}
