/*
 * Bridges user-tracking calls from React Native JavaScript to native analytics. Each method parses
 * the ReadableMap's string form into a model or map and forwards it to MilavanStatistics, to the
 * UT default tracker, or to the current activity when that activity implements
 * IBaseHybridInterface. It then replies through the callback with a success or failure payload
 * built by ProtocolHelper. Every method catches exceptions and reports them as failure. Several
 * methods check getCurrentActivity() and reply with failure when no activity is attached.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.weex.model.UserTrackClickModel;
import com.milavan.wireless.components.hybrid.model.UserTrackCommitEventModel;
import com.milavan.wireless.weex.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.HybridUserTrackUtils;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class RNHybridUserTrackModule extends ReactContextBaseJavaModule {

    public RNHybridUserTrackModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void ctrlClicked(ReadableMap param, Callback callback) {
        try {
            UserTrackClickModel model = RNParamParserUtils.parseObject(param.toString(), UserTrackClickModel.class);
            // A null parse result is not treated as an error here: the click is simply not
            // recorded, and success is still returned.
            if(model != null) {
                MilavanStatistics.ctrlClick(model.pageName, model.controlKey, model.args);
            }
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void commitEvent(ReadableMap param, Callback callback) {
        try {
            UserTrackCommitEventModel model = RNParamParserUtils.parseObject(param.toString(), UserTrackCommitEventModel.class);
            if(model == null) {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                return;
            }

            // The caller's own args map receives the reserved _field_ keys below, and put
            // overwrites any same-named keys the caller sent.
            Map properties = model.args;
            if (properties == null) {
                properties = new HashMap<>();
            }

            // arg1 is given to the hit builder and is also stored under _field_arg1.
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(model.arg1);
            properties.put("_field_event_id", model.eventID);
            properties.put("_field_arg1", model.arg1);
            properties.put("_field_arg2", model.arg2);
            properties.put("_field_arg3", model.arg3);
            properties.put("_field_page", model.pageName);
            builder.setProperties(properties);

            // If the send throws, the catch turns it into a failure reply.
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void updatePageInfo(ReadableMap param, Callback callback) {
        try {
            UserTrackSpmModel model = RNParamParserUtils.parseObject(param.toString(), UserTrackSpmModel.class);
            // The model is not null-checked here. A null parse result makes model.spmcnt throw
            // NullPointerException, which the catch reports as failure.
            MilavanStatistics.updateSpmPage(getCurrentActivity(), model.spmcnt);
            // The raw name is run through HybridUserTrackUtils.getPageName before it is stored as
            // the page name.
            MilavanStatistics.updatePageName(getCurrentActivity(), HybridUserTrackUtils.getPageName(model.name));
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void updateCurrentPageProperty(ReadableMap param, Callback callback) {
        try {
            HashMap params = RNParamParserUtils.parseObject(param.toString(), HashMap.class);
            // Success needs three things: a parsed map, a properties key and an attached activity.
            // If any is missing, the reply is failure.
            if (params != null && params.containsKey("properties") && (getCurrentActivity() != null)) {
                // The properties value must itself be a JSON string, which is parsed a second time
                // into a map. A non-string value throws ClassCastException and ends in the catch.
                HashMap<String, String> properties = JSONObject.parseObject((String)params.get("properties"), HashMap.class);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getCurrentActivity(), properties);
                callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
            } else {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void updateNextPageProperty(ReadableMap param, Callback callback) {
        try {
            HashMap params = RNParamParserUtils.parseObject(param.toString(), HashMap.class);
            if (params != null && params.containsKey("properties") && (getCurrentActivity() != null)) {
                HashMap<String, String> properties = JSONObject.parseObject((String)params.get("properties"), HashMap.class);
                // This uses the same checks and double parse as updateCurrentPageProperty, but the
                // map goes to updateNextPageProperties, which takes no activity.
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
            } else {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void setCurrentSpmCnt(ReadableMap param, Callback callback) {
        try {
            UserTrackSpmModel model = RNParamParserUtils.parseObject(param.toString(), UserTrackSpmModel.class);
            // The call fails unless the activity implements IBaseHybridInterface and a non-empty
            // spmcnt was parsed. The name field is not checked and may be null.
            if ((getCurrentActivity() == null) || !(getCurrentActivity() instanceof IBaseHybridInterface)
                    || model == null || TextUtils.isEmpty(model.spmcnt)) {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                return;
            }
            IBaseHybridInterface baseHybridInterface = (IBaseHybridInterface)getCurrentActivity();
            baseHybridInterface.setSpmCnt(model.name, model.spmcnt);

            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void uploadPageLoadTime(ReadableMap param, Callback callback) {
        try {
            if (getCurrentActivity() != null && getCurrentActivity() instanceof IBaseHybridInterface) {
                // The parameter map is never read. Success is replied before measureEndRender is
                // called on the activity.
                callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                IBaseHybridInterface baseHybridInterface = (IBaseHybridInterface)getCurrentActivity();
                baseHybridInterface.measureEndRender();
            } else {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        // JavaScript resolves this module under this registered name.
        return "CNHybridUserTrack";
    }
}
