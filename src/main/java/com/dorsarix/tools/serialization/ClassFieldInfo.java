package com.dorsarix.tools.serialization;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** 类的反射属性集合
 */
class ClassFieldInfo {

    private ConcurrentHashMap<String, FieldDescriptor> descriptors = new ConcurrentHashMap<>();
    private List<Field> mFields = new ArrayList<>();

    /**
     * Collects declared fields from origin up its superclass chain, stopping before Object, with
     * subclass fields first. Final and static fields are dropped.
     */
    public ClassFieldInfo(Class origin){
        Class tClazz = origin;
        while (!Object.class.equals(tClazz)){
            Collections.addAll(mFields, tClazz.getDeclaredFields());
            tClazz = tClazz.getSuperclass();
        }

        // 去掉 final 和 static 属性
        Iterator<Field> iterator = mFields.iterator();
        while (iterator.hasNext()){
            Field field = iterator.next();
            if(Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers()))
                iterator.remove();
        }
    }

    public void putDescriptor(String name, FieldDescriptor descriptor){
        this.descriptors.put(name, descriptor);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Field> getFields(){
        return this.mFields;
    }

    public FieldDescriptor getDescriptor(String fieldName){
        return this.descriptors.get(fieldName);
    }

}
