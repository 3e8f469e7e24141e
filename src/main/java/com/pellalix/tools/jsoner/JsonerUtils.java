/*
 * Converts between org.json values and Java objects, either through an object's own Jsoner
 * toJson/fromJson or by reflection over its fields. The reflective paths, fillObject and
 * toJsonObjectFiltered, look up the class's field list in the shared ClassInfoCache and build each
 * FieldInfo on first use. They skip excluded fields, copy simple-typed fields directly and go one
 * level into fields whose type directly implements Jsoner. They add fields they did not handle to
 * a list the caller supplies. The parsing helpers print and swallow JSONException and return null
 * instead of throwing; they also return null for empty input.
 */
package com.pellalix.tools.jsoner;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据解析工具
 */
public class JsonerUtils {

    /**
     * Shared by every call. On a cache miss, two threads may each build a ClassFieldInfo, and the
     * later put replaces the earlier. The per-field FieldInfo map is a ConcurrentHashMap, so the
     * lazy FieldInfo creation in the loops below can run concurrently.
     */
    private final static ClassInfoCache infoCache = new ClassInfoCache();

    public static <T extends Jsoner> JSONArray listToJsonArray(List<T> list) {
        return collectionToJsonArray(list);
    }

    /**
     * A null or empty collection gives an empty array. Otherwise each element contributes its own
     * toJson() result, in iteration order.
     */
    public static <T extends Jsoner> JSONArray collectionToJsonArray(Collection<T> list) {
        JSONArray array = new JSONArray();
        if (list != null && list.size() > 0) {
            for (Jsoner data : list) {
                array.put(data.toJson());
            }
        }
        return array;
    }

