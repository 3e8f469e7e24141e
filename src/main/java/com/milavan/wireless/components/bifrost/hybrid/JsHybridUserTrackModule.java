/*
 * Exposes user-behaviour tracking to JS: click and custom events go to StatisticsTracker or the UT
 * analytics tracker, and the page name, SPM and page properties of the hosting container are
 * updated through mContainerContext. Most handlers parse their JSON string argument with
 * BifrostJsonUtil and answer the JsCallback with success, or with CNJSResponseError when an
 * exception is thrown. The two Sync variants only post the matching async handler to TaskManager
 * and return success at once, so JS never sees that handler's outcome. As in the authorization
 * module, a non-null $ipChange diverts each method to ipc$dispatch.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.weex.model.UserTrackClickModel;
import com.milavan.wireless.components.hybrid.model.UserTrackCommitEventModel;
import com.milavan.wireless.weex.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.utils.HybridUserTrackUtils;
import com.milavan.wireless.concurrent.TaskManager;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class JsHybridUserTrackModule extends JsHybridBaseModule {
    /**
     * When set, every method here and in the anonymous Runnables forwards to ipc$dispatch instead
     * of running its body.
     */
    public static transient volatile IpChange $ipChange;

    @JSSyncHybrid
    public Map ctrlClickedSync(final String param) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The work is queued rather than run in place, so this synchronous bridge call does
            // not wait for tracking.
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The posted call answers IGNORE_JS_CALLBACK, so parse errors from
                        // ctrlClicked are not reported back to JS.
                        JsHybridUserTrackModule.this.ctrlClicked(param, IGNORE_JS_CALLBACK);
                    } else {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    }
                }
            });
            // This success is returned before the posted task has run, whatever that task later
            // does.
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } else {
            return (Map) ipChange.ipc$dispatch("3b42037d", new Object[]{this, param});
        }
    }

    /**
     * 非浏览事件埋点
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void ctrlClicked(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                UserTrackClickModel clickModel = BifrostJsonUtil.parseObject(param, UserTrackClickModel.class);
                // A null model records nothing, yet the callback below still reports success.
                if (null != clickModel) {
                    StatisticsTracker.ctrlClick(clickModel.pageName, clickModel.controlKey, clickModel.args);
                }
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("4d390bc5", new Object[]{this, param, callback});
        }
    }

    @JSSyncHybrid
    public Map commitEventSync(final String param) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        JsHybridUserTrackModule.this.commitEvent(param, IGNORE_JS_CALLBACK);
                    } else {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    }
                }
            });
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } else {
            return (Map) ipChange.ipc$dispatch("60e3ece4", new Object[]{this, param});
        }
    }

    /**
     * 非浏览事件埋点
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void commitEvent(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                UserTrackCommitEventModel trackCommitModel = BifrostJsonUtil.parseObject(param, UserTrackCommitEventModel.class);
                // Unlike ctrlClicked, a null model here is answered with
                // CNJSResponseParameterException and sends nothing.
                if (trackCommitModel == null) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }
                // The model's own args map is filled with the reserved fields below; a fresh map
                // is used only when JS sent none.
                Map args = trackCommitModel.args;
                if (args==null){
                    args = new HashMap<>();
                }
                // arg1 is used as the control name of the hit, and it is also copied into the
                // properties below.
                UTHitBuilders.UTControlHitBuilder builderInstance = new UTHitBuilders.UTControlHitBuilder(trackCommitModel.arg1);
                // The reserved _field_ keys overwrite any JS entries with the same names; for
                // example, {"eventID":"2101","arg1":"btn","pageName":"Home","args":{"k":"v"}}
                // sends k, _field_event_id, _field_arg1 and _field_page.
                args.put("_field_event_id", trackCommitModel.eventID);
                args.put("_field_arg1", trackCommitModel.arg1);
                // arg2 and arg3 are added only when present, while eventID, arg1 and pageName are
                // put even when null.
                if (trackCommitModel.arg2!=null){
                    args.put("_field_arg2", trackCommitModel.arg2);
                }
                if (trackCommitModel.arg3!=null){
                    args.put("_field_arg3", trackCommitModel.arg3);
                }
                args.put("_field_page", trackCommitModel.pageName);
                builderInstance.setProperties(args);
                UTAnalytics.getInstance().getDefaultTracker().send(builderInstance.build());
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("cd0fb6ac", new Object[]{this, param, callback});
        }
    }

    /**
     * 手动更新PageName和SPM信息
     */
    @JSAsyncHybrid
    public void updatePageInfo(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                UserTrackSpmModel spmModel = BifrostJsonUtil.parseObject(param, UserTrackSpmModel.class);
                // The SPM is updated before the page name, and both are applied to the container
                // context held by the base module.
                StatisticsTracker.updateSpmPage(mContainerContext, spmModel.spmcnt);
                StatisticsTracker.updatePageName(mContainerContext, HybridUserTrackUtils.getPageName(spmModel.name));
                // Any exception while parsing or updating, from either step, is reported as
                // CNJSResponseError.
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("fe7f4b4f", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void updateCurrentPageProperty(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                Map paramMap = BifrostJsonUtil.parseObject(param, HashMap.class);
                // A missing "properties" key or a null container context is answered with an error
                // before anything is sent to the tracker.
                if (paramMap == null || !paramMap.containsKey("properties") || mContainerContext == null) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                } else {
                    // The "properties" value is cast to String, so it must be a JSON-encoded
                    // string; a value of another type throws a ClassCastException, which the catch
                    // below turns into CNJSResponseError.
                    HashMap properties = JSONObject.parseObject((String) paramMap.get("properties"), HashMap.class);
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(mContainerContext, properties);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                }
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("5cacb29d", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void updateNextPageProperty(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                Map paramMap = BifrostJsonUtil.parseObject(param, HashMap.class);
                if (paramMap == null || !paramMap.containsKey("properties") || mContainerContext == null) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                } else {
                    HashMap properties = JSONObject.parseObject((String) paramMap.get("properties"), HashMap.class);
                    // Unlike updateCurrentPageProperty, the tracker call takes no context, yet the
                    // check above still requires a non-null mContainerContext.
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                }
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("ec90f589", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void setCurrentSpmCnt(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        } else {
            ipChange.ipc$dispatch("198f3db9", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void uploadPageLoadTime(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        } else {
            ipChange.ipc$dispatch("3be74c2c", new Object[]{this, param, callback});
        }
    }

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Fixed name that this module reports to its base class.
            return "CNHybridUserTrack";
        } else {
            return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
        }
    }
}
