/*
 * Exposes native managers to script by binding Java callbacks as JavaScript functions on
 * per-manager objects in a JSI context. Script can use these functions to send events, return
 * async results, or call native methods synchronously or asynchronously. Each registration method
 * stores the manager in a shared map keyed by manager name, wraps a JSCallback in a JSFunction and
 * hands it to addJSFunction, which sets it on that manager's context object. When called, a
 * callback reads two arguments as strings, forwards them to a manager and deletes the argument
 * handles. garbageCollect empties the map and drops the context references.
 */
package com.milavan.bifrost.jsbridge.jsengine.jsi;

import android.util.Log;

import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.js.Arguments;
import com.alibaba.jsi.standard.js.JSBoolean;
import com.alibaba.jsi.standard.js.JSCallback;
import com.alibaba.jsi.standard.js.JSFunction;
import com.alibaba.jsi.standard.js.JSString;
import com.alibaba.jsi.standard.js.JSValue;
import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;
import com.milavan.bifrost.jsbridge.debug.ContextNativeMethodInterface;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.manager.BaseManager;
import com.milavan.bifrost.jsbridge.manager.JsEventManager;
import com.milavan.bifrost.jsbridge.manager.JsHybridManager;
import com.milavan.bifrost.jsbridge.manager.NativeHybridManager;

import java.util.HashMap;
import java.util.Map;

/**
 * JsFunctionListener base on Jsi.
 */
public class JsiJsFunctionListenerImpl implements JsFunctionListener {

	private String TAG = getClass().getSimpleName();
	private JsiJsContextListenerImpl mJsContextListener;
	/**
	 * Shared by every callback and read at call time, so clearing it stops forwarding in the
	 * callbacks that look managers up here. Only the first manager stored for a name is kept.
	 */
	private Map<String, BaseManager> mManagerMap;
	/**
	 * Cached from the listener at construction and used both for binding and for converting
	 * arguments to strings.
	 */
	private JSContext mJsContext;
	/**
	 * When set, addJSFunction registers a placeholder method with it instead of binding to the
	 * script context.
	 */
	private ContextDebugInterface mContextDebugInterface;

	public JsiJsFunctionListenerImpl(JsiJsContextListenerImpl jsiJsContextListener) {
		mJsContextListener = jsiJsContextListener;
		mJsContext = mJsContextListener.getJSContext();
		mManagerMap = new HashMap<String, BaseManager>();
	}

	/**
	 * set debug interface
	 * @param contextDebugInterface
	 */
	@Override
	public void setContextDebugInterface(ContextDebugInterface contextDebugInterface){
		mContextDebugInterface = contextDebugInterface;
	}

	/**
	 * bind jsfunction to managerContext
	 * @param managerName
	 * @param methodName
	 * @param jsFunction
	 */
	private void addJSFunction(String managerName, String methodName, JSFunction jsFunction){
		// Debug path: registers a method that returns null and skips binding, but the function
		// handle is still released.
		if (mContextDebugInterface != null){
			mContextDebugInterface.addMethod(managerName, methodName, new ContextNativeMethodInterface() {
				@Override
				public Map ContextNativeMethodCallback(Map param) {
					return null;
				}
			});
			jsFunction.delete();
			return;
		}
		// bind jsfunction to managerContext
		if(mJsContextListener.getManagerContext(managerName) != null){
			mJsContextListener.getManagerContext(managerName).set(mJsContext,methodName,jsFunction);
			mJsContextListener.reportLog("addJSFunction is registered" + ", (managerName)" + managerName + ",(methodName)" + methodName + ",(jsFunctionName)" + jsFunction.getName(mJsContext));
		}
		// print registration log
		Log.i(TAG, "addJSFunction is registered" + ", (managerName)" + managerName + ",(methodName)" + methodName + ",(jsFunctionName)" + jsFunction);
		// Releases the Java-side handle after the set, on both the bound and unbound paths.
		jsFunction.delete();
	}

	/**
	 * Registers a JS function that forwards events to the event manager.
	 * @param jsEventManager receiver of the events
	 * @param methodName name of the function on the manager context
	 */
	@Override
	public void handleJsEvent(final JsEventManager jsEventManager, final String managerName, String methodName, String jsFunctionName) {
		//add in map and bind function
		if(!mManagerMap.containsKey(managerName)){
			// A later call with the same name keeps the earlier manager in the map.
			mManagerMap.put(managerName,jsEventManager);
		}
		addJSFunction(managerName, methodName, new JSFunction(mJsContext, new JSCallback() {
			//add jsfunction
			@Override
			public JSValue onCallFunction(Arguments arguments) {
				boolean ret = false;
				// With fewer than two arguments nothing is read and false is returned. Arguments
				// beyond the second are ignored.
				if(arguments.count()>=2){
					JSValue eventNameArg = arguments.get(0);
					JSValue eventDataArg = arguments.get(1);
					// The map only gates the call; the event goes to the captured jsEventManager.
					// If two managers register under one name, each callback still forwards to its
					// own manager.
					if ((JsEventManager) mManagerMap.get(managerName)!=null) {
						String eventName = eventNameArg.toString(mJsContext);
						String eventData = eventDataArg.toString(mJsContext);
						jsEventManager.handleJsEvent(eventName,eventData);
					}
					eventNameArg.delete();
					eventDataArg.delete();
					// True means the arguments were present, even when no manager was found.
					ret = true;
				}
				return JSBoolean.valueFor(ret);
			}
		}, jsFunctionName));
	}

