/*
 * Exposes a bridge call that takes a JSON argument string, shows a confirm/cancel dialog with an
 * optional bottom link, and reports the user's choice to the caller as the action "confirm",
 * "cancel" or "link". Parsing and checks run on the calling thread. The dialog is built in a
 * runnable posted to the UI thread, and the result arrives later through handleResultCallback.
 * Empty arguments, a missing subtitle, a parse error or a container that is not a live Activity
 * all end in a failure response with the parameter-exception code. PopupConfig decides which of
 * two dialog implementations is used.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.popupui.GuoguoUiDialog;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.TextDialogBuilder;

public class JsHybridPrivacyDialogModule extends JsHybridBaseModule {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Written only by the new-style branch, on the UI thread, just before the dialog is shown. The
     * link listener reads it at click time to dismiss whatever dialog it holds then.
     */
    private IGuoguoDialog dialog;
    /**
     * Overwritten on every showAlert call, on the calling thread, before the runnable is posted.
     */
    private String linkTitle;

    /**
     * Returns before any dialog appears. The callback is invoked later from a dialog listener, or
     * from the runnable's Activity check.
     */
    @JSAsyncHybrid
    public void showAlert(String args, final JsCallback callback) {
        // Null or empty arguments get an immediate failure without any parsing.
        if (TextUtils.isEmpty(args)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            // Malformed JSON throws here and lands in the catch below, which ends in the failure
            // response. Keys that are absent read as null.
            JSONObject argumentJson = JSON.parseObject(args);
            final String title = argumentJson.getString("title");
            final String subtitle = argumentJson.getString("subtitle");
            final String confirmTitle = argumentJson.getString("confirmTitle");
            final String cancelTitle = argumentJson.getString("cancelTitle");
            // This is a field; the UI runnable reads a local copy taken below, so each dialog
            // shows the value from its own call.
            linkTitle = argumentJson.getString("linkTitle");
            // Appends the arrow only when a link text is given. For example "Privacy Policy"
            // becomes "Privacy Policy >", while null or "" is left unchanged.
            if (!TextUtils.isEmpty(linkTitle)) {
                linkTitle = linkTitle + " >";
            }
            final String shownLinkTitle = linkTitle;
            // Without a subtitle no dialog is shown and the call fails below.
            if (!TextUtils.isEmpty(subtitle)) {
                // Dialog views must be created on the UI thread. Captured values are read when the
                // runnable runs, not when it is posted.
                UIThreadUtil.runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   // Checked inside the runnable because the Activity
                                                   // may have finished or been destroyed between
                                                   // posting and running. In that case the failure
                                                   // response is sent from the UI thread and nothing is
                                                   // shown.
                                                   if (mContainerContext == null || !(mContainerContext instanceof Activity) ||
                                                           ((Activity) mContainerContext).isFinishing() || ((Activity) mContainerContext).isDestroyed()) {
                                                       callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                                                       return;
                                                   }
                                                   // Declared final so the button listeners in the else
                                                   // branch can capture it. Only that branch assigns
                                                   // it.
                                                   final GuoguoUiDialog mDialog;

                                                   // The flag selects the builder-based dialog.
                                                   // Otherwise the older GuoguoUiDialog with manually
                                                   // added buttons is used.
                                                   if (PopupConfig.isNewDialogEnabled()) {
                                                       TextDialogBuilder builder = new TextDialogBuilder(mContainerContext);
                                                       builder.withTitle(title).withContent(subtitle)
                                                               .setBottomLink(shownLinkTitle, new View.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(View view) {
                                                                       if (dialog != null) {
                                                                           dialog.dismiss();
                                                                       }
                                                                       handleResultCallback("link", callback);
                                                                   }
                                                               }).setMainButton(confirmTitle, new DialogButtonClickListener() {
                                                                   @Override
                                                                   public void click() {
                                                                       handleResultCallback("confirm", callback);
                                                                   }
                                                               }).setMinorButton(cancelTitle, new DialogButtonClickListener() {
                                                                   @Override
                                                                   public void click() {
                                                                       handleResultCallback("cancel", callback);
                                                                   }
                                                               });
                                                       // Stored in the field before show() so that the link
                                                       // listener can find it when clicked.
                                                       dialog = builder.buildDialog();
                                                       dialog.show();
                                                   } else {
                                                       mDialog = new GuoguoUiDialog.Builder(mContainerContext)
                                                               .setTitle(title).setContent1(subtitle)
                                                               .build();
                                                       // Each older-style button dismisses the popup only
                                                       // if it is still showing, then reports its action.
                                                       // The same pattern is used for the link below.
                                                       mDialog.addButton(confirmTitle, new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               if (mDialog != null && mDialog.isPopupViewShowing()) {
                                                                   mDialog.dismissPopupView();
                                                               }
                                                               handleResultCallback("confirm", callback);
                                                           }
                                                       });
                                                       mDialog.addButton(cancelTitle, new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               if (mDialog != null && mDialog.isPopupViewShowing()) {
                                                                   mDialog.dismissPopupView();
                                                               }
                                                               handleResultCallback("cancel", callback);
                                                           }
                                                       });
                                                       // Called after both addButton calls, so the refresh
                                                       // covers both buttons.
                                                       mDialog.refreshBottomButtons();

                                                       mDialog.setBottomLinkText(shownLinkTitle, new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               if (mDialog != null && mDialog.isPopupViewShowing()) {
                                                                   mDialog.dismissPopupView();
                                                               }

                                                               handleResultCallback("link", callback);
                                                           }
                                                       });
                                                       // Reports "cancel" when the dialog is cancelled
                                                       // without a button press. Only the older branch
                                                       // registers this listener.
                                                       mDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                                                           @Override
                                                           public void onCancel(DialogInterface dialog) {
                                                               handleResultCallback("cancel", callback);
                                                           }
                                                       });

                                                       mDialog.showPopupView();
                                                   }
                                               }
                                           }
                );
                // Skips the failure response at the end of the method, because the outcome is now
                // delivered from the UI thread.
                return;
            }
        } catch (Exception e) {
            // Logs only the exception message at info level. Execution then falls through to the
            // failure response.
            MilavanLog.i(TAG, "JsHybridPrivacyDialogModule 出错catch：" + e.getMessage());
        }
        // Reached when the subtitle is empty or when parsing threw.
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }

    /**
     * Wraps the action in a map, for example {"action": "confirm"}, and sends it as a success
     * response. An empty action or a null callback is ignored silently. The callback is invoked
     * once per listener call that reaches here.
     */
    private void handleResultCallback(String action, JsCallback callback) {
        if (TextUtils.isEmpty(action) || callback == null) {
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("action", action);
        callback.invoke(ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess));
    }

    @Override
    public String moduleName() {
        // Name this module reports for itself through moduleName().
        return "AlertPrivacyRequest";
    }
}
