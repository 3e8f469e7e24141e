/*
 * Converts between org.json values and Java objects. Objects implementing JSONer convert
 * themselves; other objects are filled or read by reflection, using per-class field lists and
 * name-keyed descriptors held in one static ClassInfoCache and built on the first miss. Only
 * fields of a simple declared type are copied; the rest go back through an optional unknown-fields
 * list for the caller to handle. The parsing helpers log JSONException and return null on failure
 * or empty input.
 */
package com.dorsarix.tools.serialization;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON 转换工具类
 */
public class JsonConverter {
    /**
     * Static, so field info built by any call is reused by every later call until the LRU limit
     * evicts that class.
     */
    private static ClassInfoCache infoCache;
    static {
        infoCache = new ClassInfoCache();
    }

    /**
     * 将 JSONObject 转换成字符串表示的键值对，如果 JSONObject 为空，则返回 null。
     * @param json 一个 JSONObject
     * @return 返回一个表示键值对的Map
     */
    public static Map<String, String> toStringMap(JSONObject json){
        try{
            // Null or empty input gives null, not an empty map.
            if(json != null && json.length() > 0){
                Map<String, String> map = new HashMap<>(json.length());
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // getString turns non-string values into text, for example the number 3
                    // becomes "3".
                    map.put(key, json.getString(key));
                }
                return map;
            }
        }catch (JSONException ex){
            // Any JSONException drops the partly built map and the method returns null.
            ex.printStackTrace();
        }
        return null;
    }

    /** 根据 JSONObject 转换构造出相应的对象。
     * 如果实现了 JSONer 接口，则直接使用其自身的转换方法，如果没有实现，则通过反射直接按照约定转换。
     * @see #toJsonObject(Object, java.util.List)
     * @param json JSON 数据
     * @param animItem 构造器
     * @param unKnownFields 用于收集未能直接转换的属性，可为 null
     * @param <T> 任意类型
     * @return 方法返回JSON生成的实体
     */
    public static <T> T parseObject(JSONObject json, AnimItem<T> animItem, List<Field> unKnownFields){
        // An instance is created even when json is null; for a non-JSONer object fillObject then
        // returns it untouched.
        T obj = animItem.newInstance();
        // JSONer objects fill themselves, so unKnownFields receives nothing on this path.
        if(obj instanceof JSONer){
            ((JSONer)obj).fromJson(json);
            return obj;
        }
        return fillObject(json, obj, unKnownFields);
    }

    /** 通过反射将 JSONObject 中的简单类型数据填充到对象中。
     * @see #toJsonObject(Object, java.util.List)
     * @param json JSON 数据
     * @param obj 任意对象
     * @param unknownFields 用于收集未能直接转换的属性，可为 null
     * @param <T> 任意类型
     * @return 返回传入的对象
     */
    public static <T> T fillObject(JSONObject json, T obj, List<Field> unknownFields){
        // A null json or obj returns obj unchanged and reports no fields.
        if(json != null && obj != null){
            Class tClazz = obj.getClass();
            ClassFieldInfo fieldInfo = infoCache.getInfo(tClazz);
            // The first call for a class builds and stores its field list; later calls reuse it.
            if(fieldInfo == null){
                fieldInfo = new ClassFieldInfo(tClazz);
                infoCache.put(tClazz, fieldInfo);
            }
            List<Field> fields = fieldInfo.getFields();
            if(fields != null && fields.size() > 0){
                for (Field field : fields){
                    // Descriptors are keyed by field name only, so a subclass field and a
                    // superclass field with the same name share whichever descriptor was created
                    // first.
                    FieldDescriptor descriptor = fieldInfo.getDescriptor(field.getName());
                    if(descriptor == null){
                        descriptor =new FieldDescriptor(field);
                        fieldInfo.putDescriptor(field.getName(), descriptor);
                    }
                    // Excluded fields are skipped entirely and are never reported as unknown.
                    if(descriptor.isExcluded())
                        continue;
                    if(descriptor.isSimpleType()){
                        try {
                            field.setAccessible(true);
                            // A missing key leaves the field at its current value, and the field
                            // still counts as handled.
                            if(json.has(descriptor.getKeyName())){
                                // opt returns the raw JSON value, so the assignment works only
                                // when that value fits the field: 1.5 into an int field, or a
                                // JSONArray into an int[] field, makes set throw. The exception is
                                // logged and the field is reported as unknown.
                                field.set(obj, json.opt(descriptor.getKeyName()));
                            }
                            // Clearing the local marks success, so the check below adds only
                            // non-simple fields and fields whose copy threw.
                            field = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(field != null && unknownFields != null){
                        unknownFields.add(field);
                    }
                }
            }
        }
        return obj;
    }

    /** 将一个 JSONArray 字符串转成对象集合
     * @param json JSONArray 字符串
     * @param animItem JSONer 反射构造器
     * @param <T> 泛型对象
     * @return 返回一个保存有解析对象的数组
     */
    public static <T extends JSONer> List<T> parseListFromString(String json, AnimItem<T> animItem){
        try {
            // A malformed string throws JSONException here, which is logged and turns into a null
            // result.
            JSONArray array = new JSONArray(json);
            return parseListFromArray(array, animItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 将 JSONArray 转化成对象列表。
     * @param jsonArray JSON 数组
     * @param animItem 构造器
     * @param <T> 泛型对象
     * @return 返回一个保存有解析对象的数组
     */
    public static <T extends JSONer> List<T> parseListFromArray(JSONArray jsonArray, AnimItem<T> animItem){
        try {
            // A null or empty array gives null, not an empty list.
            if(jsonArray != null && jsonArray.length() > 0){
                int len = jsonArray.length();
                List<T> guysList = new ArrayList<>(len);

                for (int i = 0 ; i < len; i++){
                    // Each element is read as text and parsed again, so elements must be JSON
                    // objects; an element such as 5 gives "5", which fails to parse, and the
                    // JSONException ends the whole call with null.
                    String guyJson = jsonArray.getString(i);
                    // Empty strings are skipped, so the list can be shorter than the array.
                    if(!TextUtils.isEmpty(guyJson)){
                        JSONObject object = new JSONObject(guyJson);
                        T guy = animItem.newInstance();
                        guy.fromJson(object);
                        guysList.add(guy);
                    }
                }

                return guysList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /** 将一个对象转换成 JSONObject 对象。
     * 根据反射自动生成一个 JSONObject 对象。
     * @param object 任意对象
     * @return 一个 JSONObject 对象
     */
    public static JSONObject toJsonObject(Object object, List<Field> unknownFields){
        // Delegates with skipNulls false, so every simple, non-excluded field is handed to
        // json.put.
        return toJsonObjectSkippingNulls(object, unknownFields, false);
    }

    /** 将一个对象转换成 JSONObject 对象。
     * 根据反射自动生成一个 JSONObject 对象，skipNulls 为 true 时忽略值为 null 的属性。
     * @param object 任意对象
     * @return 一个 JSONObject 对象
     */
    public static JSONObject toJsonObjectSkippingNulls(Object object, List<Field> unknownFields, boolean skipNulls){
        JSONObject json = new JSONObject();
        // object must not be null, since getClass is called on it directly.
        Class tClazz = object.getClass();
        ClassFieldInfo fieldInfo = infoCache.getInfo(tClazz);
        if(fieldInfo == null){
            fieldInfo = new ClassFieldInfo(tClazz);
            infoCache.put(tClazz, fieldInfo);
        }
        List<Field> fields = fieldInfo.getFields();
        if(fields != null && fields.size() > 0){
            // Uses the same descriptor lookup and caching as fillObject, so both directions agree
            // on key names and exclusions.
            for (Field field : fields){
                FieldDescriptor descriptor = fieldInfo.getDescriptor(field.getName());
                if(descriptor == null){
                    descriptor =new FieldDescriptor(field);
                    fieldInfo.putDescriptor(field.getName(), descriptor);
                }
                if(descriptor.isExcluded())
                    continue;
                if(descriptor.isSimpleType()){
                    try {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        if(!skipNulls || value != null)
                            json.put(descriptor.getKeyName(), toJsonValue(value));
                        // Reached only when the read and put succeed; if json.put throws, for
                        // example on a NaN double, field stays set and is reported as unknown.
                        field = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(field != null && unknownFields != null){
                    unknownFields.add(field);
                }
            }
        }
        return json;
    }

    /**
     * Arrays become a JSONArray element by element through reflection, which boxes primitives, so
     * int[] {1, 2} gives [1,2]. Non-array values, including null, are returned unchanged.
     */
    private static Object toJsonValue(Object value){
        if(value == null || !value.getClass().isArray())
            return value;
        JSONArray array = new JSONArray();
        int len = Array.getLength(value);
        for (int i = 0; i < len; i++){
            array.put(Array.get(value, i));
        }
        return array;
    }

    /**
     * Each element serializes itself through toJson; a null or empty list gives an empty JSONArray
     * rather than null.
     */
    public static <T extends JSONer> JSONArray toJsonArray(List<T> list){
        JSONArray jsonArray = new JSONArray();
        if(list != null && list.size() > 0){
            for (T guy :list){
                jsonArray.put(guy.toJson());
            }
        }
        return jsonArray;
    }

    /** 将 JSON 字符串解析为 Map
     * @param jsonStr 字符串
     * @return Map
     */
    public static Map<String, String> parseStringMap(String jsonStr){
        try{
            // A null or empty string returns null without parsing.
            if(!TextUtils.isEmpty(jsonStr)){
                JSONObject json = new JSONObject(jsonStr);
                return toStringMap(json);
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return null;
    }

    /** 将 JSON 字符串解析为 Map
     * @param jsonStr 字符串
     * @return Map
     */
    public static Map<String, Integer> parseIntMap(String jsonStr){
        try{
            if(!TextUtils.isEmpty(jsonStr)){
                JSONObject json = new JSONObject(jsonStr);
                // An empty object "{}" gives null, matching toStringMap.
                if(json.length() > 0){
                    Map<String, Integer> map = new HashMap<>(json.length());
                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        // getInt coerces numbers and numeric strings, so 2.9 becomes 2 and "7"
                        // becomes 7; a non-numeric value throws, and the whole call returns null.
                        map.put(key, json.getInt(key));
                    }

                    return map;
                }
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Static copy of the numeric check in FieldDescriptor: exact class match on int, short, long,
     * float and double, as primitive, boxed or one-dimensional array.
     */
    public static boolean isNumericType(Class clazz){
        return int.class.equals(clazz) ||
                Integer.class.equals(clazz) ||
                int[].class.equals(clazz) ||
                Integer[].class.equals(clazz) ||

                short.class.equals(clazz) ||
                Short.class.equals(clazz) ||
                short[].class.equals(clazz) ||
                Short[].class.equals(clazz) ||

                long.class.equals(clazz) ||
                Long.class.equals(clazz) ||
                long[].class.equals(clazz) ||
                Long[].class.equals(clazz) ||

                float.class.equals(clazz) ||
                Float.class.equals(clazz) ||
                float[].class.equals(clazz) ||
                Float[].class.equals(clazz) ||

                double.class.equals(clazz) ||
                Double.class.equals(clazz) ||
                double[].class.equals(clazz) ||
                Double[].class.equals(clazz);
    }

    /**
     * Exact class match, so a field declared as another CharSequence implementation is not
     * string-like.
     */
    public static boolean isStringType(Class clazz){
        return String.class.equals(clazz) ||
                StringBuilder.class.equals(clazz) ||
                String[].class.equals(clazz) ||
                StringBuilder[].class.equals(clazz) ||
                StringBuffer.class.equals(clazz) ||
                CharSequence.class.equals(clazz) ||
                StringBuffer[].class.equals(clazz) ||
                CharSequence[].class.equals(clazz);
    }

    /**
     * Byte and char types, as primitive, boxed or one-dimensional array, are kept apart from the
     * numeric check.
     */
    public static boolean isByteOrCharType(Class clazz){
        return byte.class.equals(clazz) ||
                Byte.class.equals(clazz) ||
                byte[].class.equals(clazz) ||
                Byte[].class.equals(clazz) ||
                char.class.equals(clazz) ||
                Character.class.equals(clazz) ||
                char[].class.equals(clazz) ||
                Character[].class.equals(clazz);
    }

    public static boolean isBooleanType(Class clazz){
        return boolean.class.equals(clazz) ||
                Boolean.class.equals(clazz) ||
                boolean[].class.equals(clazz) ||
                Boolean[].class.equals(clazz);
    }
}
