/*
 * Exposes ad operations to hybrid page scripts as a bridge module named "AdEngine", backed by the
 * AdEngine singleton. Two methods report show and click events by passing the page's "utArgs"
 * string through and answer at once. The query method builds an AdRequest from a pit id and
 * answers the page only from the engine's listener, so its reply comes later. Replies go through
 * the JsCallback as responses built by ProtocolHelper, and exceptions thrown while handling a call
 * become failure responses. When $ipChange is set, each method hands its arguments to it instead.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.PidQueryModel;
import com.taobao.milavan.util.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;

public class JsHybridAdEngineModule extends BaseHybridModule {

    public static transient volatile IpChange $ipChange;

    @JSAsyncHybrid
    public void exposeWithUtArgs(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                // A null or non-JSON param makes parsing or getString throw, which is answered as
                // a parameter exception; a missing "utArgs" key is passed on as null.
                JSONObject object = JSON.parseObject(param);
                String args = object.getString("utArgs");
                AdEngine.getInstance().reportAdsShow(args);
                // Success is sent as soon as reportAdsShow returns, with no data attached.
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } else {
            ipChange.ipc$dispatch("c9fa82ef", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void reportClickWithArgs(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                JSONObject object = JSON.parseObject(param);
                String args = object.getString("utArgs");
                // Same flow as exposeWithUtArgs, except the args go to reportAdsClick.
                AdEngine.getInstance().reportAdsClick(args);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } else {
            ipChange.ipc$dispatch("f48f44a0", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void ayncQueryAdEngineWithParam(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                // parseObject yields null for an empty or unparsable param, which leads to the
                // CNJSResponseError reply below rather than the parameter-exception code the
                // report methods use.
                PidQueryModel model = JsParamParserUtils.parseObject(param, PidQueryModel.class);
                if (model != null) {
                    long pitId = NumberUtils.parseLong(model.pitId);
                    AdRequest requestModel = new AdRequest();
                    requestModel.pit = pitId;
                    // Fixed appName sent with every query from this module; the AdServer module
                    // sends a different one.
                    requestModel.appName = "logisticDetail";
                    // The listener captures the page's callback. This method returns right after
                    // registering it, so the reply depends on which listener method the engine
                    // calls.
                    AdEngine.getInstance().getAdInfoJsonByPitId(requestModel, new GetAdInfoJsonListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void notifyAdUpdate(String data) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                Log.d("AdEngineWithParam", "notifyAdUpdate: " + JSON.toJSONString(data));
                                Map map = new HashMap();
                                // The map holds the engine's raw string, not a parsed object,
                                // under materialItemDicts.
                                map.put("materialItemDicts", data);
                                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                            } else {
                                ipChange.ipc$dispatch("74852206", new Object[]{this, data});
                            }
                        }

                        @Override
                        public void onFail(int i, int i2, String s) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(i), new Integer(i2), s});
                                return;
                            }
                            // Only the second int is logged; the message s is not.
                            Log.d("AdEngineWithParam", "notifyAdUpdate: onFail" + JSON.toJSONString(Integer.valueOf(i2)));
                            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        }
                    });
                    // Returning here skips the error reply meant for a null model.
                    return;
                }
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("10f39610", new Object[]{this, param, callback});
        }
    }

    // Hot-patch entry for super calls; no super method is patchable here.
    public static Object ipc$super(JsHybridAdEngineModule module, String s, Object... os) throws InstantReloadException {
        // s.hashCode() runs first, so a null s throws NullPointerException; any other s ends in an
        // InstantReloadException naming s, its hash and this class.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/cainiao/logistic/hybrid/jsModule/JsHybridAdEngineModule"));
    }

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Fixed module name; the sibling module with the same report method names returns
            // "AdServer".
            return "AdEngine";
        }
        return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }
}
