/*
 * Turns a JSON rule into a runtime method hook that logs either a method's arguments or its return
 * value through TLog. create reads the rule, loads the target class and each parameter class, and
 * builds MethodParam or MethodResult descriptors. hook then installs a Dexposed callback on the
 * method whose parameter types match those classes. On each call, the callback copies the live
 * arguments or result into the shared descriptors while holding a lock on the manager, converts
 * them to string maps with AOPUtils, and logs them as JSON. If any class is still unresolved, hook
 * retries loading the parameter classes instead, and the method is hooked only once every class
 * resolves.
 */
package com.taobao.tao.log.aop;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dexposed.XC_MethodHook;
import com.taobao.android.dexposed.XposedBridge;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodManager {
    /**
     * Describes one parameter of the hooked method: its declared class, how its value is
     * converted, and the latest argument passed in.
     */
    public static class MethodParam {
        /**
         * When false, toInfoMap returns null, so this argument is never logged.
         */
        boolean needValue = false;
        String bundleName;
        String className;
        ParamsType type;
        Class<?> targetClass;
        Object value;

        private MethodParam() {
        }

        public Map<String, String> toInfoMap() {
            Map<String, String> map = null;
            // Yields null unless there is a value, the parameter class has been resolved and the
            // rule asked for the value.
            if (!(this.value == null || this.targetClass == null || !this.needValue)) {
                switch (this.type) {
                    case BASICTYPE:
                        map = AOPUtils.basicToMap(this.value);
                        break;
                    case ARRAYTYPE:
                        // ARRAYTYPE is converted only when the runtime value really is an array;
                        // any other value gives a null map.
                        if (this.value.getClass().isArray()) {
                            map = AOPUtils.arrayToMap(this.value);
                            break;
                        }
                        break;
                    case COLLECTIONTYPE:
                        map = AOPUtils.collectionToMap(this.value);
                        break;
                    case OBJECTTYPE:
                        map = AOPUtils.objectToMap(this.value);
                        break;
                }
            }
            return map;
        }

        public MethodParam setValue(Object obj) {
            this.value = obj;
            return this;
        }

        public boolean isClassResolved() {
            return this.targetClass != null;
        }

        /**
         * A missing isNeedValue or paramType fails when unboxed, and the exception is swallowed,
         * so null is returned. targetClass is left unset here and is filled in by create.
         */
        public static MethodParam fromJson(JSONObject json) {
            MethodParam methodParam = null;
            if (json != null) {
                try {
                    String className = json.getString("className");
                    // bundleName is optional and stays null when absent.
                    String bundleName = json.containsKey("bundleName") ? json.getString("bundleName") : null;
                    MethodParam parsed = new MethodParam();
                    parsed.className = className;
                    parsed.bundleName = bundleName;
                    parsed.needValue = json.getBoolean("isNeedValue");
                    parsed.type = ParamsType.fromType(json.getInteger("paramType"));
                    methodParam = parsed;
                } catch (Exception e) {
                }
            }
            return methodParam;
        }
    }

    /**
     * Describes the return value to log; unlike MethodParam it has no needValue flag, so any
     * non-null result is converted.
     */
    public static class MethodResult {
        ParamsType type;
        Object value;

        public Map<String, String> toInfoMap() {
            Map<String, String> map = null;
            if (this.value != null) {
                switch (this.type) {
                    case BASICTYPE:
                        map = AOPUtils.basicToMap(this.value);
                        break;
                    case ARRAYTYPE:
                        if (this.value.getClass().isArray()) {
                            map = AOPUtils.arrayToMap(this.value);
                            break;
                        }
                        break;
                    case COLLECTIONTYPE:
                        map = AOPUtils.collectionToMap(this.value);
                        break;
                    case OBJECTTYPE:
                        map = AOPUtils.objectToMap(this.value);
                        break;
                }
            }
            return map;
        }

        public static MethodResult fromJson(JSONObject json) {
            MethodResult methodResult = null;
            if (json != null) {
                try {
                    MethodResult parsed = new MethodResult();
                    // Only paramType is read; if it is missing, the stack trace is printed and
                    // null is returned.
                    parsed.type = ParamsType.fromType(json.getInteger("paramType"));
                    methodResult = parsed;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return methodResult;
        }

        public MethodResult setValue(Object obj) {
            this.value = obj;
            return this;
        }
    }

    private Context context;
    private String bundleName;
    private XC_MethodHook.Unhook unhook;
    /**
     * Kept in the hooked method's declared parameter order, because the same list builds the hook
     * signature and is paired by index with the live arguments.
     */
    private List<MethodParam> params = new ArrayList();
    String className;
    /**
     * Read from isReturn; true logs the result after the call, false logs the arguments before it.
     */
    private boolean returnRequired;
    MethodResult result;
    private Map<String, String> logExtras;
    private Class<?> targetClass;
    String methodName;
    String tag;

    /**
     * Pairs each descriptor with the argument at the same index; a null or empty array leaves the
     * earlier values in place.
     */
    public void setParamValues(Object[] values) {
        if (values != null && values.length != 0) {
            for (int i = 0; i < this.params.size(); i++) {
                this.params.get(i).setValue(values[i]);
            }
        }
    }

    /**
     * Returns null when json is null or when any Throwable occurs while parsing or loading
     * classes.
     */
    public static MethodManager create(Context context, JSONObject json, Map<String, String> extras) {
        MethodManager methodManager = null;
        if (json != null) {
            try {
                MethodManager created = new MethodManager();
                created.logExtras = extras;
                created.context = context;
                created.tag = json.getString("tag");
                created.bundleName = json.getString("bundleName");
                created.className = json.getString("className");
                created.methodName = json.getString("methodName");
                created.returnRequired = json.getBoolean("isReturn");
                // An empty or missing tag falls back to a fixed default log tag.
                if (TextUtils.isEmpty(created.tag)) {
                    created.tag = "AOP_ONLINE";
                }
                // May be null if the class cannot be loaded; isReadyToHook then keeps hook from
                // installing anything.
                created.targetClass = ClassLoaderHelper.loadClass(context, created.className, created.bundleName, created);
                if (created.returnRequired) {
                    created.result = MethodResult.fromJson(json.getJSONObject("result"));
                }
                // An entry that MethodParam.fromJson cannot parse comes back null, the field write
                // on it throws, and create returns null.
                JSONArray paramArray = json.getJSONArray("params");
                if (paramArray != null && paramArray.size() != 0) {
                    for (int i = 0; i < paramArray.size(); i++) {
                        MethodParam param = MethodParam.fromJson(paramArray.getJSONObject(i));
                        // May stay null for now; resolveParams tries again later before the method
                        // is hooked.
                        param.targetClass = ClassLoaderHelper.loadParamClass(context, param, created);
                        created.params.add(param);
                    }
                }
                methodManager = created;
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
        return methodManager;
    }

    /**
     * Returns true only when a hook was installed by this call.
     */
    public boolean hook() {
        if (isReadyToHook()) {
            // Result mode returns on both success and failure, so the code after this block runs
            // only in argument mode.
            if (this.returnRequired) {
                try {
                    int size = this.params.size();
                    // parameter types followed by the hook callback
                    Object[] hookArgs = new Object[(size + 1)];
                    for (int i = 0; i < size; i++) {
                        hookArgs[i] = this.params.get(i).targetClass;
                    }
                    hookArgs[size] = new XC_MethodHook() {
                        @Override
                        protected void afterHookedMethod(XC_MethodHook.MethodHookParam methodHookParam) throws Throwable {
                            try {
                                MethodResult methodResult = MethodManager.this.result;
                                Map infoMap;
                                // The result is stored in the one shared MethodResult, so the lock
                                // keeps each call's set and conversion together when calls run
                                // concurrently.
                                synchronized (MethodManager.this) {
                                    infoMap = methodResult != null ? methodResult.setValue(methodHookParam.getResult()).toInfoMap() : null;
                                }
                                if (infoMap != null) {
                                    // For example, className com.example.Foo and methodName bar
                                    // give the entry information = "com.example.Foo:bar".
                                    infoMap.put("information", MethodManager.this.className + ":" + MethodManager.this.methodName);
                                    TLog.log(MethodManager.this.tag, JSON.toJSONString(infoMap));
                                    return;
                                }
                                // Reached when there is no result descriptor, or when the result
                                // or its conversion is null.
                                TLog.log(MethodManager.this.tag, "className:", MethodManager.this.className, "methodName:", MethodManager.this.methodName, "the result value is null!");
                            } catch (Throwable error) {
                            }
                        }
                    };
                    // findAndHookMethod takes the parameter types followed by the callback as the
                    // last element. If no method has exactly that signature it throws, and the
                    // failure is handled below.
                    this.unhook = XposedBridge.findAndHookMethod(this.targetClass, this.methodName, hookArgs);
                    return true;
                } catch (Throwable error) {
                    // The failure is reported with the exception message, a fixed content string
                    // and the class and method names.
                    String message = error != null ? error.getMessage() : null;
                    JSONObject content = new JSONObject();
                    content.put("content", "\u8be5\u65b9\u6cd5\u6ca1\u6709\u627e\u5230\uff01");
                    content.put("className", this.className);
                    content.put("methodName", this.methodName);
                    TLogResponseUtils.sendResponse(14, message, "1", this.logExtras, false, content);
                    return false;
                }
            }
            try {
                int size = this.params.size();
                // parameter types followed by the hook callback
                Object[] hookArgs = new Object[(size + 1)];
                for (int i = 0; i < size; i++) {
                    hookArgs[i] = this.params.get(i).targetClass;
                }
                hookArgs[size] = new XC_MethodHook() {
                    @Override
                    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam methodHookParam) throws Throwable {
                        try {
                            Map paramInfo;
                            synchronized (MethodManager.this) {
                                // The lock keeps each call's argument values and their conversion
                                // together, because the descriptors are shared by all calls.
                                MethodManager.this.setParamValues(methodHookParam.args);
                                paramInfo = MethodManager.this.collectParamInfo();
                            }
                            if (paramInfo != null) {
                                Map hashMap = new HashMap();
                                hashMap.put("className", MethodManager.this.className);
                                hashMap.put("methodName", MethodManager.this.methodName);
                                // In argument mode, class and method are nested as a map under
                                // information, not joined into one string as in result mode.
                                paramInfo.put("information", hashMap);
                                TLog.log(MethodManager.this.tag, JSON.toJSONString(paramInfo));
                                return;
                            }
                            TLog.log(MethodManager.this.tag, "className:", MethodManager.this.className, "methodName:", MethodManager.this.methodName, "the params value is null!");
                        } catch (Throwable error) {
                        }
                    }
                };
                this.unhook = XposedBridge.findAndHookMethod(this.targetClass, this.methodName, hookArgs);
                return true;
            } catch (Throwable error) {
                String message = error != null ? error.getMessage() : null;
                JSONObject content = new JSONObject();
                content.put("content", "\u8be5\u65b9\u6cd5\u6ca1\u6709\u627e\u5230\uff01");
                content.put("className", this.className);
                content.put("methodName", this.methodName);
                TLogResponseUtils.sendResponse(14, message, "1", this.logExtras, false, content);
                return false;
            }
        } else {
            // When not ready, loading is retried. resolveParams calls hook itself if everything
            // now resolves, but this call still returns false.
            resolveParams();
            return false;
        }
    }

    /**
     * Returns true whenever a hook handle exists; the handle is kept afterwards, so repeated calls
     * also return true.
     */
    public boolean unhookMethod() {
        if (this.unhook != null) {
            this.unhook.unhook();
            return true;
        }
        return false;
    }

    /**
     * Keys are 1-based positions that count skipped parameters. With three parameters where the
     * second yields null, the keys are params:1 and params:3.
     */
    final Map<String, Map<String, String>> collectParamInfo() {
        Map map = new HashMap();
        int i = 1;
        for (MethodParam methodParam : this.params) {
            Map<String, String> infoMap = methodParam.toInfoMap();
            if (infoMap != null) {
                map.put("params:" + i, infoMap);
            }
            i++;
        }
        return map;
    }

    /**
     * Ready only when the target class is loaded and every parameter class has resolved; with no
     * parameters, only the target class is needed.
     */
    private boolean isReadyToHook() {
        boolean ready = true;
        boolean allResolved = true;
        for (MethodParam methodParam : this.params) {
            int i;
            if (!allResolved || !methodParam.isClassResolved()) {
                i = 0;
            } else {
                i = 1;
            }
            if (i == 0) {
                ready = false;
                break;
            }
        }
        if (this.targetClass == null) {
            return false;
        }
        return ready;
    }

    /**
     * Only unresolved parameters are reloaded. While the target class is still null, isReadyToHook
     * stays false, so this never calls hook and never re-enters itself.
     */
    private void resolveParams() {
        for (MethodParam methodParam : this.params) {
            if (!methodParam.isClassResolved()) {
                methodParam.targetClass = ClassLoaderHelper.loadParamClass(this.context, methodParam, this);
            }
        }
        if (isReadyToHook()) {
            hook();
        }
    }

    /**
     * Private, so instances come only from create.
     */
    private MethodManager() {
    }
}
