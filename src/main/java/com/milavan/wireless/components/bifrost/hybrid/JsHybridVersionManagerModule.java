/*
 * Bridges app version switching to JavaScript. changeVersion passes the requested version to
 * GuoguoVersionSetApi and answers the JS callback once the listener reports back, while
 * currentVersion reads the stored edition synchronously. The constructor registers the module on
 * the default EventBus, so every VersionChangeEvent posted in the app is pushed to JavaScript as a
 * versionChangedEvent until destroy unregisters it.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.VersionChangeEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.mtop.impl.GuoguoVersionSetApi;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class JsHybridVersionManagerModule extends BaseHybridModule {

    private static final String TAG = "JsHybridVersionManagerM";

    private String VERSION_CHANGE_VERSION_KEY = "version";

    private String SWITCH_SOURCE_KEY = "switchSource";

    private String VERSION_CHANGE_SUC_KEY = "success";

    private String VERSION_CHANGE_MSG_KEY = "message";

    /**
     * This must be a compile-time constant because the JSAsyncHybrid annotation on changeVersion
     * names it as a supported event, and onEvent sends under the same name.
     */
    private static final String VERSION_CHANGE_EVENT_NAME = "versionChangedEvent";

    public JsHybridVersionManagerModule() {
        // The isRegistered check stops the same instance from being registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String moduleName() {
        return "VersionManager";
    }

    @JSAsyncHybrid(supportEventNames = VERSION_CHANGE_EVENT_NAME)
    public void changeVersion(String cmd, final JsCallback callback) {

        JSONObject params = JSON.parseObject(cmd);
        String version = params.getString(VERSION_CHANGE_VERSION_KEY);

        // The reply waits for the listener, so the JS callback fires only when the set request
        // finishes. The success flag picks both the flag and the response code, and the message is
        // passed on as given.
        new GuoguoVersionSetApi().setVersion(version, new GuoguoVersionSetApi.VersionSetListener() {
            @Override
            public void onVersionSetResult(boolean success, String message) {
                Map<String, Object> resultMap = new HashMap<String, Object>(2);
                resultMap.put(VERSION_CHANGE_MSG_KEY, message);
                resultMap.put(VERSION_CHANGE_SUC_KEY, success);
                callback.invoke(ProtocolHelper.getJsResponseData(success, resultMap, success ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseError));
            }
        });
    }

    /**
     * Because this method is named onEvent, EventBus delivers each posted VersionChangeEvent here.
     * The version and its switch source are forwarded unchanged and always marked as success.
     */
    public void onEvent(VersionChangeEvent versionChangeEvent) {

        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put(VERSION_CHANGE_VERSION_KEY, versionChangeEvent.version);
        params.put(SWITCH_SOURCE_KEY, versionChangeEvent.switchSource);
        sendEventToJs(VERSION_CHANGE_EVENT_NAME, ProtocolHelper.getJsResponseData(true, params, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSSyncHybrid()
    public Map currentVersion(String params) {
        try {
            String version = SharedPreUtils.getInstance().getCurrentEditionVersion();

            Map<String, Object> resultMap = new HashMap<>();
            // If no version is stored, toUpperCase throws and the catch returns an error response;
            // otherwise a stored "v2" is returned as "V2".
            resultMap.put("version", version.toUpperCase());

            MilavanLog.i(TAG, "version :" + version);
            return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering drops the bus's reference, so a destroyed module stops receiving version
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
