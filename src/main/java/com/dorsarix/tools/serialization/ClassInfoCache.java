/*
 * Keeps reflected field info per class in an Android LruCache limited to 100 classes, evicting the
 * least recently used class when full.
 */
package com.dorsarix.tools.serialization;

import android.util.LruCache;

/** 缓存类的反射信息。
 */
public class ClassInfoCache {

    private LruCache<Class, ClassFieldInfo> cache = new LruCache<>(100);

    public void put(Class clazz, ClassFieldInfo info){
        this.cache.put(clazz, info);
    }

    public void clearCache(){
        this.cache.evictAll();
    }

    public ClassFieldInfo getInfo(Class clazz){
        return this.cache.get(clazz);
    }

}
