/*
 * Receives actions sent to the render side and routes them to the Paladin runtime. Before
 * forwarding, it handles app pause and resume, and it turns a title close click into an
 * asynchronous JS event. Every action except "pause" and "resume" under the new pause/resume
 * switch is then forwarded to the runtime. Exceptions are logged and the action is dropped.
 */
package com.alipay.mobile.paladin.core;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.engine.common.bridge.BaseRenderBridgeImpl;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.jsevent.AbsJsEvent;
import com.alipay.mobile.paladin.core.jsevent.AsyncJsEvent;
import com.alipay.mobile.paladin.core.jsevent.IJsEventCallback;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

public class PaladinRenderBridge extends BaseRenderBridgeImpl {
    private static final String TAG = "PaladinRenderBridge";

    private PaladinRuntime mRuntime;

    public PaladinRenderBridge(Node node, PaladinRuntime runtime) {
        super(node);
        mRuntime = runtime;
    }

    @Override
    public void executeSendToRender(RenderCallContext renderCallContext, SendToRenderCallback callback) {
        if (renderCallContext == null) {
            PaladinLogger.e(TAG, "renderCallContext is null!");

            return;
        }

        String action = renderCallContext.getAction();
        if (TextUtils.isEmpty(action)) {
            PaladinLogger.e(TAG, "action is empty!");

            return;
        }

        // A missing parameter object becomes an empty one, so the runtime never receives null
        // params.
        JSONObject params = renderCallContext.getParam();
        if (params == null) {
            params = new JSONObject();
        }

        try {
            // These lifecycle actions pause or resume the runtime directly and are then still
            // dispatched below.
            if ("appPause".equals(action)) {
                PaladinLogger.d(PaladinConstant.lifeCyclePointTag("NX_APP_PAUSE"));
                mRuntime.onPause();
            } else if ("appResume".equals(action)) {
                PaladinLogger.d(PaladinConstant.lifeCyclePointTag("NX_APP_RESUME"));
                mRuntime.onResume();
            } else if ("titleCloseClick".equals(action)) {
                // The event id is the action name plus the current time in milliseconds, for
                // example "titleCloseClick1700000000000". The permission check is skipped, and the
                // callback only logs.
                AsyncJsEvent callEvent = new AsyncJsEvent(action, params,
                        action + System.currentTimeMillis());
                callEvent.setIgnorePermissionCheck(true);
                callEvent.setCallback(new IJsEventCallback() {
                    @Override
                    public void callback(AbsJsEvent event) {
                        PaladinLogger.d(TAG, "on titleCloseClick callback");
                    }
                });
                PaladinKit.getInitConfig().getJsEventInvoke()
                        .invoke(callEvent, mRuntime.getAppId());
            }

            // Only the exact names "pause" and "resume" are held back, and only while the switch
            // is on. "appPause" and "appResume" are always forwarded.
            if (PaladinAppConfig.getInstance().ismEnableNewPauseResumeEvent()
                    && ("resume".equals(action) || "pause".equals(action))) {
                // do nothing
            } else {
                mRuntime.dispatchMessage(action, params);
            }

        } catch (Exception e) {
            PaladinLogger.e(TAG, "executeSendToRender e:" + e.toString());
        }
    }
}
