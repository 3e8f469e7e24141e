/*
 * Relays named notifications between JavaScript and the native EventBus. The constructor registers
 * the module on the default EventBus and destroy unregisters it, so a module is only delivered
 * events between those two calls. JavaScript adds and removes names in registedNotification.
 * onEvent forwards each NotificationCenterEvent whose name is in that list to JavaScript as a
 * "cnNotificationReceive" event. sendNotification parses the JavaScript request into a
 * NotificationCenterModel and passes it to HybridNotificationCenterApi.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsHybridNotificationCenterModule extends JsHybridBaseModule {
    public JsHybridNotificationCenterModule(){

        EventBus.getDefault().register(this);
    }

    @Override
    public String moduleName() {
        return "CNHybridNotificationCenter";
    }

    /**
     * Holds the notification names JavaScript listens for. It is kept free of duplicates by
     * registerNotification and checked by onEvent.
     */
    private List<String> registedNotification = new ArrayList<>();

    @JSAsyncHybrid(supportEventNames = "cnNotificationReceive")
    public void registerNotification(String param, JsCallback callback) {
            JSONObject paramJson = JSON.parseObject(param);
            // A null or unparsable-to-object parameter yields a null name, which is answered as a
            // parameter exception.
            String notificationName = paramJson == null ? null : paramJson.getString("name");
            if (!TextUtils.isEmpty(notificationName)) {
                if (!registedNotification.contains(notificationName)) {
                    registedNotification.add(notificationName);
                }
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
    }

    @JSAsyncHybrid
    public void unregisterNotification(String param, JsCallback callback) {
        JSONObject paramJson = JSON.parseObject(param);
        String notificationName = paramJson == null ? null : paramJson.getString("name");
        if (!TextUtils.isEmpty(notificationName)) {
            // Removing a name that was never registered still answers success.
            registedNotification.remove(notificationName);
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } else {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * EventBus message
     */
    public void onEvent(NotificationCenterEvent event) {
        // The event name must match a registered name exactly, and the data field is added only
        // when the event carries args.
        if (registedNotification != null && registedNotification.contains(event.eventName)) {
            HashMap dataMap = new HashMap();
            dataMap.put("name", event.eventName);
            if (event.args != null) {
                dataMap.put("data", event.args);
            }
            sendEventToJs("cnNotificationReceive", ProtocolHelper.getJsResponseData(true, dataMap, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    HybridNotificationCenterApi mApi = new HybridNotificationCenterApi();

    /**
     * 发送通知
     */
    @JSAsyncHybrid
    public void sendNotification(String param, JsCallback callback) {
        boolean sent = false;
        try {
            // Models without a name and parse errors answer failure.
            NotificationCenterModel model = JSONObject.parseObject(param, NotificationCenterModel.class);
            // sent becomes true only when a named model was handed to the API without throwing; a
            // parse failure or a missing name leaves it false.
            if (model != null && !TextUtils.isEmpty(model.name)) {
                mApi.sendNotification(model);
                sent = true;
            }
        } catch (Exception e) {
        }
        callback.invoke(ProtocolHelper.getJsResponseData(sent, null, sent ? JsResponseCodeType.CNJSResponseSuccess
                : JsResponseCodeType.CNJSResponseParameterException));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Without this, the default EventBus would keep a reference to the destroyed module and
        // keep calling onEvent.
        EventBus.getDefault().unregister(this);
    }
}
