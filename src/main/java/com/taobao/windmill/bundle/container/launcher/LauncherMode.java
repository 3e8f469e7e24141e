/*
 * Runtime-visible annotation on a launcher job's execute method that names its event, its
 * completion event and a description, and picks its ThreadType, which defaults to Launcher.
 */
package com.taobao.windmill.bundle.container.launcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LauncherMode {

    String completeEvent() default "";
    AbsLauncherJob.ThreadType threadType() default AbsLauncherJob.ThreadType.Launcher;
    String eventName() default "";
    String description() default "";

}
