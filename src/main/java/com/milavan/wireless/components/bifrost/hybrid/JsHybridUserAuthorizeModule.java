/*
 * Bridges a JS page to the shared AuthorizationCenter for scene-based user authorization: JS can
 * query or request authority for a list of scene ids, and can subscribe to change events for them.
 * Every entry point takes a JSON string whose "sceneIds" array is pulled out by getSceneIdsParams,
 * and an empty or unparsable argument is answered with CNJSResponseParameterException. A
 * subscription creates one listener per scene per call, registers it with AuthorizationCenter and
 * records it in sceneIdRegisteredMap. unRegisterChangeEvent and destroy read that map to remove
 * exactly those listener instances, and a fired listener pushes a cnUserAuthorizeChanged event
 * back to JS.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.AuthorizationResult;
import com.milavan.wireless.authorization.PermissionApplyListener;
import com.milavan.wireless.authorization.callback.CNAuthorizationComplexQueryCallback;
import com.milavan.wireless.authorization.callback.CNAuthorizeComplexCallback;
import com.milavan.wireless.components.bifrost.util.ValueHolder;
import com.milavan.wireless.components.hybrid.HybridUserAuthorizeModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsHybridUserAuthorizeModule extends JsHybridBaseModule implements HybridUserAuthorizeModule {
    /**
     * When this static field holds an IpChange, each method of the class hands its call to
     * ipc$dispatch with a fixed key and an argument array that starts with this, and returns that
     * result instead of running its own body; each anonymous class below repeats the pattern with
     * its own field.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG;

    /**
     * Maps a scene id to the listeners this module instance added for it, so unregister and
     * destroy can remove the same objects from the AuthorizationCenter singleton without touching
     * listeners owned by others.
     */
    private HashMap<String, List<PermissionApplyListener>> sceneIdRegisteredMap = new HashMap<>();

    static {
        TAG = JsHybridUserAuthorizeModule.class.getName();
    }

    /**
     * 注册事件状态变化
     */
    @JSSyncHybrid(supportEventNames = {"cnUserAuthorizeChanged"})
    public Map registerChangeEvent(String optionStr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(optionStr)) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }
            // A missing "sceneIds" key and a parse failure both give null here, so both end in the
            // parameter-exception branch below.
            String[] sceneIds = getSceneIdsParams(optionStr);
            if (sceneIds != null && sceneIds.length != 0) {
                for (String sceneId : sceneIds) {
                    // Blank ids are skipped silently, and the call still reports success even when
                    // every id in the array was blank.
                    if (!TextUtils.isEmpty(sceneId)) {
                        // A new listener is made on each call, so registering a scene twice leaves
                        // two listeners and sends two events per change; for example, registering
                        // ["a","b"] and then ["a"] leaves a mapped to two listeners and b to one.
                        PermissionApplyListener permissionApplyListener = createPermissionApplyListener();
                        AuthorizationCenter.getInstance().addPermissionListener(sceneId, permissionApplyListener);
                        List<PermissionApplyListener> registedListenerList = sceneIdRegisteredMap.get(sceneId);
                        if (registedListenerList == null) {
                            registedListenerList = new ArrayList<>();
                        }

                        registedListenerList.add(permissionApplyListener);

                        //注册到map里面，用于销毁的时候解绑
                        sceneIdRegisteredMap.put(sceneId, registedListenerList);
                    }
                }
            } else {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } else {
            return (Map) ipChange.ipc$dispatch("b59575ad", new Object[]{this, optionStr});
        }
    }

    /**
     * 解绑状态变化回调
     */
    @JSSyncHybrid
    public Map unRegisterChangeEvent(String optionStr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(optionStr)) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }
            String[] sceneIds = getSceneIdsParams(optionStr);
            if (sceneIds == null || sceneIds.length == 0) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }

            for (String sceneId : sceneIds) {
                if (!TextUtils.isEmpty(sceneId)) {
                    // Only scenes this module registered are touched; unknown ids are ignored, and
                    // the call still returns success.
                    if (null != sceneIdRegisteredMap.get(sceneId) && sceneIdRegisteredMap.get(sceneId).size() > 0) {
                        for (PermissionApplyListener permissionApplyListener : sceneIdRegisteredMap.get(sceneId)) {
                            AuthorizationCenter.getInstance().removePermissionListener(sceneId, permissionApplyListener);
                        }
                        // Dropping the key means a later registerChangeEvent for this scene starts
                        // a fresh list.
                        sceneIdRegisteredMap.remove(sceneId);
                    }
                }
            }
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } else {
            return (Map) ipChange.ipc$dispatch("3d0a86d4", new Object[]{this, optionStr});
        }
    }

    /**
     * Runs on a background thread, and the answer reaches JS only later, from onResult, through
     * the callback.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void queryAuthority(String optionStr, final JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(optionStr)) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            String[] sceneIds = getSceneIdsParams(optionStr);
            if (sceneIds == null || sceneIds.length == 0) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }

            AuthorizationCenter.getInstance().queryScenes(sceneIds, new CNAuthorizationComplexQueryCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onResult(Map<String, AuthorizationResult> resultMap) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        Map dataMap = new HashMap();
                        // Each AuthorizationResult is turned into a string by
                        // transformAuthorizationResult before it is sent to JS.
                        dataMap.put("resultMap", transformAuthorizationResult(resultMap));
                        callback.invoke(ProtocolHelper.getJsResponseData(true, dataMap, JsResponseCodeType.CNJSResponseSuccess));
                    } else {
                        ipChange.ipc$dispatch("14d0b3c2", new Object[]{this, resultMap});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("9e24d664", new Object[]{this, optionStr, callback});
        }

    }

    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void requestAuthority(String optionStr, final JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(optionStr)) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            String[] sceneIds = getSceneIdsParams(optionStr);
            if (sceneIds == null || sceneIds.length == 0) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }

            // only the first of onSuccess / onFail answers the callback
            ValueHolder<Boolean> responded = new ValueHolder<>(false);
            AuthorizationCenter.getInstance().authorizeScenes(sceneIds, new CNAuthorizeComplexCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Map<String, Boolean> resultMap) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange == null || !(ipChange instanceof IpChange))) {
                        ipChange.ipc$dispatch("93e51c7a", new Object[]{this, resultMap});
                        return;
                    }
                    // The callback is invoked only when update(true) returns false; onFail uses
                    // the same guard, which keeps the callback to a single answer.
                    if (!responded.update(true)) {
                        Map dataMap = new HashMap();
                        // The Boolean values are passed on unchanged, unlike queryAuthority, which
                        // turns its results into strings.
                        dataMap.put("resultMap", resultMap);
                        callback.invoke(ProtocolHelper.getJsResponseData(true, dataMap, JsResponseCodeType.CNJSResponseSuccess));
                    }

                }

                @Override
                public void onFail(int code, String msg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (!responded.update(true)) {
                            // A failure is reported through getResponseData with error data built
                            // from the code as a string and the message, not through a
                            // JsResponseCodeType; for example, code 403 becomes "403".
                            callback.invoke(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData(String.valueOf(code), msg)));
                        }
                    } else {
                        ipChange.ipc$dispatch("efca37e9", new Object[]{this, new Integer(code), msg});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("5cfbdfd", new Object[]{this, optionStr, callback});
        }

    }

    /**
     * Copies each entry into a new map with String.valueOf applied to the value, so a null result
     * becomes the string "null" rather than dropping the key.
     */
    public HashMap<String, String> transformAuthorizationResult(
        Map<String, AuthorizationResult> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap<String, String> object = new HashMap<>();
            for (Map.Entry<String, AuthorizationResult> entry : map.entrySet()) {
                object.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return object;
        } else {
            return (HashMap) ipChange.ipc$dispatch("e7ac6957", new Object[]{this, map});
        }

    }

    /**
     * Expects a JSON object such as {"sceneIds":["a","b"]} and returns its array as String[]; it
     * returns null for an empty argument, a missing or null "sceneIds" value, or any exception
     * while parsing.
     */
    public String[] getSceneIdsParams(String param) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject paramJsonObject = JSON.parseObject(param);
                    JSONArray sceneIds = paramJsonObject.getJSONArray("sceneIds");
                    if (sceneIds != null) {
                        return sceneIds.toArray(new String[0]);
                    }
                } catch (Exception e) {
                    // The exception is logged and swallowed, and control falls through to the null
                    // return at the end.
                    e.printStackTrace();
                    MilavanLog.e(TAG, "parse error " + e.getMessage());
                }
            }
        } else {
            return (String[]) ipChange.ipc$dispatch("f3e848", new Object[]{this, param});
        }

        return null;
    }

    /**
     * Each listener, once registered, turns one scene's change into a cnUserAuthorizeChanged event
     * sent through sendEventToJs from the base module.
     */
    private PermissionApplyListener createPermissionApplyListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new PermissionApplyListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onApplyResult(String sceneId, AuthorizationResult result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        Map resultMap = new HashMap();
                        // The event carries a single-entry map keyed by the scene id, in the same
                        // resultMap shape that queryAuthority returns.
                        resultMap.put(sceneId, result.toString());
                        Map dataMap = new HashMap();
                        dataMap.put("resultMap", resultMap);
                        sendEventToJs("cnUserAuthorizeChanged", ProtocolHelper.getJsResponseData(true, dataMap, JsResponseCodeType.CNJSResponseSuccess));
                    } else {
                        ipChange.ipc$dispatch("f0328b34", new Object[]{this, sceneId, result});
                    }
                }
            };
        } else {
            return (PermissionApplyListener) ipChange.ipc$dispatch("392cfb2", new Object[]{this});
        }
    }

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Fixed name that this module reports to its base class.
            return "CNUserAuthorize";
        } else {
            return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
        }

    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The base destroy runs first, before this module's own cleanup.
            super.destroy();

            // Every recorded listener is removed from AuthorizationCenter, but the map entries
            // themselves are left in place.
            if (null != sceneIdRegisteredMap && sceneIdRegisteredMap.size() > 0) {
                Iterator<Map.Entry<String, List<PermissionApplyListener>>> iterator = sceneIdRegisteredMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<PermissionApplyListener>> entry = iterator.next();
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        String sceneId = entry.getKey();
                        for (PermissionApplyListener permissionApplyListener : entry.getValue()) {
                            AuthorizationCenter.getInstance().removePermissionListener(sceneId, permissionApplyListener);
                        }
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
        }

    }
}
