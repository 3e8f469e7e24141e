/*
 * Exposes user-tracking actions to hybrid JavaScript pages. Each async bridge method parses the
 * JSON params string into a tracking model or a map. It passes the values to SpmTracker, to the
 * UserTrackFacade tracker, or to the hosting CNRNContainerActivity, then answers through the
 * JsCallback with a map built by ProtocolHelper. Every body sits in a try block, so a parse
 * failure or any other exception becomes an error response rather than escaping to the bridge.
 * Methods that touch the page use mContainerContext, inherited from JsHybridBaseModule. Several
 * refuse to act when it is null, and two of them also require it to be a CNRNContainerActivity.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.weex.model.UserTrackClickModel;
import com.milavan.wireless.components.hybrid.model.UserTrackCommitEventModel;
import com.milavan.wireless.weex.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.milavan.wireless.components.hybrid.utils.HybridUserTrackUtils;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventBuilders;
import unnamed.JsCallback;
import unnamed.JsonUtils;
import unnamed.SpmTracker;
import unnamed.UserTrackFacade;

public class JsHybridUserTrackModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridUserTrack";
    }

    @JSAsyncHybrid
    public void ctrlClicked(String params, JsCallback callback) {
        // A null model skips the click event, but JS still receives a success response.
        try {
            UserTrackClickModel userTrackClickModel = JsonUtils.parseObject(params, UserTrackClickModel.class);
            if (userTrackClickModel != null) {
                SpmTracker.ctrlClick(userTrackClickModel.pageName, userTrackClickModel.controlKey, userTrackClickModel.args);
            }
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void commitEvent(String params, JsCallback callback) {
        try {
            UserTrackCommitEventModel commitEventModel = JsonUtils.parseObject(params, UserTrackCommitEventModel.class);
            // A params string that parses to no model is reported with the parameter-exception
            // code instead of the generic error code used elsewhere.
            if (commitEventModel == null) {
                callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            // The model's own args map is filled in place. When it is absent, a fresh map is
            // created so that the puts below cannot fail on null.
            Map args = commitEventModel.args;
            if (args == null) {
                args = new HashMap<>();
            }
            // The event is labelled with arg1, and the same value is also stored as a property
            // below.
            EventBuilders.ClickEventBuilder eventBuilder = new EventBuilders.ClickEventBuilder(commitEventModel.arg1);
            // The model fields go into the property map under fixed keys after the caller's args
            // are already in it, so they overwrite caller entries that use the same key. For
            // example, args {"_field_page":"a"} with pageName "home" sends "_field_page" = "home".
            args.put("_field_event_id", commitEventModel.eventID);
            args.put("_field_arg1", commitEventModel.arg1);
            args.put("_field_arg2", commitEventModel.arg2);
            args.put("_field_arg3", commitEventModel.arg3);
            args.put("_field_page", commitEventModel.pageName);
            eventBuilder.setProperties(args);
            UserTrackFacade.getInstance().getUserTrack().send(eventBuilder.build());
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void updatePageInfo(String params, JsCallback callback) {
        try {
            // There is no null check on the model here. Params that parse to nothing make the next
            // line throw, and the catch turns that into an error response.
            UserTrackSpmModel userTrackSpmModel = JsonUtils.parseObject(params, UserTrackSpmModel.class);
            SpmTracker.updateSpmPage(mContainerContext, userTrackSpmModel.spmcnt);
            // The raw name goes through HybridUserTrackUtils.getPageName before it becomes the
            // tracked page name. The spm value is applied first.
            SpmTracker.updatePageName(mContainerContext, HybridUserTrackUtils.getPageName(userTrackSpmModel.name));
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void updateCurrentPageProperty(String params, JsCallback callback) {
        try {
            // Params must be a JSON object whose "properties" entry is itself JSON text. That text
            // is parsed a second time, for example {"properties":"{\"k\":\"v\"}"} gives the map
            // {k=v}.
            HashMap<String, String> data = (HashMap<String, String>) JsonUtils.parseObject(params, HashMap.class);
            if (data == null || !data.containsKey("properties") || mContainerContext == null) {
                callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            HashMap<String, String> properties = (HashMap<String, String>) JSONObject.parseObject(data.get("properties"), HashMap.class);
            // The properties are attached to the page that belongs to this container's context.
            UserTrackFacade.getInstance().getUserTrack().updatePageProperties(mContainerContext, properties);
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void updateNextPageProperty(String params, JsCallback callback) {
        try {
            HashMap<String, String> data = (HashMap<String, String>) JsonUtils.parseObject(params, HashMap.class);
            // The same checks as the current-page variant apply, including the non-null context,
            // even though the update below does not use the context.
            if (data == null || !data.containsKey("properties") || mContainerContext == null) {
                callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            HashMap<String, String> properties = (HashMap<String, String>) JSONObject.parseObject(data.get("properties"), HashMap.class);
            // Unlike the current-page variant, the properties are handed to the tracker without
            // any page context.
            UserTrackFacade.getInstance().getUserTrack().updateNextPageProperties(properties);
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void setCurrentSpmCnt(String params, JsCallback callback) {
        try {
            UserTrackSpmModel data = JsonUtils.parseObject(params, UserTrackSpmModel.class);
            // The call only acts inside a CNRNContainerActivity host, and only when the parsed
            // model carries a non-empty spmcnt.
            if (mContainerContext == null || !(mContainerContext instanceof CNRNContainerActivity) || data == null || TextUtils.isEmpty(data.spmcnt)) {
                callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            ((CNRNContainerActivity)mContainerContext).setSpmCnt(data.name, data.spmcnt);
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseError));
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void uploadPageLoadTime(String params, JsCallback callback) {
        try {
            // Params are never read here, because only the host type decides the outcome.
            if (mContainerContext == null || !(mContainerContext instanceof CNRNContainerActivity)) {
                callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            // JS is answered first, and only then is the container's render measurement ended.
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseError));
            ((CNRNContainerActivity) mContainerContext).measureEndRender();
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
