/*
 * Reflection helpers for building objects: createInstance calls a declared constructor with
 * default argument values, newCollectionInstance picks a concrete collection class for a field,
 * and the type checks tell collections and arrays apart.
 */
package unnamed;

import com.milavan.wireless.cdss.orm.annotation.MapCollection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

public class InstanceFactory {

	public static <T> T createInstance(final Class<T> newClass) throws IllegalAccessException, InvocationTargetException, InstantiationException {
		T entity = null;
		Constructor<?>[] constructors = newClass.getDeclaredConstructors();
		// Both branches break, so only the first constructor from getDeclaredConstructors is
		// tried; if it takes parameters each gets defaultValue, even when a no-arg constructor
		// comes later. entity stays null only when the class declares no constructors.
		for(int i=0; i<constructors.length; i++) {
			Constructor<?> constructor = constructors[i];
			Class<?>[] parameterTypes = constructor.getParameterTypes();
			if(parameterTypes.length==0){
				// setAccessible lets private constructors be invoked.
				constructor.setAccessible(true);
				entity = (T) constructor.newInstance();
				break;
			}
			Object[] args = new Object[parameterTypes.length];
			for(int j=0; j<parameterTypes.length; j++) {
				args[j] = defaultValue(parameterTypes[j]);
			}
			constructor.setAccessible(true);
			entity = (T) constructor.newInstance(args);
			break;
		}
		return entity;
	}

    public static Object newCollectionInstance(Field field) throws IllegalAccessException, InstantiationException {
        MapCollection mapCollection = field.getAnnotation(MapCollection.class);
        // The @MapCollection value wins when present; otherwise the field's declared type itself
        // must be a concrete class with an accessible no-arg constructor.
        return mapCollection == null ? field.getType().newInstance() : mapCollection.value().newInstance();
    }

	/**
	 * 获取基本类型的默认值
	 */
	public static Object defaultValue(Class<?> type){
		// boolean gets false, byte, short and char get a zero of their own type, every other primitive gets Integer 0, and reference types get null.
		if(type.isPrimitive()) {
			if(type == boolean.class) {
				return Boolean.valueOf(false);
			}else if(type == byte.class) {
				return Byte.valueOf((byte) 0);
			}else if(type == short.class) {
				return Short.valueOf((short) 0);
			}else if(type == char.class) {
				return Character.valueOf((char) 0);
			}else {
				return Integer.valueOf(0);
			}
		}
		return null;
	}

	public static boolean isCollectionType(Class<?> newClass){
		// List or Set types return true; Map types return false because Map does not extend
		// Collection.
		return (Collection.class).isAssignableFrom(newClass) ;
	}

    public static boolean isArrayType(Class<?> clazz){
        return clazz.isArray() ;
    }
}
