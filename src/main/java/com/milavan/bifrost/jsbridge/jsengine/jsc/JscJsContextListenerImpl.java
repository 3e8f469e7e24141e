/*
 * Wraps one JSContext for the bridge and the JS objects it exposes to native code. initJsContext
 * creates the context; evaluateJs runs a script after resetting the global
 * bifrostContext_04123ec55fb343d9 to null, and initJSObject then reads that global, so it sees the
 * script's object only after evaluation. Per-manager objects taken from that global and the JS
 * functions found on them are cached in two maps keyed by manager name, and invokeJSFunction uses
 * them to call a callback and return its result as JSON. garbageCollect empties both caches, lets
 * the function listener release what it holds, collects the context and removes the exception
 * handler.
 */
package com.milavan.bifrost.jsbridge.jsengine.jsc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.util.BifrostMonitorHelper;
import android.jsc.JSContext;
import android.jsc.JSException;
import android.jsc.JSFunction;
import android.jsc.JSObject;
import android.jsc.JSValue;

import java.util.HashMap;
import java.util.Map;

/**
 * js上下文执行的初始化监听器，使用JSC实现
 *
 * 如，getJSContext()获取jscontext上下文，initJsContext()初始化jscontext上下文，garbageCollect()回收js上下文
 *
 */

public class JscJsContextListenerImpl implements JsContextListener {

    /**
     * Null until initJsContext; most methods guard against that.
     */
    private JSContext mJSContext;
    /**
     * May hold null values for managers not found; getManagerContext treats a null entry as a miss
     * and looks again.
     */
    private Map<String,JSObject> mManagerContextMap = new HashMap<String,JSObject>();
    /**
     * Manager name to callback name to function; invokeJSFunction expects addManagerContext to
     * have put an inner map for the manager first.
     */
    private Map<String,Map<String,JSFunction>> mManagerFunctionMap =
            new HashMap<String,Map<String,JSFunction>>();
    private JSObject mNativeModuleInterface ;
    private String TAG = this.getClass().getSimpleName();
    private String mJSThreadName;

    private JscJsFunctionListenerImpl mJsFunctionListener;

    /**
     * 初始化上下文
     * @param context native层的context上下文
     * @param jsThreadName 当前js执行环境名称
     */
    @Override
    public void initJsContext(Context context,String jsThreadName, Bundle metaBundle) {
        // Each call replaces the context; the caches are not cleared here, only in garbageCollect.
        mJSContext = new JSContext();
        mJSThreadName = jsThreadName;

        BifrostMonitorHelper.getInstance().jsContextInitComplete(jsThreadName);

        Log.i(TAG,jsThreadName + "(jsThread) jscontext create success");
    }

    /**
     * jsc独有方法，用来获取app管理的总的上下文
     * @return JSContext
     */
    public JSContext getJSContext(){
        return mJSContext;
    }


    /**
     * 初始化js全局变量
     */
    @Override
    public void initJSObject() {
        if(mJSContext == null){
            Log.w(TAG,"init jsEnventManager error,jscontext cant be null!");
            return;
        }
        //获取全局的nativeModuleInterface算子
        JSValue moduleInterface = mJSContext.property("bifrostContext_04123ec55fb343d9");
        // Stays null when the global is missing, which makes every later manager lookup return
        // null.
        mNativeModuleInterface = (moduleInterface == null ? null : moduleInterface.toObject());

        // getJsFunctionListener returns null until this point.
        mJsFunctionListener = new JscJsFunctionListenerImpl(this);
        Log.i(TAG,"initJSObject success");
    }

    @Override
    public void setJsContextInitListener(JSBridge.JsContextInitListener listener) {

    }

    /**
     * jsc的对JS执行中的异常捕获
     * @param exceptionHandler 异常回调
     */
    @Override
    public void setExceptionHandler(final JSBridge.Builder.ExceptionHandler exceptionHandler) {
        // Needs initJsContext to have run, as mJSContext is used without a null check; each JS
        // exception is sent to both the log and the exception callback.
        mJSContext.setExceptionHandler(new JSContext.IJSExceptionHandler() {
            @Override
            public void handle(JSException exception) {
                if (null != exceptionHandler) {
                    exceptionHandler.jsLogHandler(TAG+"_exception:"+exception);
                    exceptionHandler.jsExceptionHandler(exception.stack() + exception.toString());
                }
            }
        });
    }

    @Override
    public void evaluateJs(String jsString) {
        if (mJSContext != null) {
            // The prepended declaration resets the global before the script runs, so the script
            // itself must assign it for initJSObject to find it.
            mJSContext.evaluateScript("var bifrostContext_04123ec55fb343d9 = null;"+jsString);
        }else {
            return;
        }
        Log.i(TAG,"evaluate js success");
    }

    /**
     * 每次context销毁之后，需要清除jscontext的异常handler
     */
    @Override
    public void clearExceptionHandler() {
        if (mJSContext != null)
            mJSContext.clearExceptionHandler();
    }

