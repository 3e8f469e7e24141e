package tv.danmaku.ijk.media.player.fork.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention records the marker in class files, but the VM does not keep it for reflection at
 * runtime.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)

/**
 * This annotation marks fields accessed from native code.
 */
public @interface AccessedByNative{}