    public static JSONArray stringsToJsonArray(Collection<String> list) {
        JSONArray array = new JSONArray();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                array.put(str);
            }
        }
        return array;
    }

    /**
     * A Jsoner instance fills itself and unStatSources is left untouched. Any other type goes
     * through the reflective fillObject.
     */
    public static <T> T parseObject(JSONObject jObj, final ComponentBinder<T> componentBinder, List<Field> unStatSources) {
        T t = componentBinder.newInstance();
        if (t instanceof Jsoner) {
            ((Jsoner) t).fromJson(jObj);
            return t;
        } else {
            return fillObject(jObj, t, unStatSources);
        }
    }

    /**
     * Fields whose key is missing from jObj keep their current value. Only a Jsoner field that was
     * assigned resets field to null. So every other non-excluded field, simple ones included, is
     * added to unStatSources.
     */
    public static <T> T fillObject(JSONObject jObj, T t, List<Field> unStatSources) {
        if (null == jObj || null == t) {
            return t;
        }
        Class<?> clz = t.getClass();
        ClassFieldInfo classFieldInfo = infoCache.getClassInfo(clz);
        if (classFieldInfo == null) {
            classFieldInfo = new ClassFieldInfo(clz);
            infoCache.putClassInfo(clz, classFieldInfo);
        }

        List<Field> fieldList = classFieldInfo.fieldList;
        if (null != fieldList && fieldList.size() > 0) {
            for (Field field : fieldList) {
                FieldInfo fieldInfo = classFieldInfo.getFieldInfo(field.getName());
                if (fieldInfo == null) {
                    fieldInfo = new FieldInfo(field);
                    classFieldInfo.putFieldInfo(field.getName(), fieldInfo);
                }
                if (fieldInfo.excluded) {
                    continue;
                }
                String keyName = fieldInfo.keyName;

                if (jObj.has(keyName)) {
                    if (fieldInfo.isSimpleType()) {
                        setPrimitiveField(field, keyName, jObj, t);
                    } else if (fieldInfo.implementsJsoner()) {
                        try {
                            field.setAccessible(true);
                            // The field's type needs an accessible no-arg constructor; otherwise
                            // the exception is printed and the field keeps its old value. A JSON
                            // string is parsed as object text, for example the string {"id":1}.
                            // Any other value, such as a number, leaves a fresh unfilled instance
                            // assigned.
                            Jsoner jsoner = (Jsoner) field.getType().newInstance();
                            Object tagObj = jObj.opt(keyName);
                            if (tagObj instanceof JSONObject) {
                                jsoner.fromJson((JSONObject) tagObj);
                            } else if (tagObj instanceof String) {
                                jsoner.fromJson(new JSONObject(String.valueOf(tagObj)));
                            }
                            field.set(t, jsoner);
                            field = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				if (field != null && null != unStatSources) {
					unStatSources.add(field);
				}
			}
		}
		return t;
	}

	/**
	 * Invalid JSON and an empty array both give null, never an empty list.
	 */
	public static <T extends Jsoner> List<T> parseList(String json, ComponentBinder<T> componentBinder) {
		try {
			JSONArray jArray = new JSONArray(json);
			return parseJsonArray(jArray, componentBinder);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static <T extends Jsoner> List<T> parseJsonArray(JSONArray jsonArray, ComponentBinder<T> componentBinder) {
		if (null != jsonArray) {
			try {
				final int length = jsonArray.length();
				if (length > 0) {
					List<T> retList = new ArrayList<T>(length);
					for (int i = 0; i < length; i++) {
						// Elements are read as text and reparsed, so object elements go through
						// their JSON string. Empty strings are skipped, which makes the list
						// shorter than the array. One element that is not object text, such as 5,
						// throws JSONException and the whole result becomes null.
						String objStr = jsonArray.getString(i);
						if (!TextUtils.isEmpty(objStr)) {
							JSONObject object = new JSONObject(objStr);
							T t = componentBinder.newInstance();
							t.fromJson(object);
							retList.add(t);
						} else {
							continue;
						}
					}
					return retList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Values come out as strings via getString; for example {"a":1} gives key a mapped to "1". A
	 * null or empty object gives null rather than an empty map.
	 */
	public static Map<String, String> jsonToStringMap(JSONObject jObj) {
		try {
			if (null != jObj && jObj.length() > 0) {
				Map<String, String> map = new HashMap<String, String>(jObj.length());
				Iterator<String> iterator = jObj.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					map.put(key, jObj.getString(key));
				}
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Map<String, String> toStringMap(String json) {
		try {
			if (!TextUtils.isEmpty(json)) {
				return jsonToStringMap(new JSONObject(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * One value that getInt cannot convert makes the whole call return null. An empty string or {}
	 * also gives null.
	 */
	public static Map<String, Integer> toIntegerMap(String json) {
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jObj = new JSONObject(json);
				if (jObj.length() > 0) {
					Map<String, Integer> map = new HashMap<String, Integer>(jObj.length());
					Iterator<String> iterator = jObj.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						map.put(key, jObj.getInt(key));
					}
					return map;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static JSONObject toJsonObject(Object obj, List<Field> unStatAttrs) {
		return toJsonObjectFiltered(obj, unStatAttrs, false);
	}

	/**
	 * @param ignoreNull
	 *            是否忽略空字段（即，无值的属性）
	 */
	public static JSONObject toJsonObjectFiltered(Object obj, List<Field> unStatAttrs, boolean ignoreNull) {
		// A null obj throws from getClass, which sits outside any try.
		JSONObject jsonObject = new JSONObject();
		Class<?> clz = obj.getClass();
		ClassFieldInfo classFieldInfo = infoCache.getClassInfo(clz);
		if (classFieldInfo == null) {
			classFieldInfo = new ClassFieldInfo(clz);
			infoCache.putClassInfo(clz, classFieldInfo);
		}

		List<Field> fieldList = classFieldInfo.fieldList;

		if (null != fieldList && fieldList.size() > 0) {
			for (Field field : fieldList) {
				FieldInfo fieldInfo = classFieldInfo.getFieldInfo(field.getName());
				if (fieldInfo == null) {
					fieldInfo = new FieldInfo(field);
					classFieldInfo.putFieldInfo(field.getName(), fieldInfo);
				}
				if (fieldInfo.excluded) {
					continue;
				}
				if (fieldInfo.isSimpleType()) {
					try {
						field.setAccessible(true);
						Object v = field.get(obj);
						if (ignoreNull && v == null)
							continue;
						// Arrays of any component type are wrapped by the JSONArray(Object)
						// constructor, so int[]{1,2} becomes [1,2]. Other values are stored as
						// they are. org.json's put with a null value removes the key rather than
						// storing JSON null.
						jsonObject.put(fieldInfo.keyName, v != null && v.getClass().isArray() ? new JSONArray(v) : v);
						field = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (fieldInfo.implementsJsoner()) {
					try {
						field.setAccessible(true);
						// A null Jsoner field adds no key but still counts as handled, so it is
						// not reported.
						Jsoner jsoner = (Jsoner) field.get(obj);
						if (jsoner != null) {
							JSONObject json = jsoner.toJson();
							if (json == null && ignoreNull) {
								continue;
							}
							jsonObject.put(fieldInfo.keyName, json);
						}
						field = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reported fields are those of any other type, such as lists or maps, plus simple
				// or Jsoner fields whose read or put threw.
				if (field != null && null != unStatAttrs) {
					unStatAttrs.add(field);
				}
			}
		}
		return jsonObject;
	}

	/**
	 * 
	 * @param field
	 *            待赋值的字段
	 * @param key
	 *            取值的key
	 * @param jObj
	 *            取值的json对象
	 * @param t
	 *            待赋值的对象实例
	 */
	private static boolean setPrimitiveField(Field field, String key, JSONObject jObj, Object t) {
		try {
			field.setAccessible(true);
			Class<?> fieldType = field.getType();
			if (String.class.equals(fieldType)) {
				field.set(t, jObj.optString(key));
			} else if (boolean.class.equals(fieldType) || Boolean.class.equals(fieldType)) {
				field.set(t, jObj.optBoolean(key));
			} else if (int.class.equals(fieldType) || Integer.class.equals(fieldType)) {
				field.set(t, Integer.valueOf(jObj.optInt(key)));
			} else if (long.class.equals(fieldType) || Long.class.equals(fieldType)) {
				field.set(t, Long.valueOf(jObj.optLong(key)));
			} else if (double.class.equals(fieldType) || Double.class.equals(fieldType)) {
				field.set(t, Double.valueOf(jObj.optDouble(key)));
			} else if (float.class.equals(fieldType) || Float.class.equals(fieldType)) {
				field.set(t, Float.valueOf((float) jObj.optDouble(key)));
			} else if (short.class.equals(fieldType) || Short.class.equals(fieldType)) {
				field.set(t, Short.valueOf((short) jObj.optInt(key)));
			} else if (byte.class.equals(fieldType) || Byte.class.equals(fieldType)) {
				field.set(t, Byte.valueOf((byte) jObj.optInt(key)));
			} else if (char.class.equals(fieldType) || Character.class.equals(fieldType)) {
				String s = jObj.optString(key);
				if (s.length() > 0) {
					field.set(t, Character.valueOf(s.charAt(0)));
				}
			} else if (fieldType.isArray() && jObj.opt(key) instanceof JSONArray) {
				field.set(t, toArray((JSONArray) jObj.opt(key), fieldType.getComponentType()));
			} else {
				field.set(t, jObj.opt(key));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Allocates an array of the component type and fills it slot by slot, unboxing into primitive
	 * arrays; [1,"2",true] for int[] gives {1,2,0}. An empty string in a char[] yields null, which
	 * Array.set rejects, and that exception reaches the catch in setPrimitiveField.
	 */
	private static Object toArray(JSONArray jArray, Class<?> type) {
		final int length = jArray.length();
		Object array = Array.newInstance(type, length);
		for (int i = 0; i < length; i++) {
			Object v;
			if (int.class.equals(type) || Integer.class.equals(type)) {
				v = Integer.valueOf(jArray.optInt(i));
			} else if (long.class.equals(type) || Long.class.equals(type)) {
				v = Long.valueOf(jArray.optLong(i));
			} else if (double.class.equals(type) || Double.class.equals(type)) {
				v = Double.valueOf(jArray.optDouble(i));
			} else if (float.class.equals(type) || Float.class.equals(type)) {
				v = Float.valueOf((float) jArray.optDouble(i));
			} else if (short.class.equals(type) || Short.class.equals(type)) {
				v = Short.valueOf((short) jArray.optInt(i));
			} else if (byte.class.equals(type) || Byte.class.equals(type)) {
				v = Byte.valueOf((byte) jArray.optInt(i));
			} else if (boolean.class.equals(type) || Boolean.class.equals(type)) {
				v = Boolean.valueOf(jArray.optBoolean(i));
			} else if (char.class.equals(type) || Character.class.equals(type)) {
				String s = jArray.optString(i);
				v = s.length() > 0 ? Character.valueOf(s.charAt(0)) : null;
			} else if (String.class.equals(type) || CharSequence.class.equals(type)) {
				v = jArray.optString(i);
			} else {
				v = jArray.opt(i);
			}
			Array.set(array, i, v);
		}
		return array;
	}

	/**
	 * Public versions of the private type checks in FieldInfo, over the same class lists.
	 */
	public static boolean isNumericClass(Class<?> clz) {
		return int.class.equals(clz) || Integer.class.equals(clz) || int[].class.equals(clz) || Integer[].class.equals(clz)
				|| short.class.equals(clz) || Short.class.equals(clz) || short[].class.equals(clz) || Short[].class.equals(clz)
				|| long.class.equals(clz) || Long.class.equals(clz) || long[].class.equals(clz) || Long[].class.equals(clz)
				|| float.class.equals(clz) || Float.class.equals(clz) || float[].class.equals(clz) || Float[].class.equals(clz)
				|| double.class.equals(clz) || Double.class.equals(clz) || double[].class.equals(clz) || Double[].class.equals(clz);
	}

	public static boolean isStringClass(Class<?> clz) {
		return String.class.equals(clz) || StringBuilder.class.equals(clz) || String[].class.equals(clz)
				|| StringBuilder[].class.equals(clz) || StringBuffer.class.equals(clz) || CharSequence.class.equals(clz)
				|| StringBuffer[].class.equals(clz) || CharSequence[].class.equals(clz);
	}

	public static boolean isByteOrCharClass(Class<?> clz) {
		return byte.class.equals(clz) || Byte.class.equals(clz) || byte[].class.equals(clz) || Byte[].class.equals(clz)
				|| char.class.equals(clz) || Character.class.equals(clz) || char[].class.equals(clz)
				|| Character[].class.equals(clz);
	}

	public static boolean isBooleanClass(Class<?> clz) {
		return boolean.class.equals(clz) || Boolean.class.equals(clz) || boolean[].class.equals(clz)
				|| Boolean[].class.equals(clz);
	}

}
