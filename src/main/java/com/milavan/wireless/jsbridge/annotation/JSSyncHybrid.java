package com.milavan.wireless.jsbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JS 调用 Java 直接返回消息
 * 简化jsbridge使用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSSyncHybrid {
    String[] supportEventNames() default {};

    /** The same event names under the other name some modules give them. */
    String[] aliases() default {};
}
