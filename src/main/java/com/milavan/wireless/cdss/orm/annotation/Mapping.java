/*
 * A field annotation kept at runtime; its one required relation element records how the annotated
 * field's table relates to another table.
 */
package com.milavan.wireless.cdss.orm.annotation;

import com.milavan.wireless.cdss.orm.enums.Relation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Desc：
 *      用于表与表之间的映射关系标注
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Mapping {
    Relation relation();        // 表与表之间的关系
}
