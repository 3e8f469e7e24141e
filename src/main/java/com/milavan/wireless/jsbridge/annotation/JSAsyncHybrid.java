package com.milavan.wireless.jsbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JS 通知  Java 消息
 * 简化jsbridge使用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSAsyncHybrid {
    String[] supportEventNames() default {};

    /** The same event names under the other name some modules give them. */
    String[] aliases() default {};
}
