/*
 * Relays named notifications between JavaScript and native code. The module subscribes to EventBus
 * once, when it is constructed. JavaScript registers or unregisters names in registedNotification.
 * onEvent forwards only NotificationCenterEvents whose name is registered, sending them as
 * "cnNotificationReceive". sendNotification hands a parsed model to HybridNotificationCenterApi.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.JsCallback;
import com.milavan.wireless.components.event.NotificationCenterEvent;

public class JsHybridNotificationCenterModule extends JsHybridBaseModule {

    /**
     * Names JavaScript listens for. registerNotification keeps each name once, so one remove in
     * unregisterNotification drops it fully.
     */
    private List<String> registedNotification = new ArrayList<>();
    HybridNotificationCenterApi mApi = new HybridNotificationCenterApi();

    public JsHybridNotificationCenterModule() {
        // Events are delivered from construction on, before any name is registered; until then
        // onEvent filters them all out.
        EventBus.getDefault().register(this);
    }

    @Override
    public String moduleName() {
        return "CNHybridNotificationCenter";
    }

    /**
     * The alias equals the event name onEvent sends, which ties this registration to delivery.
     */
    @JSAsyncHybrid(aliases = "cnNotificationReceive")
    public void registerNotification(String json, JsCallback js) {
        JSONObject jsonObject = JSON.parseObject(json);
        String eventName = jsonObject == null ? null : jsonObject.getString("name");

        // A null JSON object and a missing or empty name both give a parameter-exception response.
        if (TextUtils.isEmpty(eventName)) {
            js.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        } else {
            if (!registedNotification.contains(eventName)) {
                registedNotification.add(eventName);
            }
            js.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    @JSAsyncHybrid
    public void unregisterNotification(String json, JsCallback js) {
        JSONObject jsonObject = JSON.parseObject(json);
        String eventName = jsonObject == null ? null : jsonObject.getString("name");
        if (TextUtils.isEmpty(eventName)) {
            js.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        } else {
            // Removing a name that was never registered changes nothing and still reports success.
            registedNotification.remove(eventName);
            js.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    public void onEvent(NotificationCenterEvent event) {
        if (registedNotification != null && registedNotification.contains(event.eventName)) {
            // The payload carries only the name: an event "refresh" reaches JavaScript as
            // {name:"refresh"}.
            HashMap m = new HashMap();
            m.put("name", event.eventName);
            sendEventToJs("cnNotificationReceive", ProtocolHelper.getJsResponseData(true, m,
                    JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    @JSAsyncHybrid
    public void sendNotification(final String message, final JsCallback jsCallback) {
        // sent stays false after a parse exception, a null model, an empty name or an exception
        // from the API, and each gives a parameter-exception response.
        boolean sent = false;
        try {
            NotificationCenterModel notificationCenterModel = JSONObject.parseObject(message, NotificationCenterModel.class);
            if (notificationCenterModel != null && !TextUtils.isEmpty(notificationCenterModel.name)) {
                mApi.sendNotification(notificationCenterModel);
                sent = true;
            }
        } catch (Exception e) {

        }
        jsCallback.respond(ProtocolHelper.getJsResponseData(sent, null, sent ? JsResponseCodeType.CNJSResponseSuccess
                : JsResponseCodeType.CNJSResponseParameterException));
    }

}
