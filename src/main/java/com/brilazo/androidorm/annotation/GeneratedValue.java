package com.brilazo.androidorm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation to specify the id generation strategy
 * @see Id (field annotation)
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface GeneratedValue {}
