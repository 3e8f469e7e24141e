/*
 * Lets JS open, fill and close a remark dialog. showRemarkDialog parses the JSON parameter into a
 * LogisticHelperEntity and shows a LogisticHelperPopupDialog on the UI thread. When that dialog
 * reports a result, the result is posted on the default EventBus as a
 * clickLogisticHelperRemarkDialog EventMessage rather than sent through the callback. The mDialog
 * field is the shared state: each show replaces the open dialog, and
 * closeLogisticHelperRemarkDialog, an incoming LogisticHelperEvent or destroy dismisses it and
 * clears it. The constructor registers with EventBus, so destroy must run to unregister.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.model.LogisticHelperEntity;
import com.milavan.wireless.components.event.LogisticHelperEvent;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.dialog.LogisticHelperPopupDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class JsHybridLogisticHelper extends JsHybridBaseModule {

    private final static String TAG = "JsHybridLogisticHelper";

    /**
     * Holds the dialog on screen, or null; this class reads and writes it only inside Runnables
     * handed to UIThreadUtil.runOnUiThread.
     */
    public LogisticHelperPopupDialog mDialog;

    /**
     * Registering here is what lets onEvent receive LogisticHelperEvent posts; destroy does the
     * matching unregister.
     */
    public JsHybridLogisticHelper() {
        EventBus bus = EventBus.getDefault();
        if (bus != null) {
            bus.register(this);
        }
    }

    /**
     * The parameter is only logged. The dismiss and the reset to null run on the UI thread, so a
     * call with no dialog open does nothing.
     */
    @JSEvent
    public void closeLogisticHelperRemarkDialog(String parameterJSONString) {
        MilavanLog.i(TAG, "closeLogisticHelperRemarkDialog param=" + parameterJSONString);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = null;
            }
        });
    }

    @JSAsyncHybrid
    public void showRemarkDialog(final String parameterJSONString, final JsCallback jsCallback) {

        try {
            MilavanLog.i(TAG, "showRemarkDialog param=" + parameterJSONString);
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Dismiss the dialog from an earlier call before a new one is built, so this
                    // module keeps at most one on screen.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    // A dialog needs a live Activity window, so a null, non-Activity, finishing or
                    // destroyed context gets an error callback and shows nothing. With a null
                    // callback here, debug builds throw and other builds only log.
                    if (mContainerContext == null || !(mContainerContext instanceof Activity)
                            || ((Activity) mContainerContext).isFinishing()
                            || ((Activity) mContainerContext).isDestroyed()) {

                        if (jsCallback == null) {
                            MilavanLog.e(TAG, "showRemarkDialog error: callback is null");
                            if (AppUtils.isDebug()) {
                                throw new IllegalArgumentException(
                                        "showRemarkDialog error: callback is null");
                            }
                            return;
                        }
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                                JsResponseCodeType.CNJSResponseError));

                        return;
                    }

                    // Malformed JSON gets an error callback; unlike the branch above, a null
                    // callback is skipped without a throw.
                    LogisticHelperEntity logisticHelperEntity;
                    try {
                        logisticHelperEntity = JSON.parseObject(
                                parameterJSONString, LogisticHelperEntity.class);
                    } catch (Exception e) {
                        MilavanLog.e(TAG, "showRemarkDialog parse error:" + e.getMessage());
                        if (jsCallback != null) {
                            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                                    JsResponseCodeType.CNJSResponseError));
                        }
                        return;
                    }

                    // On success the callback is never invoked; the user's choice reaches JS only
                    // through the EventBus message built in the listener below.
                    mDialog = new LogisticHelperPopupDialog(mContainerContext);
                    mDialog.show(logisticHelperEntity,
                            new LogisticHelperPopupDialog.DialogDismissListener() {
                                @Override
                                public void onDismiss(JSONObject resultJson) {
                                    // Forward the user's choice in the dialog to the JS side
                                    EventMessage eventMessage = new EventMessage(
                                            "clickLogisticHelperRemarkDialog");
                                    // optString returns an empty string for a missing key, so a
                                    // result of {"action":"x"} posts action=x with nickName and
                                    // userRemark both empty.
                                    eventMessage.args = new HashMap<>(3);
                                    eventMessage.args.put("action", resultJson.optString("action"));
                                    eventMessage
                                            .args.put("nickName", resultJson.optString("nickName"));
                                    eventMessage.args.put("userRemark",
                                            resultJson.optString("userRemark"));

                                    EventBus.getDefault().post(eventMessage);
                                }
                            });
                }
            });

        } catch (Throwable e) {
            // Only a Throwable that escapes this method while it runs reaches here. The callback
            // gets an error, then debug builds rethrow and other builds log.
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                        JsResponseCodeType.CNJSResponseError));
            }
            if (AppUtils.isDebug()) {
                throw new RuntimeException("showRemarkDialog error e=" + e.getMessage());
            } else {
                MilavanLog.e(TAG, "showBottomSheet error:" + e.getMessage());
            }
        }
    }

    /**
     * Any non-null LogisticHelperEvent closes the dialog; the event's fields are never read.
     */
    public void onEvent(LogisticHelperEvent event) {
        if (event == null) {
            return;
        }
        closeLogisticHelperRemarkDialog("");
    }

    @Override
    public void destroy() {
        // Dismiss first so no dialog outlives the module, then unregister so the default EventBus
        // no longer holds this instance.
        closeLogisticHelperRemarkDialog("");
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String moduleName() {
        return "CNIMLogisticHelperHybrid";
    }
}
