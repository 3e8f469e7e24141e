/*
 * Keeps up to 100 ClassFieldInfo entries keyed by Class and drops the least recently used one when
 * full. android.util.LruCache synchronizes its own get and put.
 */
package com.pellalix.tools.jsoner;

import android.util.LruCache;

/**
 * class Field的缓存
 */
public class ClassInfoCache {
	
	private LruCache<Class, ClassFieldInfo> cache = new LruCache<Class, ClassFieldInfo>(100);

	/**
	 * 加入到缓存
	 */
	public void putClassInfo(Class cls, ClassFieldInfo info) {
		cache.put(cls, info);
	}


	/**
	 * 根据class获取fieldInfo对象
	 */
	public ClassFieldInfo getClassInfo(Class cls) {
		return cache.get(cls);
	}

	/**
	 * 清空缓存
	 */
	public void clearCache() {
		cache.evictAll();
	}
}
