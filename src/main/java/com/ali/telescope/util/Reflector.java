/*
 * Static reflection helpers that find declared methods and fields, by Class or by class name
 * through a ClassLoader, and turn off access checks on each result. Single-member lookups pass any
 * exception to StrictRuntime.handleException and return null if that call returns. The list
 * helpers gather the fields of one type, or the interfaces along a superclass chain.
 */
package com.ali.telescope.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具类
 */
public class Reflector {

    /**
     * 寻找方法
     *
     * @param target 类型
     * @param name   方法名称
     * @param types  参数列表
     */
    public static Method findMethod(Class target, String name,
                                    Class[] types) {
        try {
            // Only members declared on target itself are searched, not inherited ones, and the
            // types must match the parameter list exactly.
            Method method = target.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            StrictRuntime.handleException(e);
        }
        return null;
    }

    /**
     * 加载方法
     *
     * @param classLoader 类加载器
     * @param className   类名
     * @param methodName  方法名称
     * @param types       参数列表
     */
    public static Method loadMethod(ClassLoader classLoader, String className,
                                    String methodName, Class[] types) {
        try {
            // The name is resolved through the given loader, so a class that this loader cannot
            // see ends in the null return.
            Class<?> ref = classLoader.loadClass(className);
            Method method = ref.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            StrictRuntime.handleException(e);
        }
        return null;
    }

    /**
     * 加载字段
     *
     * @param classLoader 类加载器
     * @param className   类名
     * @param fieldName   字段名称
     */
    public static Field loadField(ClassLoader classLoader, String className, String fieldName) {
        try {
            Class<?> ref = classLoader.loadClass(className);
            Field field = ref.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            StrictRuntime.handleException(e);
        }
        return null;
    }


    /**
     * 根据字段名，取得指定类型中声明的字段
     *
     * @param clazz     bean的类型
     * @param fieldName Field 字段名称
     */
    public static Field field(Class clazz, String fieldName) {
        try {
            // Same lookup as loadField, but with the Class already given.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            StrictRuntime.handleException(e);
        }
        return null;
    }


    /**
     * 取得指定类中某类型的所有字段
     *
     * @param clazz 类
     * @param type  字段类型
     * @return 字段列表
     */
    public static List<Field> getFieldsOfType(Class clazz, Class type) {
        List<Field> result = new ArrayList<>();
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            // Only an exact type match counts: asking for Object skips a String field, and
            // superclass fields are never scanned.
            if (field.getType().equals(type)) {
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    /**
     * 得到某类的所有的接口
     *
     * @param type bean类型
     * @return 接口列表
     */
    public static Class<?>[] getAllInterfaces(Class type) {
        List<Class<?>> ret = new ArrayList<Class<?>>();
        Class<?>[] thisInterfaces = type.getInterfaces();
        // Only interfaces named directly by the class and by each superclass are collected,
        // without their superinterfaces, in order of first occurrence. For example, A implements
        // I, J and extends B, which implements J, K; the result is [I, J, K].
        for (Class thisInterface : thisInterfaces) { // 加上类本身的所有接口
            if (!ret.contains(thisInterface)) {
                ret.add(thisInterface);
            }
        }
        // 加上所有超类的接口
        Class<?> superType = type.getSuperclass();
        while (superType != null) {
            Class<?>[] interfaces = superType.getInterfaces();
            for (Class anInterface : interfaces) {
                if (!ret.contains(anInterface)) {
                    ret.add(anInterface);
                }
            }
            superType = superType.getSuperclass();
        }
        return ret.toArray(new Class[0]);
    }
}