    /**
     * 每次在context销毁时候执行
     */
    @Override
    public void garbageCollect() {
        // The function listener releases its JSC-held objects before the caches are cleared and
        // the context is collected; the exception handler is cleared whether or not a context
        // exists.
        if(mJSContext != null){
            //删除保存的function列表，里面保存的是jsc持有的对象
            if(mJsFunctionListener != null){
                mJsFunctionListener.garbageCollect();
            }
            //清空所有管理的function和context列表
            mManagerContextMap.clear();
            mManagerFunctionMap.clear();
            mJSContext.garbageCollect();
        }
        clearExceptionHandler();
        Log.i(TAG,"JSC garbageCollect");
    }

    /**
     * 根据模块名和索引值，取出对应的算子
     * @param managerName 模块名
     * @param key 方法索引，也就是js方法回执函数名
     */
    @Override
    public Object getPropertyObjectByKey(String managerName, String key) {
        // Null when the manager or property is missing; otherwise JSC converts the value to a Java
        // object.
        JSValue value = getPropertyJSValueByKey(managerName,key);
        if(value == null){
            return null;
        }
        return value.toJavaObject();
    }

    /**
     * 根据模块名和索引值，从js的上下文环境中取对应的jsvalue算子
     * @param managerName 模块名
     * @param key 模块回调函数名
     * @return jsval
     */
    private JSValue getPropertyJSValueByKey(String managerName, String key){
        JSObject managerContext = getManagerContext(managerName);
        if(managerContext == null){
            return null;
        }
        JSValue propertyObject = managerContext.property(key);
        return propertyObject;
    }

    /**
     * 获取模块名jsobject
     * @param managerName 模块名
     * @return 返回jsobject
     */
    public JSObject getManagerContext(String managerName){
        //先从缓存中取，有的话以缓存为准
        JSObject managerContext = mManagerContextMap.get(managerName);
        // Only a non-null cached object is returned; a cached null falls through to a fresh
        // lookup.
        if(managerContext != null){
            return managerContext;
        }

        //否则，从js上下文中取出新的，并重新保存
        if(!(managerName == null || managerName.length() == 0)){
            // Reads the manager as a property of the object taken in initJSObject, so it fails
            // quietly until that has run.
            JSValue manager =
                    this.mNativeModuleInterface == null ?
                            null : this.mNativeModuleInterface.property(managerName);
            managerContext = manager == null ? null : manager.toObject();
            // Cached even when null, so a later successful lookup overwrites it.
            mManagerContextMap.put(managerName,managerContext);
        }

        return managerContext;
    }


    /**
     * jsc调用js里面方法的能力
     * @param managerName 模块名
     * @param callbackName js回调方法名字
     * @param params 回调方法参数
     * @return 调用结果的JSON字符串
     */
    @Override
    public String invokeJSFunction(String managerName, String callbackName, Object... params) {
        JSFunction jscFunction = null;
        //findInCache
        Map<String,JSFunction> methodCallbackMap = mManagerFunctionMap.get(managerName);
        // After clearFunctionMap the inner map is null, so addManagerContext must run again before
        // invoking for that manager.
        jscFunction = methodCallbackMap.get(callbackName);

        //如果没有缓存，从全局上下文中查找并重新保存
        if(jscFunction == null){
            JSValue callback = getPropertyJSValueByKey(managerName,callbackName);
            //地址缓存
            jscFunction = valueToFunction(callback);
            // valueToFunction returns null for missing or non-function values, and that null is
            // stored, so the next call looks the property up again.
            methodCallbackMap.put(callbackName,jscFunction);
        }
        if(jscFunction == null){
            return null;
        }
        // Called with a null receiver; the params are passed through as the function's arguments.
        JSValue jsonValue = jscFunction.call(null,params);
        if(jsonValue == null){
            return null;
        }
        return jsonValue.toJSON();
    }

    /**
     * 清除模块名对应的function缓存
     * @param managerName 模块名
     */
    @Override
    public void clearFunctionMap(String managerName) {
        Map<String,JSFunction> functionMap = null;
        functionMap = mManagerFunctionMap.get(managerName);
        if(functionMap != null){
            // Keeps the key but sets the inner map to null rather than emptying it.
            mManagerFunctionMap.put(managerName,null);
        }
    }

    @Override
    public JsFunctionListener getJsFunctionListener() {
        return mJsFunctionListener;
    }

    @Override
    public void addManagerContext(String managerName) {
        // Replaces any existing inner map, dropping every function cached for that manager.
        mManagerFunctionMap.put(managerName,new HashMap<String, JSFunction>());
    }

    @Override
    public String getJSThreadName() {
        return mJSThreadName;
    }


    /**
     * Gives null for a null or undefined value or a non-function object; otherwise converts it
     * with toFunction.
     */
    public static JSFunction valueToFunction(JSValue jsVal) {
        if (null == jsVal){
            return null;
        }
        if (jsVal.isUndefined().booleanValue()) {
            return null;
        }
        if (jsVal.toObject().isFunction()) {
            JSFunction jsFunction = jsVal.toFunction();
            return jsFunction;
        }
        return null;
    }

}
