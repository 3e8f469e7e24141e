/*
 * Decides what a back press does in a mini app. It first offers the app a closeWindow event. It
 * exits the page right away when an event is already pending or the last one was sent at most 500
 * ms ago; otherwise it waits for the app's reply. The app may block the exit by answering prevent
 * or prevented as true, but only if interception is not disabled globally and the app id is in the
 * configured access list. Subclasses supply exitPage, which runs on the UI executor when a reply
 * lets the page close.
 */
package com.alibaba.triver.app;

import android.text.TextUtils;

import com.alibaba.ariver.app.AppUtils;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.utils.CommonUtils;

import java.util.Map;

public abstract class BaseCloseWindowPerform {

    /**
     * Null until the first reply needs it, then caches the access list check for the life of this
     * object, so later config changes are not seen.
     */
    private Boolean closeWindowConfigOpen = null;
    private CloseHandler closeHandler = new CloseHandler();
    private App mApp;
    private AppModel mAppModel;

    public BaseCloseWindowPerform(App app) {
        mApp = app;
        if (mApp != null) {
            mAppModel = mApp.getData(AppModel.class);
        }
    }

    /**
     * Reads a JSON array string of app ids from the white list config group and returns whether it
     * contains this app's id; a null app, a missing or empty entry, or a parse error all give
     * false.
     */
    protected boolean checkCloseWindowAccess() {
        if (mApp == null)
            return false;
        try {
            IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
            Map<String, String> configs = configProxy.getConfigsByGroup("triver_white_list_config");
            if (configs != null) {
                String accessListStr = configs.get("closeWindowAccessList");
                if (!TextUtils.isEmpty(accessListStr)) {
                    JSONArray array = JSON.parseArray(accessListStr);
                    if (array != null) {
                        return array.contains(mApp.getAppId());
                    }
                }
            }
        } catch (Exception e) {
            RVLogger.e("Triver:CloseWindowPerform", "enableInterceptBack() getAccessList error", e);
        }
        return false;
    }

    public void handleBack(GoBackCallback callback) {
        long now = System.currentTimeMillis();
        // Exit directly while a closeWindow event is pending or the last one was sent within 500ms
        boolean needBack = closeHandler.waiting
                || now - closeHandler.lastCloseTime <= 500;
        if (needBack) {
            RVLogger.d("AriverEngine:ClosePerform", "ignore bridge, perform exit!");
            exitPage(callback);
        } else {
            RVLogger.d("AriverEngine:ClosePerform", "send closeWindow event to bridge!");
            // Marking the event pending before sending it means a second back press before the
            // reply exits at once instead of sending another event.
            closeHandler.waiting = true;
            closeHandler.lastCloseTime = now;
            closeHandler.setGoBackCallback(callback);
            sendCloseWindowToApp();
        }
    }

    protected abstract void exitPage(GoBackCallback callback);

    private void sendCloseWindowToApp() {
        AppUtils.sendToApp(mApp, "closeWindow", null, new SendToRenderCallback() {
            @Override
            public void onCallBack(JSONObject jsonObject) {
                if (closeHandler != null) {
                    closeHandler.onCallBack(jsonObject);
                }
            }
        });
    }

    public class CloseHandler implements SendToRenderCallback {
        public boolean waiting = false;
        public long lastCloseTime = 0;
        public GoBackCallback callback;

        public void setGoBackCallback(GoBackCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCallBack(JSONObject data) {
            // Cleared on every reply, so a press after the reply and past the 500 ms window sends
            // a new event.
            waiting = false;

            if (!CommonUtils.disableCloseWindowIntercept()) {
                boolean prevent = JSONUtils.getBoolean(data, "prevent", false) || JSONUtils.getBoolean(data, "prevented", false);

                if (closeWindowConfigOpen == null) {
                    closeWindowConfigOpen = checkCloseWindowAccess();
                }

                RVLogger.d("AriverEngine:ClosePerform", "closeWindow event prevent " + prevent + " with cfgOpen: " + closeWindowConfigOpen);
                // Example: a reply of {"prevent":true} from an app not in the access list still
                // closes the page; the same reply from a listed app leaves it open.
                if (prevent && closeWindowConfigOpen) {
                    return;
                }
            }
            
            // The exit is posted to the UI executor rather than run on the thread that delivers
            // the reply.
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                @Override
                public void run() {
                    // Uses the callback stored by the latest handleBack that sent an event.
                    exitPage(callback);
                }
            });
        }
    }
}