	@Override
	public void invokeJSAsyncMethodCallBack(final JsHybridManager jsHybridManager, final String managerName, String methodName, String jsFunctionName) {

		//add in map and bind function
		if(!mManagerMap.containsKey(managerName)){
			mManagerMap.put(managerName,jsHybridManager);
		}

		addJSFunction(managerName, methodName, new JSFunction(mJsContext, new JSCallback() {
			@Override
			public JSValue onCallFunction(Arguments arguments) {
				boolean ret = false;
				if(arguments.count()>=2) {
					JSValue callbackIdArg = arguments.get(0);
					JSValue responseDataArg = arguments.get(1);

					// Shadows the parameter with the map entry, so with duplicate names the first
					// registered manager receives every callback.
					JsHybridManager jsHybridManager = (JsHybridManager) mManagerMap.get(managerName);
					if (jsHybridManager != null) {
						String callBackId = callbackIdArg.toString(mJsContext);
						String responseData = responseDataArg.toString(mJsContext);
						jsHybridManager.invokeJSAsyncMethodCallBack(callBackId, responseData);
					}

					callbackIdArg.delete();
					responseDataArg.delete();
					ret = true;
				}
				return JSBoolean.valueFor(ret);
			}
		}, jsFunctionName));
	}

	@Override
	public void invokeNativeSyncMethod(final NativeHybridManager nativeHybridManager, final String managerName, String methodName, String jsFunctionName) {

		// add in map and bind function
		if(!mManagerMap.containsKey(managerName)){
			mManagerMap.put(managerName,nativeHybridManager);
		}

		addJSFunction(managerName, methodName, new JSFunction(mJsContext, new JSCallback() {
			@Override
			public JSValue onCallFunction(Arguments arguments){
				// Stays empty when fewer than two arguments arrive or no manager is mapped, so
				// script then receives an empty string.
				String data= "";
				if(arguments.count()>=2) {
					JSValue methodNameArg = arguments.get(0);
					JSValue eventDataArg = arguments.get(1);

					NativeHybridManager nativeHybridManager = (NativeHybridManager) mManagerMap.get(managerName);
					if (nativeHybridManager != null) {
						String methodName = methodNameArg.toString(mJsContext);
						String stringData = eventDataArg.toString(mJsContext);
						data = nativeHybridManager.invokeNativeSyncMethod(methodName, stringData);
					}

					methodNameArg.delete();
					eventDataArg.delete();
				}
				// The manager's string result is returned straight to the script caller as the
				// function's value.
				JSString jsString = new JSString(data);
				return jsString;
			}
		}, jsFunctionName));
	}

	@Override
	public void invokeNativeAsyncMethod(final NativeHybridManager nativeHybridManager, final String managerName, String methodName, String jsFunctionName) {

		// add in map and bind function
		if(!mManagerMap.containsKey(managerName)){
			mManagerMap.put(managerName,nativeHybridManager);
		}

		addJSFunction(managerName, methodName, new JSFunction(mJsContext, new JSCallback() {
			@Override
			public JSValue onCallFunction(Arguments arguments){
				boolean ret = false;
				if(arguments.count()>=2) {
					JSValue methodNameArg = arguments.get(0);
					JSValue eventDataArg = arguments.get(1);

					// Looked up from the map, like the other hybrid paths. The callback returns
					// true without waiting for any result from the manager.
					NativeHybridManager nativeHybridManager1 = (NativeHybridManager) mManagerMap.get(managerName);
					if (nativeHybridManager1 != null) {
						String methodName = methodNameArg.toString(mJsContext);
						String stringData = eventDataArg.toString(mJsContext);
						nativeHybridManager1.invokeNativeAsyncMethod(methodName, stringData);
					}

					methodNameArg.delete();
					eventDataArg.delete();
					ret = true;
				}
				return JSBoolean.valueFor(ret);
			}
		}, jsFunctionName));
	}

	/**
	 * for gc
	 */
	@Override
	public void garbageCollect(){
		if(mJsContextListener != null){
			mJsContextListener.reportLog(TAG + ":garbageCollect");
		}
		// Afterwards, bound callbacks find no manager and skip forwarding. With the listener and
		// context nulled, registering again needs a new instance.
		mManagerMap.clear();
		mJsContext = null;
		mJsContextListener = null;
	}
}
