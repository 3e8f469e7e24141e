package com.pellalix.tools.jsoner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类的字段信息
 */
final class ClassFieldInfo {
	
	/**
	 * 以字段名为key，FieldInfo中记录了解析该字段所需的信息
	 */
	private ConcurrentHashMap<String, FieldInfo> fieldInfoMap = new ConcurrentHashMap<String, FieldInfo>();
	/**
	 * 记录所有的非final、非static字段
	 */
	List<Field> fieldList = new ArrayList<Field>();

	/**
	 * clz must be a class descending from Object; for an interface getSuperclass() returns null
	 * and the walk fails. Final and static fields are dropped.
	 */
	public ClassFieldInfo(Class clz) {
		while(!Object.class.equals(clz)) {
			Field[] fields = clz.getDeclaredFields();
			Collections.addAll(fieldList, fields);
			clz = clz.getSuperclass();
		}
		Iterator<Field> iterator = fieldList.iterator();
		while (iterator.hasNext()) {
			int modifiers = iterator.next().getModifiers();
			if (Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers)) {
				iterator.remove();
			}
		}
	}

	/**
	 * Keyed by bare field name, so same-named fields in a class and a superclass share one
	 * FieldInfo.
	 */
	public final FieldInfo getFieldInfo(String key) {
		return fieldInfoMap.get(key);
	}

	public final void putFieldInfo(String key, FieldInfo fieldInfo) {
		fieldInfoMap.put(key, fieldInfo);
	}
	


}
