// Stand-in for the maker's JSON library (com.alibaba.fastjson): a JSON object, a Map<String, Object>
// (insertion order kept) with typed getters that convert the stored value as the library does.
package com.alibaba.fastjson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Cloneable, Serializable {

    private final Map<String, Object> map;

    public JSONObject() {
        this(16, false);
    }

    public JSONObject(boolean ordered) {
        this(16, ordered);
    }

    public JSONObject(int initialCapacity) {
        this(initialCapacity, false);
    }

    public JSONObject(int initialCapacity, boolean ordered) {
        this.map = new LinkedHashMap<String, Object>(initialCapacity);
    }

    public JSONObject(Map<String, Object> map) {
        if (map == null) {
            throw new IllegalArgumentException("map is null.");
        }
        this.map = map;
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    public JSONObject getJSONObject(String key) {
        Object value = map.get(key);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        if (value instanceof Map) {
            return new JSONObject(toStringKeys((Map<?, ?>) value));
        }
        return (JSONObject) JSON.toJSON(value);
    }

    public JSONArray getJSONArray(String key) {
        Object value = map.get(key);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            return JSON.parseArray((String) value);
        }
        if (value instanceof List) {
            return new JSONArray(castList((List<?>) value));
        }
        return (JSONArray) JSON.toJSON(value);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return cast(map.get(key), clazz);
    }

    public <T> T getObject(String key, Type type) {
        return cast(map.get(key), type);
    }

    public <T> T getObject(String key, TypeReference<T> typeReference) {
        return cast(map.get(key), typeReference.getType());
    }

    public String getString(String key) {
        return castToString(map.get(key));
    }

    public Boolean getBoolean(String key) {
        return castToBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = castToBoolean(map.get(key));
        return value != null && value;
    }

    public Integer getInteger(String key) {
        return castToInt(map.get(key));
    }

    public int getIntValue(String key) {
        Integer value = castToInt(map.get(key));
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        return castToLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long value = castToLong(map.get(key));
        return value == null ? 0L : value;
    }

    public Double getDouble(String key) {
        return castToDouble(map.get(key));
    }

    public double getDoubleValue(String key) {
        Double value = castToDouble(map.get(key));
        return value == null ? 0D : value;
    }

    public Float getFloat(String key) {
        return castToFloat(map.get(key));
    }

    public float getFloatValue(String key) {
        Float value = castToFloat(map.get(key));
        return value == null ? 0F : value;
    }

    public BigDecimal getBigDecimal(String key) {
        return castToBigDecimal(map.get(key));
    }

    /** Bytes as stored, or decoded from the Base64 text that the library writes them as. */
    public byte[] getBytes(String key) {
        Object value = map.get(key);
        if (value == null || value instanceof byte[]) {
            return (byte[]) value;
        }
        return android.util.Base64.decode(castToString(value), android.util.Base64.DEFAULT);
    }

    public Date getDate(String key) {
        return cast(map.get(key), Date.class);
    }

    public JSONObject fluentPut(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public JSONObject fluentPutAll(Map<? extends String, ?> values) {
        map.putAll(values);
        return this;
    }

    public JSONObject fluentRemove(Object key) {
        map.remove(key);
        return this;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ?> values) {
        map.putAll(values);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public Object clone() {
        return new JSONObject(new LinkedHashMap<String, Object>(map));
    }

    @Override
    public boolean equals(Object other) {
        return map.equals(other);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    private static Map<String, Object> toStringKeys(Map<?, ?> source) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> castList(List<?> list) {
        return (List<Object>) list;
    }
}
