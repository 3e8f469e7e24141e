/*
 * Returns a value as a function only when it is callable; otherwise null.
 */
package unnamed;

import android.jsc.JSFunction;
import android.jsc.JSValue;

public class JsFunctionUtils {

    public static JSFunction toJsFunction(JSValue value){
        return value != null && value.toObject().isFunction() ? value.toFunction() : null;
    }

}
