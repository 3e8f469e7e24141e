package com.milavan.wireless.cdss.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc：
 *     冲突规则标注
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Conflict {

}
