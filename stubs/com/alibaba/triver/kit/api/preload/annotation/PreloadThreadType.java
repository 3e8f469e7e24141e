/* Stand-in for the mini-app kit's mark of the executor a preload job runs on. */
package com.alibaba.triver.kit.api.preload.annotation;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PreloadThreadType {
    ExecutorType value();
}
