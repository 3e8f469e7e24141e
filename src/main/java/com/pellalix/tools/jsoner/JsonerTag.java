package com.pellalix.tools.jsoner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks how a field is read from and written to JSON: under keyName (the field's own name when
 * empty), or not at all when isExcluded.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonerTag {
    String keyName() default "";

    boolean isExcluded() default false;
}
