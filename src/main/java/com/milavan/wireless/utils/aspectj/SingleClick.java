/*
 * Marks a click method for time-based filtering; time() is the interval in milliseconds, 800 by
 * default, that the click filter receives.
 */
package com.milavan.wireless.utils.aspectj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识此注解的方法只能点击一次，多次的话会认为快速点击，进而被阻止
 * 如果想要更改间隔时间则在注解中添加 即可，如果注解添加时间，且此点击也被Orange控制，则以注解的时间为准
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface SingleClick {

    long time() default 800;

}
