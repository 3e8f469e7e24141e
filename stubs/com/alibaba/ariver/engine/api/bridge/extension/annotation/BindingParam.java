/* Stand-in for the mini-app kernel's BindingParam: fills an action parameter with the named call
 * parameter, or its default. */
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingParam {
    String[] value();

    boolean required() default false;

    boolean booleanDefault() default false;

    int intDefault() default 0;

    long longDefault() default 0L;

    float floatDefault() default 0f;

    double doubleDefault() default 0d;

    String stringDefault() default "";
}
