package unnamed;

import java.lang.reflect.Method;

/**
 * Calls a method by name on an object, for methods that only some Android versions have. A
 * missing method or a failing call returns null.
 */
public class MethodInvoker {

    public static Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(methodName, parameterTypes);
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
