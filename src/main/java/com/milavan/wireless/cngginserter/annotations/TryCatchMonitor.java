package com.milavan.wireless.cngginserter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose caught exceptions are handed to TryCatchExceptionHandler, under the module
 * named here.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TryCatchMonitor {
    String moduleName() default "";
}
