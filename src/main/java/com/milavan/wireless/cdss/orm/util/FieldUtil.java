package com.milavan.wireless.cdss.orm.util;

import com.milavan.wireless.cdss.orm.model.Primarykey;
import com.milavan.wireless.cdss.orm.model.Property;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers of the ORM: the persisted fields of a class and reading and writing them.
 */
public class FieldUtil {

    /** The fields of the class and its superclasses up to Object, the class's own first. */
    public static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
        }
        return fields;
    }

    /** Static, final, transient and compiler-made fields are not stored. */
    public static boolean isInvalid(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)
                || field.isSynthetic();
    }

    public static boolean isNumber(Class<?> type) {
        return type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || Number.class.isAssignableFrom(type);
    }

    public static Object getFieldValue(Field field, Object entity) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(entity);
    }

    public static void setFieldValue(Field field, Object entity, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(entity, value);
    }

    public static Object getPropertyValue(Property property, Object entity) throws IllegalAccessException {
        return property == null ? null : getFieldValue(property.field, entity);
    }

    public static Object getKeyValue(Primarykey key, Object entity) throws IllegalAccessException {
        return getPropertyValue(key, entity);
    }

    /** The element class of a collection field such as List&lt;Foo&gt;, or null. */
    public static Class<?> getGenericType(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 0 && args[0] instanceof Class) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    /** The element class of an array field. */
    public static Class<?> getComponentType(Field field) {
        return field.getType().getComponentType();
    }
}
