/*
 * Calls a declared method by name through reflection, making it accessible first. Any failure is
 * printed and turned into a null result, so null can also mean the method itself returned null or
 * nothing.
 */
package com.alibaba.ariver.tools.utils;

import java.lang.reflect.Method;

public class RVToolsReflectUtils {

    private RVToolsReflectUtils(){}


    /**
     * Finds only methods declared on clazz itself, not inherited ones; a null paramsType is
     * treated as no parameters.
     */
    public static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] paramsType, Object[] params){
        try{
            Method method = clazz.getDeclaredMethod(methodName, paramsType);
            method.setAccessible(true);
            return method.invoke(null, params);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks the method up on the object's runtime class, so a method declared only in a superclass
     * is not found and null comes back.
     */
    public static Object invokeInstance(Object object, String methodName, Class<?>[] paramsType, Object[] params){
        try {
            Method method;
            if(paramsType != null)
                method = object.getClass().getDeclaredMethod(methodName, paramsType);
            else
                method = object.getClass().getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(object, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
