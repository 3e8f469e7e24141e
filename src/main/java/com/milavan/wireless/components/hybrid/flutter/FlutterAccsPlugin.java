/*
 * Bridges pushed ACCS messages from the EventBus to Flutter. Flutter first calls
 * registerACCSMessageHandler. That subscribes this plugin to the default EventBus, lazily creates
 * the event plugin for cnACCSMessageReceived and turns on the ACCS Flutter switch in shared
 * preferences. After that, each FlutterAccsEvent is parsed and forwarded through that event
 * plugin.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.event.FlutterAccsEvent;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterAccsPlugin extends BaseMethodPlugin {
    public FlutterEventPlugin mACCSMessageEventPlugin;

    /**
     * Events arrive only after registration. The JSON payload is wrapped as ACCSData next to a
     * fixed serviceId, and an empty payload is dropped without any reply. A parse failure is sent
     * to Flutter as an error carrying the exception message.
     */
    public void onEvent(FlutterAccsEvent event) {
        try {
            if (!TextUtils.isEmpty(event.accsData)) {
                Map map = new HashMap<>();
                map.put("serviceId","guoguo");
                Map dataMap = JSON.parseObject(event.accsData,Map.class);
                map.put("ACCSData",dataMap);
                mACCSMessageEventPlugin.success(map);
            }
        } catch (Exception e) {
            mACCSMessageEventPlugin.error(null, e.getMessage(), null);
        }
    }

    @Override public String moduleName() {
        return "CNHybridACCS";
    }

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }

    @Override public void onMethodCall(String method, MethodCallWrapper call) {
        switch (method) {
            case "registerACCSMessageHandler":
                registerACCSMessageHandler(call);
                break;
            default:
                call.notImplemented();
        }
    }

    /**
     * 注册ACCS回调的事件
     */
    private void registerACCSMessageHandler(final MethodCallWrapper call) {
        // The isRegistered guard lets Flutter call this repeatedly, because registering the same
        // subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mACCSMessageEventPlugin == null) {
            mACCSMessageEventPlugin = new FlutterEventPlugin(mFlutterEngine, moduleName(),
                "cnACCSMessageReceived");
        }
        SharedPreUtils.getInstance().setAccsFluttterSwitch(true);
        call.success(ProtocolHelper.getResponseData(true, null, null));
    }

}
