/* Stand-in for a JavaScriptCore function: made with the name of one of its own Java methods, a
 * call runs that method with the arguments given. */
package android.jsc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JSFunction extends JSObject {

    private final String methodName;

    public JSFunction(JSContext context, String methodName) {
        super(context);
        this.methodName = methodName;
    }

    public JSValue call() {
        return call(null);
    }

    public JSValue call(JSObject thiz, Object... args) {
        Object[] values = args == null ? new Object[0] : args;
        for (Method m : getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterTypes().length == values.length) {
                try {
                    m.setAccessible(true);
                    return new JSValue(context, m.invoke(this, values));
                } catch (InvocationTargetException e) {
                    if (context != null) context.throwException(new JSException(context, String.valueOf(e.getCause())));
                    return new JSValue(context, null);
                } catch (IllegalAccessException e) {
                    return new JSValue(context, null);
                }
            }
        }
        return new JSValue(context, null);
    }
}
