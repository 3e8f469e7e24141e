/*
 * A runtime field annotation that marks the primary-key field. Its required assignType says how
 * the key gets its value, as BaseDO's id uses AUTO_INCREMENT.
 */
package com.milavan.wireless.cdss.orm.annotation;

import com.milavan.wireless.cdss.orm.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Desc:
 *      用于标注实体类成员变量为主键
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    AssignType assignType();        // 主键的赋值类型
}
