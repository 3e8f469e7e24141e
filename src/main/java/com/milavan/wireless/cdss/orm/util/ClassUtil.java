/*
 * Reflection helpers for an object mapper. They sort types into simple values, collections and
 * arrays, and they build objects, arrays and default constructor arguments. createInstance fills
 * constructor parameters through defaultValue. newInstanceForField lets a MapCollection annotation
 * name the class to build in place of the field's declared type. The methods share no state.
 */
package com.milavan.wireless.cdss.orm.util;

import com.milavan.wireless.cdss.orm.annotation.MapCollection;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Date;

public class ClassUtil 
{
	public static boolean isSimpleType(Class<?> clazz)
	{
		// All eight wrapper classes count as simple, as do String, Date, byte[] and Byte[]; equals
		// is exact, so subclasses of Date and other array types do not match.
		return 
			clazz.isPrimitive() || clazz.equals(String.class) || 
			clazz.equals(Boolean.class) || clazz.equals(Integer.class) || 
			clazz.equals(Long.class) || clazz.equals(Float.class) || 
			clazz.equals(Double.class) || clazz.equals(Byte.class) || clazz.equals(Character.class) ||
			  clazz.equals(Short.class) || 
			clazz.equals(Date.class) || 
			clazz.equals(byte[].class) || clazz.equals(Byte[].class); 
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T createInstance(Class<T> clazz) 
			throws IllegalAccessException, InvocationTargetException, InstantiationException 
	{
		Constructor<?>[] cons = clazz.getDeclaredConstructors();
		T instance = null;
		// Interfaces, primitives and array types declare no constructors, so they yield null
		// instead of an exception.
		if (cons.length <= 0) 
		{
			return instance; 
		}
		// Only the first declared constructor is used; its parameters get default values
		Constructor<?> constructor = cons[0];
		Class<?>[] paramTypes = constructor.getParameterTypes();
		if (paramTypes.length == 0) 
		{
			// Makes private constructors callable as well.
			constructor.setAccessible(true);
			instance = (T) constructor.newInstance();
		} 
		else 
		{
			Object[] paramArray = new Object[paramTypes.length];
			for (int i = 0; i < paramTypes.length; i++) 
			{
				// For example, a constructor taking (String, boolean) receives (null, false).
				paramArray[i] = defaultValue(paramTypes[i]);
			}
			constructor.setAccessible(true);
			instance = (T) constructor.newInstance(paramArray);
		}
		return instance;
	}
	
	public static Object instantiate(Class<?> fieldType) 
			throws IllegalAccessException, InstantiationException 
	{
		return fieldType.newInstance();
	}

	public static Object newInstanceForField(Field field) 
			throws IllegalAccessException, InstantiationException
	{
		MapCollection mc = field.getAnnotation(MapCollection.class);
		if (mc == null) {
			// Without the annotation, the declared type itself needs a public no-argument
			// constructor; a field typed as an interface needs MapCollection to name a concrete
			// class.
			return field.getType().newInstance();
		} else {
			return mc.value().newInstance();
		}
	}
	
	public static Object newArray(Class<?> componentType, int length) {
		return Array.newInstance(componentType, length);
	}
	
	/**
	 * boolean gets false; byte, short and char get a zero of their own type; every other
	 * primitive gets an Integer 0; reference types get null.
	 */
	public static Object defaultValue(Class type) {
		if (type.isPrimitive()) {
			if (type == Byte.TYPE) return Byte.valueOf((byte) 0);
			if (type == Short.TYPE) return Short.valueOf((short) 0);
			if (type == Character.TYPE) return Character.valueOf((char) 0);
			return type == Boolean.TYPE ? Boolean.valueOf(false) : Integer.valueOf(0);
		}
		return null;
	}
	
	public static boolean isCollection(Class cls) {
		// True for any Collection subtype; Map does not extend Collection, so maps give false.
		return Collection.class.isAssignableFrom(cls);
	}
	
	public static boolean isArray(Class cls) {
		return cls.isArray();
	}
}
