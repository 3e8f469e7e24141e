package com.milavan.bifrost.jsbridge.annotation;

import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Exposes a native method to JS, answered later through its callback; names the events it may
 * send and the thread it runs on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSAsyncHybrid {
    String[] supportEventNames() default {};

    HybridExecuteThreadType executeThread() default HybridExecuteThreadType.JS_THREAD;
}
