package tv.danmaku.ijk.media.player.fork.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)

/**
 * This annotation marks methods that can be called from native code.
 */
public @interface CalledByNative {
    /**
     * Optional value that defaults to empty, so the annotation can be applied with no argument.
     */
    String value() default "";
}
