// Stand-in for the maker's JSON library (com.alibaba.fastjson): a JSON array, a List<Object> with
// typed getters by index that convert the stored value as the library does.
package com.alibaba.fastjson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class JSONArray extends JSON implements List<Object>, Cloneable, Serializable {

    private final List<Object> list;

    public JSONArray() {
        this.list = new ArrayList<Object>();
    }

    public JSONArray(int initialCapacity) {
        this.list = new ArrayList<Object>(initialCapacity);
    }

    public JSONArray(List<Object> list) {
        this.list = list;
    }

    public JSONObject getJSONObject(int index) {
        Object value = list.get(index);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        return (JSONObject) JSON.toJSON(value);
    }

    public JSONArray getJSONArray(int index) {
        Object value = list.get(index);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            return JSON.parseArray((String) value);
        }
        return (JSONArray) JSON.toJSON(value);
    }

    public <T> T getObject(int index, Class<T> clazz) {
        return cast(list.get(index), clazz);
    }

    public <T> T getObject(int index, Type type) {
        return cast(list.get(index), type);
    }

    public <T> List<T> toJavaList(Class<T> clazz) {
        List<T> items = new ArrayList<T>(list.size());
        for (Object item : list) {
            items.add(JSON.<T>cast(item, clazz));
        }
        return items;
    }

    public String getString(int index) {
        return castToString(list.get(index));
    }

    public Boolean getBoolean(int index) {
        return castToBoolean(list.get(index));
    }

    public boolean getBooleanValue(int index) {
        Boolean value = castToBoolean(list.get(index));
        return value != null && value;
    }

    public Integer getInteger(int index) {
        return castToInt(list.get(index));
    }

    public int getIntValue(int index) {
        Integer value = castToInt(list.get(index));
        return value == null ? 0 : value;
    }

    public Long getLong(int index) {
        return castToLong(list.get(index));
    }

    public long getLongValue(int index) {
        Long value = castToLong(list.get(index));
        return value == null ? 0L : value;
    }

    public Double getDouble(int index) {
        return castToDouble(list.get(index));
    }

    public double getDoubleValue(int index) {
        Double value = castToDouble(list.get(index));
        return value == null ? 0D : value;
    }

    public Float getFloat(int index) {
        return castToFloat(list.get(index));
    }

    public float getFloatValue(int index) {
        Float value = castToFloat(list.get(index));
        return value == null ? 0F : value;
    }

    public BigDecimal getBigDecimal(int index) {
        return castToBigDecimal(list.get(index));
    }

    public JSONArray fluentAdd(Object item) {
        list.add(item);
        return this;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean contains(Object item) {
        return list.contains(item);
    }

    @Override
    public Iterator<Object> iterator() {
        return list.iterator();
    }

    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return list.toArray(array);
    }

    @Override
    public boolean add(Object item) {
        return list.add(item);
    }

    @Override
    public boolean remove(Object item) {
        return list.remove(item);
    }

    @Override
    public boolean containsAll(Collection<?> items) {
        return list.containsAll(items);
    }

    @Override
    public boolean addAll(Collection<?> items) {
        return list.addAll(items);
    }

    @Override
    public boolean addAll(int index, Collection<?> items) {
        return list.addAll(index, items);
    }

    @Override
    public boolean removeAll(Collection<?> items) {
        return list.removeAll(items);
    }

    @Override
    public boolean retainAll(Collection<?> items) {
        return list.retainAll(items);
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public Object set(int index, Object item) {
        return list.set(index, item);
    }

    @Override
    public void add(int index, Object item) {
        list.add(index, item);
    }

    @Override
    public Object remove(int index) {
        return list.remove(index);
    }

    @Override
    public int indexOf(Object item) {
        return list.indexOf(item);
    }

    @Override
    public int lastIndexOf(Object item) {
        return list.lastIndexOf(item);
    }

    @Override
    public ListIterator<Object> listIterator() {
        return list.listIterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return list.listIterator(index);
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        return list.subList(fromIndex, toIndex);
    }

    @Override
    public Object clone() {
        return new JSONArray(new ArrayList<Object>(list));
    }

    @Override
    public boolean equals(Object other) {
        return list.equals(other);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
