package com.milavan.wireless.utils.aspectj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识此注解的方法不处理快速点击，确认此处点击不做快速点击的过滤
 * 使用此点击的接受多次点击
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface IgnoreFastClick {
}
