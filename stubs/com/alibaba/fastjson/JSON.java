// Stand-in for the maker's JSON library (com.alibaba.fastjson): the static entry points that the app
// calls (parse, parseObject, parseArray, toJSONString, toJSON, toJavaObject). Reading and writing
// are handed on to Gson. Objects are read into JSONObject (a Map) and JSONArray (a List) with
// Integer, Long or BigDecimal numbers, as the maker's library gives them; classes are bound by their
// fields, named as @JSONField(name) says (on the field, its getter or setter) and skipped as its
// serialize/deserialize flags say; generic types come through TypeReference.
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class JSON {

    private static final ThreadLocal<ExtraProcessor> EXTRA = new ThreadLocal<ExtraProcessor>();

    static final Gson GSON = builder(Collections.<Field>emptySet()).create();

    private static final Gson PRETTY = builder(Collections.<Field>emptySet()).setPrettyPrinting().create();

    /**
     * Gson set up as the maker's library reads and writes; hidden are superclass fields that a
     * subclass shadows with the same JSON name (the subclass's field wins, as with the library).
     */
    private static GsonBuilder builder(Set<Field> hidden) {
        return new GsonBuilder()
            .disableHtmlEscaping()
            .serializeSpecialFloatingPointValues()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    return jsonName(f);
                }
            })
            .setObjectToNumberStrategy(new ToNumberStrategy() {
                @Override
                public Number readNumber(JsonReader in) throws IOException {
                    return number(in.nextString());
                }
            })
            .addSerializationExclusionStrategy(new Skip(true, hidden))
            .addDeserializationExclusionStrategy(new Skip(false, hidden))
            .registerTypeAdapterFactory(new Adapters(hidden))
            // An exception is written through its getters, as the library does (its fields are
            // closed to reflection on Java 17).
            .registerTypeHierarchyAdapter(Throwable.class, new JsonSerializer<Throwable>() {
                @Override
                public JsonElement serialize(Throwable src, Type type, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("localizedMessage", src.getLocalizedMessage());
                    object.addProperty("message", src.getMessage());
                    if (src.getCause() != null && src.getCause() != src) {
                        object.add("cause", context.serialize(src.getCause()));
                    }
                    return object;
                }
            });
    }

    // ---- the static API ----

    public static Object parse(String text) {
        if (text == null) {
            return null;
        }
        return toTree(parseTree(text));
    }

    public static Object parse(String text, Feature... features) {
        return parse(text);
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("can not cast to JSONObject: " + text);
    }

    public static JSONObject parseObject(String text, Feature... features) {
        return parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz, Feature... features) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type, Feature... features) {
        return parseObject(text, type.getType());
    }

    public static <T> T parseObject(String text, Type type, Feature... features) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public static <T> T parseObject(byte[] bytes, Type type, Feature... features) {
        return bytes == null ? null : JSON.<T>parseObject(new String(bytes, java.nio.charset.StandardCharsets.UTF_8), type);
    }

    public static <T> T parseObject(String text, Class<T> clazz, ExtraProcessor processor, Feature... features) {
        return parseObject(text, (Type) clazz, processor);
    }

    public static <T> T parseObject(String text, Type type, ExtraProcessor processor, Feature... features) {
        ExtraProcessor previous = EXTRA.get();
        EXTRA.set(processor);
        try {
            return parseObject(text, type);
        } finally {
            EXTRA.set(previous);
        }
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("can not cast to JSONArray: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return parseObject(text, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        return GSON.toJson(object);
    }

    public static String toJSONString(Object object, boolean prettyFormat) {
        return prettyFormat ? PRETTY.toJson(object) : GSON.toJson(object);
    }

    /** The object as JSONObject / JSONArray (strings, numbers and booleans as they are). */
    public static Object toJSON(Object javaObject) {
        if (javaObject == null || javaObject instanceof JSON || javaObject instanceof String
                || javaObject instanceof Number || javaObject instanceof Boolean
                || javaObject instanceof Character) {
            return javaObject;
        }
        if (javaObject instanceof Enum) {
            return ((Enum<?>) javaObject).name();
        }
        return toTree(GSON.toJsonTree(javaObject));
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return cast(json, clazz);
    }

    // ---- the instance API of JSONObject and JSONArray ----

    public String toJSONString() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return cast(this, clazz);
    }

    public <T> T toJavaObject(Type type) {
        return cast(this, type);
    }

    public <T> T toJavaObject(TypeReference<T> typeReference) {
        return cast(this, typeReference.getType());
    }

    // ---- trees and conversions ----

    static JsonElement parseTree(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    static Object toTree(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.put(entry.getKey(), toTree(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JsonArray source = element.getAsJsonArray();
            JSONArray array = new JSONArray(source.size());
            for (JsonElement item : source) {
                array.add(toTree(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return number(primitive.getAsString());
        }
        return primitive.getAsString();
    }

    static Number number(String text) {
        if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
            return new BigDecimal(text);
        }
        BigInteger value = new BigInteger(text);
        if (value.bitLength() < 32) {
            return value.intValue();
        }
        if (value.bitLength() < 64) {
            return value.longValue();
        }
        return value;
    }

    /** A value of a tree (or any object) as the given type, the way the getters of JSONObject read it. */
    @SuppressWarnings("unchecked")
    static <T> T cast(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> raw = TypeToken.get(type).getRawType();
        if (type instanceof Class && raw.isInstance(value) && !raw.isPrimitive()) {
            return (T) value;
        }
        if (raw == String.class || raw.isPrimitive() || Number.class.isAssignableFrom(raw)
                || raw == Boolean.class || raw == Character.class || raw == Date.class) {
            return (T) castSimple(value, raw);
        }
        if (raw.isEnum() && !(value instanceof JSON)) {
            return (T) castEnum(value, raw);
        }
        try {
            if (value instanceof String) {
                return parseObject((String) value, type);
            }
            return GSON.fromJson(GSON.toJsonTree(value), type);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object castEnum(Object value, Class<?> raw) {
        Object[] constants = raw.getEnumConstants();
        if (value instanceof Number) {
            int ordinal = ((Number) value).intValue();
            return ordinal >= 0 && ordinal < constants.length ? constants[ordinal] : null;
        }
        String name = value.toString();
        return name.length() == 0 ? null : Enum.valueOf((Class) raw, name);
    }

    private static Object castSimple(Object value, Class<?> raw) {
        if (raw == String.class) {
            return castToString(value);
        }
        if (raw == Date.class) {
            Long time = castToLong(value);
            return time == null ? null : new Date(time);
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return castToBoolean(value);
        }
        if (raw == char.class || raw == Character.class) {
            String text = castToString(value);
            return text == null || text.length() == 0 ? null : text.charAt(0);
        }
        BigDecimal number = castToBigDecimal(value);
        if (number == null) {
            return null;
        }
        if (raw == int.class || raw == Integer.class) {
            return number.intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return number.longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return number.doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return number.floatValue();
        }
        if (raw == short.class || raw == Short.class) {
            return number.shortValue();
        }
        if (raw == byte.class || raw == Byte.class) {
            return number.byteValue();
        }
        if (raw == BigInteger.class) {
            return number.toBigInteger();
        }
        if (raw == Number.class || raw == BigDecimal.class) {
            return value instanceof Number ? value : number;
        }
        throw new JSONException("can not cast to " + raw.getName() + ": " + value);
    }

    static String castToString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof JSON || value instanceof Map || value instanceof Collection) {
            return toJSONString(value);
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    static Boolean castToBoolean(Object value) {
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        String text = value.toString().trim();
        if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
            return null;
        }
        if ("true".equalsIgnoreCase(text) || "1".equals(text) || "Y".equalsIgnoreCase(text)
                || "T".equals(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text) || "N".equalsIgnoreCase(text)
                || "F".equals(text)) {
            return Boolean.FALSE;
        }
        throw new JSONException("can not cast to boolean: " + text);
    }

    static BigDecimal castToBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        if (value instanceof Double || value instanceof Float) {
            return BigDecimal.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (value instanceof Date) {
            return BigDecimal.valueOf(((Date) value).getTime());
        }
        String text = value.toString().trim().replace(",", "");
        if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to number: " + text, e);
        }
    }

    static Integer castToInt(Object value) {
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.intValue();
    }

    static Long castToLong(Object value) {
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.longValue();
    }

    static Double castToDouble(Object value) {
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.doubleValue();
    }

    static Float castToFloat(Object value) {
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.floatValue();
    }

    // ---- field names and flags (@JSONField) ----

    static String jsonName(Field field) {
        JSONField annotation = field.getAnnotation(JSONField.class);
        if (annotation != null && annotation.name().length() > 0) {
            return annotation.name();
        }
        String property = propertyName(field);
        for (Method method : accessors(field, property)) {
            annotation = method.getAnnotation(JSONField.class);
            if (annotation != null && annotation.name().length() > 0) {
                return annotation.name();
            }
        }
        return property;
    }

    /** The bean property of a field: its own name, or "name" for a field "mName" with getName/setName. */
    private static String propertyName(Field field) {
        String name = field.getName();
        if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            String rest = name.substring(1);
            String property = Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
            for (Class<?> c = field.getDeclaringClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field other : c.getDeclaredFields()) {
                    if (other.getName().equals(property)) {
                        return name;
                    }
                }
            }
            for (Method method : field.getDeclaringClass().getDeclaredMethods()) {
                String methodName = method.getName();
                if (methodName.equals("get" + rest) || methodName.equals("set" + rest)
                        || methodName.equals("is" + rest)) {
                    return property;
                }
            }
        }
        return name;
    }

    private static List<Method> accessors(Field field, String property) {
        List<Method> found = new ArrayList<Method>();
        if (property.length() == 0) {
            return found;
        }
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : field.getDeclaringClass().getDeclaredMethods()) {
            String name = method.getName();
            if (name.equals("get" + suffix) || name.equals("set" + suffix) || name.equals("is" + suffix)) {
                found.add(method);
            }
        }
        return found;
    }

    private static boolean skipped(Field field, boolean serializing) {
        JSONField annotation = field.getAnnotation(JSONField.class);
        if (annotation != null && !(serializing ? annotation.serialize() : annotation.deserialize())) {
            return true;
        }
        for (Method method : accessors(field, propertyName(field))) {
            annotation = method.getAnnotation(JSONField.class);
            boolean getter = method.getParameterTypes().length == 0;
            if (annotation != null && getter == serializing
                    && !(serializing ? annotation.serialize() : annotation.deserialize())) {
                return true;
            }
        }
        return false;
    }

    private static final class Skip implements ExclusionStrategy {
        private final boolean serializing;
        private final Set<Field> hidden;

        Skip(boolean serializing, Set<Field> hidden) {
            this.serializing = serializing;
            this.hidden = hidden;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes attributes) {
            try {
                Field field = attributes.getDeclaringClass().getDeclaredField(attributes.getName());
                return hidden.contains(field) || skipped(field, serializing);
            } catch (NoSuchFieldException e) {
                return false;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    // ---- Gson adapters that make Gson read and write as the maker's library does ----

    private static Type elementType(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                Type argument = arguments[index];
                if (argument instanceof WildcardType) {
                    argument = ((WildcardType) argument).getUpperBounds()[0];
                }
                return argument;
            }
        }
        return Object.class;
    }

    private static boolean isBean(Class<?> raw) {
        if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface()
                || Modifier.isAbstract(raw.getModifiers()) || Map.class.isAssignableFrom(raw)
                || Collection.class.isAssignableFrom(raw)) {
            return false;
        }
        String name = raw.getName();
        return !(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("kotlin.") || name.startsWith("com.google.gson."));
    }

    private static final class Adapters implements TypeAdapterFactory {

        private final Set<Field> hidden;

        Adapters(Set<Field> hidden) {
            this.hidden = hidden;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> typeToken) {
            final Class<? super T> raw = typeToken.getRawType();
            final Type type = typeToken.getType();
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            if (JSON.class.isAssignableFrom(raw)) {
                return (TypeAdapter<T>) new TypeAdapter<JSON>() {
                    @Override
                    public void write(JsonWriter out, JSON value) throws IOException {
                        writeTree(gson, out, value);
                    }

                    @Override
                    public JSON read(JsonReader in) throws IOException {
                        Object value = toTree(elements.read(in));
                        if (value instanceof String && ((String) value).trim().length() > 0) {
                            value = JSON.parse((String) value);
                        }
                        // A subclass of JSONObject (a typed map of the caller's) is filled with the object's entries.
                        if (value instanceof JSONObject && !raw.isInstance(value) && JSONObject.class.isAssignableFrom(raw)) {
                            try {
                                JSONObject typed = (JSONObject) raw.getDeclaredConstructor().newInstance();
                                typed.putAll((JSONObject) value);
                                return typed;
                            } catch (Exception e) {
                                return null;
                            }
                        }
                        return raw.isInstance(value) ? (JSON) value : null;
                    }
                };
            }
            boolean untypedMap = (raw == Map.class || raw == HashMap.class || raw == LinkedHashMap.class)
                    && elementType(type, 1) == Object.class;
            boolean untypedList = (raw == List.class || raw == Collection.class || raw == ArrayList.class)
                    && elementType(type, 0) == Object.class;
            if (untypedMap || untypedList) {
                final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        delegate.write(out, value);
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        Object value = toTree(elements.read(in));
                        if (value == null || raw.isInstance(value)) {
                            return (T) value;
                        }
                        if (value instanceof JSONObject) {
                            return (T) (raw == HashMap.class ? new HashMap<String, Object>((JSONObject) value)
                                    : new LinkedHashMap<String, Object>((JSONObject) value));
                        }
                        if (value instanceof JSONArray) {
                            return (T) new ArrayList<Object>((JSONArray) value);
                        }
                        throw new JsonParseException("can not cast to " + raw.getName() + ": " + value);
                    }
                };
            }
            if (raw == String.class || raw.isPrimitive() || raw == Integer.class || raw == Long.class
                    || raw == Boolean.class || raw == Double.class || raw == Float.class
                    || raw == Short.class || raw == Byte.class || raw == BigDecimal.class
                    || raw == BigInteger.class || raw == Date.class) {
                final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        if (value instanceof Date) {
                            out.value(((Date) value).getTime());
                        } else {
                            delegate.write(out, value);
                        }
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        try {
                            return (T) castSimple(toTree(elements.read(in)), raw);
                        } catch (JSONException e) {
                            throw new JsonParseException(e.getMessage(), e);
                        }
                    }
                };
            }
            if (raw.isEnum()) {
                final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        delegate.write(out, value);
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        Object value = toTree(elements.read(in));
                        try {
                            return value == null ? null : (T) castEnum(value, raw);
                        } catch (IllegalArgumentException e) {
                            return null;
                        }
                    }
                };
            }
            if (isBean(raw)) {
                Set<Field> shadowed = new HashSet<Field>();
                Set<String> names = new HashSet<String>();
                for (Field field : fields(raw)) {
                    if (!hidden.contains(field) && !names.add(jsonName(field))) {
                        shadowed.add(field);
                    }
                }
                if (!shadowed.isEmpty()) {
                    shadowed.addAll(hidden);
                    return builder(shadowed).create().getAdapter(typeToken);
                }
                final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        delegate.write(out, value);
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            return null;
                        }
                        JsonElement element = elements.read(in);
                        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                                && element.getAsString().trim().length() == 0) {
                            return null;
                        }
                        T object = delegate.fromJsonTree(element);
                        if (object != null && element.isJsonObject()) {
                            fillUntyped(object, element.getAsJsonObject(), typeToken.getType());
                        }
                        return object;
                    }
                };
            }
            return null;
        }
    }

    /**
     * Fields declared Object take JSONObject / JSONArray / Integer values (Gson alone would give its
     * own maps and doubles); keys that no field takes go to the ExtraProcessor of the call.
     */
    private static void fillUntyped(Object object, JsonObject source, Type type) {
        ExtraProcessor processor = EXTRA.get();
        Set<String> names = new HashSet<String>();
        for (Field field : fields(object.getClass())) {
            String name = jsonName(field);
            names.add(name);
            // A type parameter counts only where the object's class leaves it open (a field "T data"
            // of a class that extends Response<Data> is typed, and Gson has read it as Data).
            Type declared = field.getGenericType();
            if (declared instanceof TypeVariable) {
                declared = resolve(object.getClass(), (TypeVariable<?>) declared);
            }
            // ... or where the type read gives it (a field ResultModel<Data> of an answer class).
            if (declared instanceof TypeVariable && type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == ((TypeVariable<?>) declared).getGenericDeclaration()) {
                TypeVariable<?>[] parameters = ((Class<?>) ((ParameterizedType) type).getRawType()).getTypeParameters();
                for (int i = 0; i < parameters.length; i++) {
                    if (parameters[i].equals(declared)) {
                        declared = ((ParameterizedType) type).getActualTypeArguments()[i];
                    }
                }
            }
            boolean untyped = declared == Object.class || declared instanceof TypeVariable;
            if (untyped && source.has(name) && !skipped(field, false)) {
                try {
                    field.setAccessible(true);
                    field.set(object, toTree(source.get(name)));
                } catch (Exception e) {
                    throw new JSONException("can not set " + field.getName(), e);
                }
            }
        }
        if (processor != null) {
            for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
                if (!names.contains(entry.getKey())) {
                    processor.processExtra(object, entry.getKey(), toTree(entry.getValue()));
                }
            }
        }
    }

    /** The type argument that clazz (or a class between it and the declaring class) gives a class's type parameter. */
    private static Type resolve(Class<?> clazz, TypeVariable<?> variable) {
        if (!(variable.getGenericDeclaration() instanceof Class)) {
            return variable;
        }
        Class<?> owner = (Class<?>) variable.getGenericDeclaration();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getSuperclass() == owner && c.getGenericSuperclass() instanceof ParameterizedType) {
                TypeVariable<?>[] parameters = owner.getTypeParameters();
                Type[] arguments = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
                for (int i = 0; i < parameters.length; i++) {
                    if (parameters[i].equals(variable)) {
                        return arguments[i] instanceof TypeVariable && c != clazz
                                ? resolve(clazz, (TypeVariable<?>) arguments[i]) : arguments[i];
                    }
                }
            }
        }
        return variable;
    }

    @SuppressWarnings("unchecked")
    private static void writeTree(Gson gson, JsonWriter out, JSON value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        if (value instanceof JSONObject) {
            out.beginObject();
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                out.name(String.valueOf(entry.getKey()));
                writeValue(gson, out, entry.getValue());
            }
            out.endObject();
        } else {
            out.beginArray();
            for (Object item : (JSONArray) value) {
                writeValue(gson, out, item);
            }
            out.endArray();
        }
    }

    @SuppressWarnings("unchecked")
    private static void writeValue(Gson gson, JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((TypeAdapter<Object>) gson.getAdapter(value.getClass())).write(out, value);
        }
    }
}
