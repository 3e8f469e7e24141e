/* Stand-in for the Weex engine: keeps the modules and components the app registers by name and
 * dispatches a page's call "module.method" with JSON arguments to the module's annotated method;
 * a callback argument (a callback id) answers through WXSDKManager to the instance. */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.SimpleJSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new LinkedHashMap<>();
    private static final Map<String, Class<?>> components = new LinkedHashMap<>();
    private static volatile boolean initialized;

    /** A module that frees what it holds when its page goes. */
    public static abstract class DestroyableModule extends WXModule implements Destroyable {
    }

    public static void initialize(Application application, InitConfig config) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        return registerModule(moduleName, moduleClass, false);
    }

    public static synchronized boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass, boolean global) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name or class is null");
        }
        modules.put(moduleName, moduleClass);
        return true;
    }

    /** The minified name some callers use for {@link #registerModule(String, Class)}. */
    public static boolean a(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        return registerModule(moduleName, moduleClass);
    }

    public static synchronized boolean registerComponent(String type, Class<?> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component type or class is null");
        }
        components.put(type, componentClass);
        return true;
    }

    public static synchronized Class<? extends WXModule> getModuleClass(String moduleName) {
        return modules.get(moduleName);
    }

    public static synchronized Class<?> getComponentClass(String type) {
        return components.get(type);
    }

    public static void reload() {
    }

    /**
     * Calls method of the named module for the instance with the JSON arguments; returns what the
     * method returns. Throws WXException when the module or method is unknown.
     */
    public static Object callModuleMethod(WXSDKInstance instance, String moduleName, String methodName, JSONArray args) throws WXException {
        Class<? extends WXModule> cls = getModuleClass(moduleName);
        if (cls == null) throw new WXException("no module " + moduleName);
        Method method = findMethod(cls, methodName);
        if (method == null) throw new WXException("no method " + moduleName + "." + methodName);
        try {
            WXModule module = instance != null ? instance.module(moduleName, cls) : cls.newInstance();
            module.mWXSDKInstance = instance;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Object arg = args != null && i < args.length() ? args.opt(i) : null;
                values[i] = convert(instance, types[i], arg == JSONObject.NULL ? null : arg);
            }
            method.setAccessible(true);
            return method.invoke(module, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new WXException(String.valueOf(cause));
        } catch (InstantiationException | IllegalAccessException e) {
            throw new WXException(e.toString());
        }
    }

    private static Method findMethod(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                JSMethod js = m.getAnnotation(JSMethod.class);
                boolean exported = js != null || m.getAnnotation(WXModuleAnno.class) != null;
                String exportedName = js != null && !"_".equals(js.alias()) ? js.alias() : m.getName();
                if (exported && exportedName.equals(name)) return m;
            }
        }
        return null;
    }

    private static Object convert(WXSDKInstance instance, Class<?> type, Object arg) throws WXException {
        if (type == JSCallback.class) {
            return arg == null ? null : new SimpleJSCallback(instance == null ? null : instance.getInstanceId(), String.valueOf(arg));
        }
        if (type == String.class) {
            return arg == null ? null : arg.toString();
        }
        if (type == int.class || type == Integer.class) {
            return arg instanceof Number ? ((Number) arg).intValue() : arg == null ? (type == int.class ? 0 : null) : Integer.parseInt(arg.toString());
        }
        if (type == long.class || type == Long.class) {
            return arg instanceof Number ? ((Number) arg).longValue() : arg == null ? (type == long.class ? 0L : null) : Long.parseLong(arg.toString());
        }
        if (type == double.class || type == Double.class) {
            return arg instanceof Number ? ((Number) arg).doubleValue() : arg == null ? (type == double.class ? 0d : null) : Double.parseDouble(arg.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            return arg instanceof Boolean ? arg : arg == null ? (type == boolean.class ? false : null) : Boolean.parseBoolean(arg.toString());
        }
        if (arg == null) return null;
        if (type.isInstance(arg)) return arg;
        Object plain = toPlain(arg);
        if (type.isInstance(plain)) return plain;
        if (plain instanceof Map) {
            try {
                return type.getConstructor(Map.class).newInstance(plain);
            } catch (Exception e) {
                throw new WXException("cannot pass " + arg + " as " + type.getName());
            }
        }
        throw new WXException("cannot pass " + arg + " as " + type.getName());
    }

    private static Object toPlain(Object arg) {
        if (arg instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject json = (JSONObject) arg;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.opt(key);
                map.put(key, value == JSONObject.NULL ? null : toPlain(value));
            }
            return map;
        }
        if (arg instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) arg;
            for (int i = 0; i < array.length(); i++) {
                Object value = array.opt(i);
                list.add(value == JSONObject.NULL ? null : toPlain(value));
            }
            return list;
        }
        return arg;
    }
}
