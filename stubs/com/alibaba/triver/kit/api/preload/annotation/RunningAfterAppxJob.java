/* Stand-in for the mini-app kit's mark of a preload job that runs after the appx package job
 * (enabled), or waits for it (waitAppx). */
package com.alibaba.triver.kit.api.preload.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunningAfterAppxJob {
    boolean enabled() default false;

    boolean waitAppx() default false;
}
