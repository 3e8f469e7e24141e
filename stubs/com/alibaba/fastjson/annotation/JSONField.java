// Stand-in for the maker's JSON library (com.alibaba.fastjson): names a field in JSON and keeps it out
// of writing (serialize = false) or reading (deserialize = false); on a field, getter or setter.
package com.alibaba.fastjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface JSONField {

    String name() default "";

    boolean serialize() default true;

    boolean deserialize() default true;
}
