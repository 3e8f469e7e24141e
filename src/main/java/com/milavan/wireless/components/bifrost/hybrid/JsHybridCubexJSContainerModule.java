/*
 * Exposes four JS-callable operations that show or hide a bottom sheet or a centered overlay for a
 * named scene, by building a ComponentAction aimed at "CubeXJSBottomSheetComponent" or
 * "CubeXJSCenterComponent" and running it. Each method takes a JSON string and a JsCallback and
 * reports exactly one result through the callback: parameter error, error, or success. All four
 * share the same skeleton: forward through $ipChange when set, reject empty input, parse JSON,
 * require a non-empty sceneName, build the action, run it. The two hide methods additionally
 * require the module's container context to be a FragmentActivity; the show methods do not check
 * the context.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * CubeX JS 容器控制组件
 */
public class JsHybridCubexJSContainerModule extends BaseHybridModule {

    /**
     * Shared by every method here: when this static field is non-null, a method hands its receiver
     * and arguments to ipc$dispatch under a fixed string key and returns at once, so its own body
     * never runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 底部抽屉控制
     */

    @JSAsyncHybrid
    public void showBottom(String params, JsCallback jsCallback) {
        // The instanceof test is false for null, so the normal body runs only while $ipChange is
        // unset.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12c71611", new Object[]{this, params, jsCallback});
            return;
        }
        // This map is never filled, so every response, whether success or failure, carries an
        // empty data payload.
        Map<String, String> data = new HashMap<>();
        // A null or empty params string is rejected before any parsing is attempted, with a
        // parameter-exception code.
        if (TextUtils.isEmpty(params)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseParameterException));
        } else {
            try {
                // Malformed JSON makes parseObject throw, and the catch below turns that into an
                // error response instead of a parameter-exception one.
                JSONObject dataObject = JSON.parseObject(params);
                String sceneName = "";
                String input = "";
                String config = "";
                // Only sceneName is mandatory; input and containerConfig are read only after it
                // passes, and either may be absent and stay null.
                if (!TextUtils.isEmpty(dataObject.getString("sceneName"))) {
                    sceneName = dataObject.getString("sceneName");
                    input = dataObject.getString("input");
                    config = dataObject.getString("containerConfig");
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("input", input);
                // The JSON key "containerConfig" is forwarded under the parameter name "config";
                // for example {"sceneName":"s1","input":"x"} yields sceneName "s1", input "x", and
                // config null.
                ComponentAction action = ComponentAction.Companion.obtainBuilder("CubeXJSBottomSheetComponent")
                        .setActionName("showBottom")
                        .addParam("sceneName", sceneName)
                        .addParam("input", input)
                        .addParam("config", config)
                        .build();
                // A null action from the builder is reported as an error; otherwise success is
                // reported only after doAction returns, and any exception it throws is caught
                // below and reported as an error instead.
                if (action != null) {
                    action.doAction();
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
                }

            } catch (Exception ex) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
            }
        }
    }

    /**
     * 底部抽屉控制
     */

    @JSAsyncHybrid
    public void hideBottom(String params, JsCallback jsCallback) {
        // Same forwarding rule as in showBottom, under this method's own key.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("258a7416", new Object[]{this, params, jsCallback});
            return;
        }
        Map<String, String> data = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseParameterException));
        } else {
            try {
                JSONObject dataObject = JSON.parseObject(params);
                String sceneName = "";
                // sceneName is the only field hideBottom reads; input and containerConfig are
                // ignored even when present.
                if (!TextUtils.isEmpty(dataObject.getString("sceneName"))) {
                    sceneName = dataObject.getString("sceneName");
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }
                // The action is built only when the host context is a FragmentActivity; a null
                // context or any other context type gives an error response with no action
                // attempted.
                if (mContainerContext != null && (mContainerContext instanceof FragmentActivity)) {
                    ComponentAction action = ComponentAction.Companion.obtainBuilder("CubeXJSBottomSheetComponent")
                            .setActionName("hideBottom")
                            .addParam("sceneName", sceneName)
                            .build();
                    if (action != null) {
                        action.doAction();
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                    } else {
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
                    }
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
                }

            } catch (Exception ex) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
            }
        }
    }

    /**
     * 中部浮层控制
     */
    @JSAsyncHybrid
    public void showCenter(String params, JsCallback jsCallback) {
        // Mirrors showBottom step for step, but targets "CubeXJSCenterComponent" with action name
        // "showCenter".
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1993f3b", new Object[]{this, params, jsCallback});
            return;
        }
        Map<String, String> data = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseParameterException));
        } else {
            try {
                JSONObject dataObject = JSON.parseObject(params);
                String sceneName = "";
                String input = "";
                String config = "";
                if (!TextUtils.isEmpty(dataObject.getString("sceneName"))) {
                    sceneName = dataObject.getString("sceneName");
                    input = dataObject.getString("input");
                    config = dataObject.getString("containerConfig");
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("input", input);
                // Parameter names match the bottom-sheet variant, so the JSON key
                // "containerConfig" again arrives as "config".
                ComponentAction action = ComponentAction.Companion.obtainBuilder("CubeXJSCenterComponent")
                        .setActionName("showCenter")
                        .addParam("sceneName", sceneName)
                        .addParam("input", input)
                        .addParam("config", config)
                        .build();
                if (action != null) {
                    action.doAction();
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
                }
            } catch (Exception ex) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
            }
        }
    }

    /**
     * 中部浮层控制
     */

    @JSAsyncHybrid
    public void hideCenter(String params, JsCallback jsCallback) {
        // Mirrors hideBottom, including the FragmentActivity requirement, but targets the center
        // component.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d45c9d40", new Object[]{this, params, jsCallback});
            return;
        }
        Map<String, String> data = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseParameterException));
        } else {
            try {
                JSONObject dataObject = JSON.parseObject(params);
                String sceneName = "";
                if (!TextUtils.isEmpty(dataObject.getString("sceneName"))) {
                    sceneName = dataObject.getString("sceneName");
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }
                // Without a FragmentActivity context no action is built and the caller receives an
                // error response.
                if (mContainerContext != null && (mContainerContext instanceof FragmentActivity)) {
                    ComponentAction action = ComponentAction.Companion.obtainBuilder("CubeXJSCenterComponent")
                            .setActionName("hideCenter")
                            .addParam("sceneName", sceneName)
                            .build();
                    if (action != null) {
                        action.doAction();
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                    } else {
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
                    }
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
                }

            } catch (Exception ex) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, data, JsResponseCodeType.CNJSResponseError));
            }
        }
    }

    /**
     * Resolves no name at all: it always throws InstantReloadException with a message naming s,
     * its hash code, and this class's path; a null s throws NullPointerException at the first
     * hashCode call instead.
     */
    public static Object ipc$super(JsHybridCubexJSContainerModule module, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/milavan/wireless/components/bifrost/hybrid/JsHybridCubexJSContainerModule"));
    }

    /**
     * Returns the fixed name "CubeXJSContainer" unless the call is forwarded through $ipChange.
     */
    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (String) ipChange.ipc$dispatch("7224d442", new Object[]{this}) : "CubeXJSContainer";
    }
}
