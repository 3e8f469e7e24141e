// Stand-in for the IDL runtime com.laiwang.idl: turns a value read by MessageReader into the
// type asked for. A message type (a Marshal) is made from a map of field numbers, each value
// converted to its @FieldId field's type and handed to decode; numbers take the asked width.
package com.laiwang.idl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Converter {

    public static Object cast(Class type, Object value) {
        if (value == null || type == null) {
            return value;
        }
        if (Marshal.class.isAssignableFrom(type) && value instanceof Map) {
            Marshal message = (Marshal) newInstance(type);
            List<Field> fields = idFields(type);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof Number)) {
                    continue;
                }
                int id = ((Number) e.getKey()).intValue();
                Object fieldValue = e.getValue();
                for (Field f : fields) {
                    if (f.getAnnotation(FieldId.class).value() == id) {
                        fieldValue = cast(f.getType(), fieldValue);
                        break;
                    }
                }
                message.decode(id, fieldValue);
            }
            return message;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Integer.class || type == int.class) {
                return n.intValue();
            } else if (type == Long.class || type == long.class) {
                return n.longValue();
            } else if (type == Short.class || type == short.class) {
                return n.shortValue();
            } else if (type == Byte.class || type == byte.class) {
                return n.byteValue();
            } else if (type == Double.class || type == double.class) {
                return n.doubleValue();
            } else if (type == Float.class || type == float.class) {
                return n.floatValue();
            } else if (type == String.class) {
                return n.toString();
            }
        }
        if (type == String.class && value instanceof byte[]) {
            return new String((byte[]) value);
        }
        return value;
    }

    static List<Field> idFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(FieldId.class) != null) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make " + type.getName(), e);
        }
    }
}
