/*
 * Passes messages carried by JavaScriptAccsEvent on to JavaScript as onAccsMessage events. The
 * constructor registers the module on the default EventBus. registerACCSMessageHandler sets a
 * native switch in SharedPreUtils and acknowledges the call. onEvent parses each non-empty message
 * as a JSON object and sends it under "ACCSData". destroy unregisters the module so events stop
 * after teardown.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.event.JavaScriptAccsEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class JsHybridTodoListAccsModule extends JsHybridBaseModule {
    private static final String JS_ACCS_EVENT = "onAccsMessage";

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    public JsHybridTodoListAccsModule() {
        EventBus mEventBus = EventBus.getDefault();
        // The registration is guarded by a null check on the bus.
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @JSAsyncHybrid(supportEventNames = JS_ACCS_EVENT)
    public void registerACCSMessageHandler(String param, JsCallback jsCallback) {
        try {
            SharedPreUtils.getInstance().setJavaScriptNativeSwitch(true);
            // Both the success and the failure replies pass a null response code type, so only the
            // boolean tells them apart.
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, null));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, null));
        }
    }

    public void onEvent(JavaScriptAccsEvent event) {
        try {
            // A null or empty message sends nothing to JavaScript.
            if (!TextUtils.isEmpty(event.message)) {
                Map map = new HashMap();
                map.put("ACCSData", JSON.parseObject(event.message));
                sendEventToJs(JS_ACCS_EVENT, ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));

            }

        } catch (Exception e) {
            // If the message is not a valid JSON object, JavaScript still gets an onAccsMessage
            // event, marked as failed and with an empty map in place of data.
            sendEventToJs(JS_ACCS_EVENT, ProtocolHelper.getJsResponseData(false, new HashMap(), JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * return the name of the jsmodule
     */
    @Override
    public String moduleName() {
        return "Accs";
    }
}
