/*
 * Maps model fields to their bean accessors and database column metadata by reflection, and
 * converts raw values to a field's type when writing. Getter lookup tries an is-prefixed name for
 * primitive boolean fields before the get-prefixed name. Setter lookup tries the set-prefixed name
 * and, for primitive booleans, retries with a leading "is" dropped. readField, getFieldValue and
 * writeField build on these lookups, while findField and the column helpers read the Property and
 * Id annotations. Most methods first check the shared static IpChange hook and, when it is set,
 * return what its dispatch gives instead of running their body.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Transient;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FieldUtils {
    /**
     * Read at the start of most methods here; when non-null, the call is handed to it with the
     * arguments boxed in an array. invokeGetter and writeField never consult it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Shared by every caller of parseDate and so by writeField for Date fields; one instance
     * serves all threads.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Only primitive boolean fields try the is-style getter, so a boolean field named active
     * resolves to isActive and falls back to getActive if that is missing. A Boolean wrapper field
     * goes straight to the get-style name.
     */
    public static Method getGetterMethod(Class<?> clazz, Field field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Method) change.ipc$dispatch("85815526", new Object[]{clazz, field});
        }

        Method method = null;
        String fieldName = field.getName();
        if (field.getType() == boolean.class) {
            method = getBooleanGetter(clazz, fieldName);
        }
        if (method == null) {
            method = getGetterByName(clazz, fieldName);
        }

        return method;
    }

    public static Method getBooleanGetter(Class<?> clazz, String fieldName) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Method) change.ipc$dispatch("2571690e", new Object[]{clazz, fieldName});
        }

        // A name such as active becomes isActive; a name that already passes startsWithIs, such as
        // isActive, is used unchanged so it does not become isIsActive.
        String getterName = "is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        if (startsWithIs(fieldName)) {
            getterName = fieldName;
        }

        Method method = null;
        try {
            // getDeclaredMethod only sees methods declared on clazz itself, so a getter inherited
            // from a superclass is not found and null is returned after logging.
            method = clazz.getDeclaredMethod(getterName);
        } catch (NoSuchMethodException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        }
        return method;
    }

    /**
     * The setter must take exactly the field's type as its one parameter. Names passing
     * startsWithIs lose their "is" prefix, so a field isActive maps to setActive rather than
     * setIsActive.
     */
    public static Method getSetterMethod(Class<?> clazz, Field field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Method) change.ipc$dispatch("7cc0a05", new Object[]{clazz, field});
        }

        String fieldName = field.getName();
        String setterName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        if (startsWithIs(field.getName())) {
            // replace is to set
            setterName = "set" + fieldName.substring(2, 3).toUpperCase() + fieldName.substring(3);
        }
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(setterName, field.getType());
        } catch (NoSuchMethodException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        }
        return method;
    }

    /**
     * True only for names starting with "is" whose third character is not lowercase, so isActive
     * qualifies but island does not. Null or blank names give false.
     */
    private static boolean startsWithIs(String fieldName) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("f36379bd", new Object[]{fieldName});
        }

        if (fieldName == null || fieldName.trim().length() == 0) {
            return false;
        } else {
            return fieldName.startsWith("is")
                    && !Character.isLowerCase(fieldName.charAt(2));
        }
    }

    public static Method getGetterByName(Class<?> clazz, String field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Method) change.ipc$dispatch("7330e10f", new Object[]{clazz, field});
        }

        // Always the get-prefixed form, e.g. name becomes getName; boolean is-style getters are
        // never produced here.
        String getterName = "get" + field.substring(0, 1).toUpperCase() + field.substring(1);

        Method method = null;
        try {
            method = clazz.getDeclaredMethod(getterName);
        } catch (NoSuchMethodException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        } catch (Error e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        }
        return method;
    }

    /**
     * Tries the plain set-prefixed name first; only when that is missing and the field is a
     * primitive boolean does it fall back to getSetterMethod. For a field isActive, setIsActive is
     * tried and then setActive, and the failed first attempt is still logged even when the
     * fallback succeeds.
     */
    public static Method getSetter(Class<?> clazz, Field field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Method) change.ipc$dispatch("8a16bee4", new Object[]{clazz, field});
        }

        String fieldName = field.getName();
        final String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, field.getType());
        } catch (NoSuchMethodException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
            if (field.getType() == boolean.class) {
                return getSetterMethod(clazz, field);
            }
        }
        return method;
    }

    /**
     * Resolves the declared field by name and hands it to getSetter; an unknown name is logged and
     * gives null.
     */
    public static Method getSetterByName(Class<?> clazz, String field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Method) change.ipc$dispatch("c0f05910", new Object[]{clazz, field});
        }

        Method result = null;
        try {
            result = getSetter(clazz, clazz.getDeclaredField(field));
        } catch (SecurityException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        } catch (NoSuchFieldException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        }
        return result;
    }

    /**
     * Resolves the getter through getGetterMethod, so boolean is-getters are used, and returns
     * null when no getter is found or the call fails.
     */
    public static Object readField(Object entity, Field field) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("132b1589", new Object[]{entity, field});
        }

        Object value = null;
        Method m = getGetterMethod(entity.getClass(), field);
        if (entity != null && m != null) {
            value = invokeGetter(entity, m);
        }
        return value;
    }

    /**
     * Treats the string as a field name and looks up only a get-prefixed getter, so a boolean
     * exposed solely through an is-getter reads as null here.
     */
    public static Object getFieldValue(Object entity, String table) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("344b5738", new Object[]{entity, table});
        }

        Object value = null;
        Method m = getGetterByName(entity.getClass(), table);
        if (entity != null && m != null) {
            value = invokeGetter(entity, m);
        }
        return value;
    }

    /**
     * Reflection failures are logged and give null, so a getter that returns null cannot be told
     * apart from a failed call.
     */
    private static Object invokeGetter(Object entity, Method m) {
        if (entity == null || m == null) {
            return null;
        }
        Object value = null;
        try {
            value = m.invoke(entity);
        } catch (IllegalArgumentException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        } catch (InvocationTargetException e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        }
        return value;
    }

    /**
     * Converts the value through its toString to the field's type before calling the setter:
     * String, int or Integer, float or Float, long or Long, and Date via parseDate; any other type
     * is passed as given. For an int field, a value of "42" or Integer 42 becomes parseInt("42"),
     * which is 42. A value that fails to parse, or any other exception, is logged and the write is
     * skipped.
     */
    public static void writeField(Object entity, Field field, Object value) {
        try {
            Method m = getSetter(entity.getClass(), field);
            if (m != null) {
                // Lets a non-public setter found by getDeclaredMethod be invoked.
                m.setAccessible(true);
                Class fieldType = field.getType();
                if (fieldType == String.class) {
                    m.invoke(entity, value == null ? null : value.toString());
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    m.invoke(entity, value == null ? null : Integer.parseInt(value.toString()));
                } else if (fieldType == float.class || fieldType == Float.class) {
                    m.invoke(entity, value == null ? null : Float.parseFloat(value.toString()));
                } else if (fieldType == long.class || fieldType == Long.class) {
                    m.invoke(entity, value == null ? null : Long.parseLong(value.toString()));
                } else if (fieldType == Date.class) {
                    m.invoke(entity, value == null ? null : parseDate(value.toString()));
                } else {
                    m.invoke(entity, value);
                }
            }
        } catch (Exception e) {
            Logger2.error("FieldUtils", e.getMessage(), e);
        }
    }

    /**
     * Resolution order is the id column through TableMapper, then a Property annotation whose
     * column equals the name, then a declared field with that exact name. Returns null for a null
     * column or a class with no declared fields.
     */
    public static Field findField(Class<?> clazz, String column) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Field) change.ipc$dispatch("2e876a0a", new Object[]{clazz, column});
        }

        Field target = null;
        if (column != null) {
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                String id = TableMapper.getIdColumnName(clazz);
                // Checking the id first lets an id column resolve to the id field even when its
                // column name differs from the field name.
                if (column.equals(id)) {
                    target = TableMapper.getIdField(clazz);
                }
                if (target == null) {
                    for (Field field : fields) {
                        Property property = field.getAnnotation(Property.class);
                        // The first field in getDeclaredFields order with a matching column wins
                        // if several share it.
                        if (property != null && column.equals(property.column())) {
                            target = field;
                            break;
                        }
                    }
                }
                if (target == null) {
                    target = getFieldByName(clazz, column);
                }
            }

        }
        return target;
    }

    public static Field getFieldByName(Class<?> clazz, String column) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Field) change.ipc$dispatch("dd32a037", new Object[]{clazz, column});
        }

        Field target = null;
        if (column != null) {
            try {
                target = clazz.getDeclaredField(column);
            } catch (SecurityException e) {
                Logger2.error("FieldUtils", e.getMessage(), e);
            } catch (NoSuchFieldException e) {
                Logger2.error("FieldUtils", e.getMessage(), e);
            }
        }
        return target;
    }

    /**
     * A non-blank Property column wins, then a non-blank Id column, then the plain field name.
     */
    public static String getColumnName(Field field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("fb06d2de", new Object[]{field});
        }

        Property property = field.getAnnotation(Property.class);
        if (property != null && property.column().trim().length() != 0) {
            return property.column();
        }

        Id id = field.getAnnotation(Id.class);
        if (id != null && id.column().trim().length() != 0) {
            return id.column();
        }

        return field.getName();
    }

    /**
     * Gives null rather than a blank string when no Property annotation or only a blank default is
     * present.
     */
    public static String getDefaultValue(Field field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("7080f91f", new Object[]{field});
        }

        Property property = field.getAnnotation(Property.class);
        if (property != null && property.defaultValue().trim().length() != 0) {
            return property.defaultValue();
        }
        return null;
    }

    public static boolean isTransient(Field field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("5a30fd44", new Object[]{field});
        }

        Transient notColumn = field.getAnnotation(Transient.class);
        return notColumn != null;
    }

    /** Determine if the {@code field} type is the simple type, e.g. String/int/Integer.... */
    public static boolean isSimpleType(final Field field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("5adda8e3", new Object[]{field});
        }

        // Wrapper types, String, both java.util.Date and java.sql.Date, and every primitive count
        // as simple; collections, arrays and nested model classes do not.
        final Class typeClass = field.getType();
        return typeClass.equals(String.class) ||
                typeClass.equals(Integer.class) ||
                typeClass.equals(Byte.class) ||
                typeClass.equals(Long.class) ||
                typeClass.equals(Double.class) ||
                typeClass.equals(Float.class) ||
                typeClass.equals(Character.class) ||
                typeClass.equals(Short.class) ||
                typeClass.equals(Boolean.class) ||
                typeClass.equals(java.util.Date.class) ||
                typeClass.equals(java.sql.Date.class) ||
                typeClass.isPrimitive();
    }

    /**
     * Expects the dateFormat pattern and returns null for null text or for text that fails to
     * parse, after logging.
     */
    public static Date parseDate(String text) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Date) change.ipc$dispatch("fe8cefd", new Object[]{text});
        }

        Date date = null;
        if (text != null) {
            try {
                // The lock is needed because SimpleDateFormat keeps mutable parsing state and
                // dateFormat is shared across threads.
                synchronized (dateFormat) {
                    return dateFormat.parse(text);
                }
            } catch (ParseException e) {
                Logger2.error("FieldUtils", e.getMessage(), e);
            }
        }
        return date;
    }

}
