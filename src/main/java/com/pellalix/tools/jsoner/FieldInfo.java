/*
 * Holds what JsonerUtils needs to map one reflected field: its JSON key, whether it is skipped,
 * and its declared type. The predicates sort that type into simple values that are copied directly
 * or nested Jsoner objects.
 */
package com.pellalix.tools.jsoner;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * 字段的解析信息
 */
final class FieldInfo {
	String keyName;
	final Class<?> fieldType;

	boolean excluded = false;

	public FieldInfo(Field field) {
		// A JsonerTag can rename the key or exclude the field. Without a tag, or with an empty
		// keyName, the Java field name is used; TextUtils.isEmpty also treats null as empty.
		JsonerTag jsonTag = field.getAnnotation(JsonerTag.class);
		if (null != jsonTag) {
			this.keyName = jsonTag.keyName();
			this.excluded = jsonTag.isExcluded();
		}

		if (TextUtils.isEmpty(this.keyName)) {
			this.keyName = field.getName();
		}
		fieldType = field.getType();
	}

	/**
	 * Matches primitives, their wrappers and one-dimensional arrays of both; an int[][] field is
	 * not counted as simple.
	 */
	private final static boolean isNumericClass(Class<?> clz) {
		return (int.class.equals(clz) || Integer.class.equals(clz) || int[].class.equals(clz) || Integer[].class.equals(clz) ||

				short.class.equals(clz) || Short.class.equals(clz) || short[].class.equals(clz) || Short[].class.equals(clz) ||

				long.class.equals(clz) || Long.class.equals(clz) || long[].class.equals(clz) || Long[].class.equals(clz) ||

				float.class.equals(clz) || Float.class.equals(clz) || float[].class.equals(clz) || Float[].class.equals(clz) ||

				double.class.equals(clz) || Double.class.equals(clz) || double[].class.equals(clz) || Double[].class.equals(clz));
	}

	private static boolean isStringClass(Class<?> clz) {
		return (String.class.equals(clz) || StringBuilder.class.equals(clz) || String[].class.equals(clz) || StringBuilder[].class.equals(clz) || StringBuffer.class.equals(clz)
				|| CharSequence.class.equals(clz) || StringBuffer[].class.equals(clz) || CharSequence[].class.equals(clz));
	}

	private static boolean isByteOrCharClass(Class<?> clz) {
		return (byte.class.equals(clz) || Byte.class.equals(clz) || byte[].class.equals(clz) || Byte[].class.equals(clz) || char.class.equals(clz) || Character.class.equals(clz)
				|| char[].class.equals(clz) || Character[].class.equals(clz));
	}

	private static boolean isBooleanClass(Class<?> clz) {
		return (boolean.class.equals(clz) || Boolean.class.equals(clz) || boolean[].class.equals(clz) || Boolean[].class.equals(clz));
	}

	/**
	 * 是否是简单类型，包括了数字，字符串，字符，字节和布尔类型，基本包装类型，以及他们对应的数组类型
	 */
	public final boolean isSimpleType() {
		return isBooleanClass(fieldType) || isByteOrCharClass(fieldType) || isNumericClass(fieldType) || isStringClass(fieldType);
	}

	/**
	 * 该字段类型是否直接实现了Jsoner接口
	 */
	public final boolean implementsJsoner() {
		// Only the interfaces that the field's type declares itself are checked. A type that gets
		// Jsoner from a superclass or a parent interface, or a field declared as Jsoner itself,
		// returns false.
		boolean ret = false;
		Class<?>[] interfaceCls = fieldType.getInterfaces();
		if (interfaceCls != null && interfaceCls.length > 0) {
			for (Class<?> clazz : interfaceCls) {
				if (clazz == Jsoner.class) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

}
