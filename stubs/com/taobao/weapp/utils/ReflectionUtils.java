/* Stand-in for the WeApp engine's reflection helper: sets a field, declared on the object's class or one of its
 * supers, whatever its access; false when there is no such field. */
package com.taobao.weapp.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {

    public static boolean setValue(Object target, String fieldName, Object value) {
        if (target == null || fieldName == null) {
            return false;
        }
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the super class
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
