/*
 * Exposes the smart IM service's conversation operations to hybrid JavaScript pages under the
 * module name CNHybridDingPaas. Each bridged method reads its JSON parameter string and calls the
 * service obtained from ServiceLocator. It answers through the JsCallback, or through its return
 * value, with a response map built by ProtocolHelper. One listener instance is shared by the
 * register, unregister and destroy methods. The registedChangeListener flag decides whether
 * service updates are pushed to JS as conversationListDataChanged events.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_smart_im.ConversationMuteResult;
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationMuteQueryCallback;
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationMuteSetCallback;
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationOperationCallback;
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationUpdate;
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationsCallback;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class JsHybridDingPaasModule extends JsHybridBaseModule {
    private static final String DATA_CALLBACK_DATA_CHANGED = "conversationListDataChanged";
    private static final String TAG = "JsHybridDingPaasModule";
    /**
     * The listener reads this on every update. registerConversationChangeEvent sets it true, while
     * unregisterConversationChangeEvent and destroy set it false.
     */
    private boolean registedChangeListener = false;

    @Override
    public String moduleName() {
        return "CNHybridDingPaas";
    }

    /**
     * supportEventNames declares the event name that the listener later passes to sendEventToJs.
     * The param string is ignored and success is returned right away.
     */
    @JSSyncHybrid(supportEventNames = {DATA_CALLBACK_DATA_CHANGED})
    public Map registerConversationChangeEvent(String param) {
        registedChangeListener = true;
        ServiceLocator.instance.getSmartIM2().registerConversationUpdate(mIConversationUpdateListener);
        return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid
    public Map unregisterConversationChangeEvent(String param) {
        registedChangeListener = false;
        ServiceLocator.instance.getSmartIM2().unregisterConversationUpdate(mIConversationUpdateListener);
        return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSAsyncHybrid
    public void getConversationList(String param, JsCallback callback) {
        // The success flag from the service is not consulted. A null or empty list string produces
        // conversationList null, still with a success response. Otherwise the string is parsed as
        // a JSON array, so "[]" yields an empty array.
        ServiceLocator.instance.getSmartIM2().queryConversationList(new IConversationsCallback() {
            @Override
            public void onFetch(boolean success, @Nullable String conversationList) {
                Map data = new HashMap();
                data.put("conversationList", TextUtils.isEmpty(conversationList) ? null : JSON.parseArray(conversationList));

                callback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
            }
        });
    }

    @JSAsyncHybrid
    public void clearAllConvsRedPoint(String param, JsCallback callback) {
        // The success response is sent immediately after the clear call, without waiting on any
        // result from the service.
        ServiceLocator.instance.getSmartIM2().clearAllUnreadConversation();
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void setConversationTop(String param, JsCallback callback) {
        // Without a callback there is no way to report a result, so the call is only logged and
        // abandoned.
        if (callback == null) {
            MilavanLog.e(TAG, "setConversationTop callback is null");
            return;
        }
        try {
            JSONObject data = BifrostJsonUtil.parseObject(param, JSONObject.class);
            // A null parse result is reported as an error without reaching the service.
            if (data == null) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            String cid = data.getString("cid");
            // getBoolean yields a Boolean that is unboxed here. A missing isTop therefore throws,
            // and the catch below reports it as an error.
            boolean isTop = data.getBoolean("isTop");
            ServiceLocator.instance.getSmartIM2().setConversationTop(cid, isTop, new IConversationOperationCallback() {
                @Override
                public void onCallback(boolean isSuccess, String convId, String resultMsg) {
                    // The service's isSuccess drives both the response flag and the code. convId
                    // and resultMsg are not passed on.
                    callback.invoke(ProtocolHelper.getJsResponseData(isSuccess, null, !isSuccess ? JsResponseCodeType.CNJSResponseError : JsResponseCodeType.CNJSResponseSuccess
                    ));
                }
            });
        } catch (Exception e) {
            // This covers failures in parsing and in starting the service call. It does not cover
            // exceptions thrown later inside the asynchronous callback, which runs outside this
            // try.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void hideConversation(String param, JsCallback callback) {
        if (callback == null) {
            MilavanLog.e(TAG, "hideConversation callback is null");
            return;
        }
        try {
            JSONObject data = BifrostJsonUtil.parseObject(param, JSONObject.class);
            if (data == null) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            String cid = data.getString("cid");
            // Only cid is read from the parameters, and the hide flag is always passed as true.
            ServiceLocator.instance.getSmartIM2().hideConversation(cid, true, new IConversationOperationCallback() {
                @Override
                public void onCallback(boolean isSuccess, String convId, String resultMsg) {
                    callback.invoke(ProtocolHelper.getJsResponseData(isSuccess, null, !isSuccess ? JsResponseCodeType.CNJSResponseError : JsResponseCodeType.CNJSResponseSuccess
                    ));
                }
            });
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }


    @JSAsyncHybrid
    public void queryMute(String jsonParams, JsCallback callback) {
        JSONObject data = BifrostJsonUtil.parseObject(jsonParams, JSONObject.class);
        // Both a parameter that fails to parse and one without a cid key take the else branch.
        if (data != null && data.containsKey("cid")) {
            String cid = data.getString("cid");
            ServiceLocator.instance.getSmartIM2().queryConversationMuteInfo(cid, new IConversationMuteQueryCallback() {
                @Override
                public void onCallback(@NotNull ConversationMuteResult conversationMuteResult) {
                    Map dataObject = new HashMap();
                    // Both fields come straight from the service result, so JS can tell a missing
                    // conversation apart from an unmuted one.
                    dataObject.put("isConvExist", conversationMuteResult.isConvExist());
                    dataObject.put("messageMute", conversationMuteResult.getMessageMute());
                    callback.invoke(ProtocolHelper.getJsResponseData(true, dataObject, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
        } else {
            // The response flag is false and no data is sent, while the code given is
            // CNJSResponseSuccess.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    @JSAsyncHybrid
    public void setMute(String jsonParams, JsCallback callback) {
        JSONObject data = BifrostJsonUtil.parseObject(jsonParams, JSONObject.class);
        // Both keys must be present. containsKey is true even when a key maps to null, so a null
        // mute value reaches the service as null.
        if (data != null && data.containsKey("cid") && data.containsKey("mute")) {
            String cid = data.getString("cid");
            Boolean isMuteOn = data.getBoolean("mute");
            ServiceLocator.instance.getSmartIM2().setConversationMute(cid, isMuteOn, new IConversationMuteSetCallback() {
                @Override
                public void onCallback(boolean success) {
                    // The service's success flag decides both the response flag and the code.
                    callback.invoke(ProtocolHelper.getJsResponseData(success, null, !success ? JsResponseCodeType.CNJSResponseError : JsResponseCodeType.CNJSResponseSuccess));
                }
            });
        } else {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    // Forwards conversation list changes to JS while the event is registered
    private IConversationUpdate mIConversationUpdateListener = new IConversationUpdate() {
        @Override
        public void onUpdate() {
            // Updates delivered after unregister or destroy has cleared the flag are dropped here.
            if (registedChangeListener) {
                sendEventToJs(DATA_CALLBACK_DATA_CHANGED, ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }
        }
    };


    @Override
    public void destroy() {
        // After the base teardown, the flag is cleared and the shared listener is detached. This
        // stops the service from calling back into a destroyed module.
        super.destroy();
        registedChangeListener = false;
        ServiceLocator.instance.getSmartIM2().unregisterConversationUpdate(mIConversationUpdateListener);
    }
}
