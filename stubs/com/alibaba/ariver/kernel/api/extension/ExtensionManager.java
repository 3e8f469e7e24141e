/* Stand-in for the mini-app kernel's extension registry: keeps the bridge extensions the app
 * registers and dispatches a mini app's call by action name with JSON parameters to the
 * extension's @ActionFilter method, binding its parameters by their annotations (a JSON value in
 * the parameter's form: arrays, org.json objects, classes) and handing the answer to the callback. */
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExtensionManager {

    private static final ExtensionManager INSTANCE = new ExtensionManager();
    private final List<BridgeExtension> extensions = new ArrayList<>();
    private final com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry extensionRegistry =
            new com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry();

    public static ExtensionManager getInstance() {
        return INSTANCE;
    }

    /** Where extension classes are registered for a node type. */
    public com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry getExtensionRegistry() {
        return extensionRegistry;
    }

    public synchronized void register(Class<? extends BridgeExtension> extensionClass) {
        for (BridgeExtension e : extensions) {
            if (e.getClass() == extensionClass) return;
        }
        try {
            BridgeExtension extension = extensionClass.newInstance();
            extension.onInitialized();
            extensions.add(extension);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + extensionClass.getName(), e);
        }
    }

    /** Adds an extension to the kernel's extension points (ExtensionPoint calls it for the point's interface). */
    public <T extends Extension> void registerExtensionByPoint(com.alibaba.ariver.kernel.api.node.Node node, Class<T> point, T extension) {
        ExtensionPoint.register(extension);
    }

    public synchronized void unregisterAll() {
        for (BridgeExtension e : extensions) e.onFinalized();
        extensions.clear();
    }

    /**
     * Calls the action on the extension that has it. Returns false (after answering NOT_FOUND)
     * when no registered extension has the action.
     */
    public boolean callAction(String action, JSONObject params, App app, Page page, ApiContext apiContext, BridgeCallback callback) {
        BridgeExtension target = null;
        Method method = null;
        synchronized (this) {
            for (BridgeExtension e : extensions) {
                for (Method m : e.getClass().getMethods()) {
                    ActionFilter filter = m.getAnnotation(ActionFilter.class);
                    if (filter != null && action.equals(filter.value().isEmpty() ? m.getName() : filter.value())) {
                        target = e;
                        method = m;
                        break;
                    }
                }
                if (method != null) break;
            }
        }
        if (method == null) {
            if (callback != null) callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
            return false;
        }
        JSONObject request = params == null ? new JSONObject() : params;
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = bind(types[i], annotations[i], request, app, page, apiContext, callback);
        }
        try {
            Object result = method.invoke(target, values);
            if (result instanceof BridgeResponse && callback != null) {
                callback.sendBridgeResponse((BridgeResponse) result);
            } else if (result instanceof JSONObject && callback != null) {
                callback.sendJSONResponse((JSONObject) result);
            }
            return true;
        } catch (InvocationTargetException | IllegalAccessException e) {
            if (callback != null) callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return true;
        }
    }

    private static Object bind(Class<?> type, Annotation[] annotations, JSONObject request, App app, Page page,
                               ApiContext apiContext, BridgeCallback callback) {
        for (Annotation a : annotations) {
            if (a instanceof BindingCallback) return callback;
            if (a instanceof BindingApiContext) return apiContext;
            if (a instanceof BindingRequest) return adapt(type, request);
            if (a instanceof BindingNode) {
                Class<?> nodeType = ((BindingNode) a).value();
                if (nodeType == App.class) return app != null ? app : page != null ? page.getApp() : null;
                if (nodeType == Page.class) return page != null ? page : app != null ? app.getActivePage() : null;
                return null;
            }
            if (a instanceof BindingParam) {
                BindingParam p = (BindingParam) a;
                Object value = null;
                for (String name : p.value()) {
                    if (request.containsKey(name)) {
                        value = request.get(name);
                        break;
                    }
                }
                return convert(type, value, p);
            }
        }
        return null;
    }

    private static Object convert(Class<?> type, Object value, BindingParam p) {
        if (type == boolean.class || type == Boolean.class) {
            return value == null ? p.booleanDefault() : value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : value == null ? p.intDefault() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : value == null ? p.longDefault() : Long.parseLong(value.toString());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : value == null ? p.floatDefault() : Float.parseFloat(value.toString());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : value == null ? p.doubleDefault() : Double.parseDouble(value.toString());
        }
        if (type == String.class) {
            return value == null ? (p.stringDefault().isEmpty() ? null : p.stringDefault()) : value.toString();
        }
        return adapt(type, value);
    }

    /** A JSON value in the parameter's own form: an array from a JSON array, an org.json object,
     * or the parameter's class read from a JSON object. */
    private static Object adapt(Class<?> type, Object value) {
        if (value == null || type.isInstance(value)) return value;
        if (type.isArray() && value instanceof List) {
            List<?> list = (List<?>) value;
            Object array = java.lang.reflect.Array.newInstance(type.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                java.lang.reflect.Array.set(array, i, type.getComponentType() == String.class && item != null ? item.toString() : item);
            }
            return array;
        }
        try {
            if (type == org.json.JSONObject.class) return new org.json.JSONObject(com.alibaba.fastjson.JSON.toJSONString(value));
        } catch (org.json.JSONException e) {
            return null;
        }
        if (value instanceof java.util.Map) return com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(value), type);
        return value;
    }
}
