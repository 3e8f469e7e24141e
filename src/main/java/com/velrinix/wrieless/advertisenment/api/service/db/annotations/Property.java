package com.velrinix.wrieless.advertisenment.api.service.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is stored as a column of its class's table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
    /** The column the field is stored in; empty means the field name. */
    String column() default "";

    /** The column's default value; empty means none. */
    String defaultValue() default "";
}
