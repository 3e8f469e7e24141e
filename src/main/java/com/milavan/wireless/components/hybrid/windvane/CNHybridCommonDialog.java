/*
 * Serves the "invokeDialog" action that web pages call: the JSON params are parsed into a
 * CNHybridCommonDialogModule, and if the plugin's context is a live Activity a dialog is shown
 * with a title, content, top image and two buttons. PopupConfig.isNewDialogEnabled() decides which
 * dialog implementation is built. Both implementations report the user's answer through the same
 * WVCallBackContext as a success payload whose action is "confirm", "cancel" or "close". Problems
 * with input or context go through handleErrorCallback as codes -1, -2 or -3. When a $ipChange
 * handler is installed, each method hands its arguments to it and returns its result instead of
 * running its own body.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.popupui.GuoguoUiDialog;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridCommonDialogModule;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.TextDialogBuilder;

/**
 * 通用弹框组件
 */

public class CNHybridCommonDialog extends WVApiPlugin {

    /**
     * A class-wide hook checked at the top of each method; while it is null the bodies below run
     * as written. Each anonymous class below declares its own separate hook of the same name.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The only action name this plugin answers; execute returns false for every other name.
     */
    private static final String ACTION_INVOKE_DIALOG = "invokeDialog";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return ((Boolean) ipChange$iv.ipc$dispatch("bcd41fd1", new Object[]{this, action, params, callback})).booleanValue();
        }

        // From here on execute returns true even on failure, because the outcome is then reported
        // through callback. Empty params give -1, params that cannot be parsed give -2, and no
        // usable Activity gives -3.
        if (ACTION_INVOKE_DIALOG.equals(action)) {
            // TextUtils.isEmpty treats null and "" alike, so both end here as error -1 before any
            // parsing is tried.
            if (TextUtils.isEmpty(params)) {
                handleErrorCallback(-1, "参数为空", callback);
                return true;
            }
            CNHybridCommonDialogModule model = null;
            try {
                // A thrown parse exception is only logged and leaves model null. A null result
                // from parseObject also leaves it null, and both cases end at the single -2 check
                // below.
                model = JSON.parseObject(params, CNHybridCommonDialogModule.class);
            } catch (Exception e) {
                Log.d("TAG", "execute: 解析对象出错");
            }
            if (model == null) {
                handleErrorCallback(-2, "解析参数出错", callback);
                return true;
            }
            // The Activity must be neither finishing nor destroyed, because Android cannot show a
            // dialog on a window that is going away.
            if (getContext() != null && getContext() instanceof Activity && !((Activity) getContext()).isFinishing() && !((Activity) getContext()).isDestroyed()) {


                // Copied into a final local so the anonymous Runnable and its listeners can
                // capture it.
                final CNHybridCommonDialogModule finalDialogModule = model;
                // The dialog is built on the UI thread (a dialog needs a looper thread); execute
                // returns true before the user answers. The answer arrives later as confirm,
                // cancel or close.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange$iv = $ipChange;
                        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
                            ipChange$iv.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        // The check is repeated because the Activity can finish between posting
                        // this Runnable and the moment it runs. In that case error -3 is sent from
                        // the UI thread and no dialog is shown.
                        if (getContext() != null && getContext() instanceof Activity && !((Activity) getContext()).isFinishing() && !((Activity) getContext()).isDestroyed()) {
                            Context context = getContext();

                            //新的提示弹框
                            if (PopupConfig.isNewDialogEnabled()) {
                                TextDialogBuilder dialogBuilder = new TextDialogBuilder(context);
                                dialogBuilder
                                        .withTitle(finalDialogModule.title)
                                        .withContent(finalDialogModule.content)
                                        .setTipUrl(finalDialogModule.topImageUrl)
                                        .setMainButton(finalDialogModule.confirmTitle, new DialogButtonClickListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void click() {
                                                IpChange ipChange$iv = $ipChange;
                                                if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
                                                    ipChange$iv.ipc$dispatch("8acd460f", new Object[]{this});
                                                    return;
                                                }

                                                handleResultCallback("confirm", callback);
                                            }
                                        })
                                        .setMinorButton(finalDialogModule.cancelTitle, new DialogButtonClickListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void click() {
                                                IpChange ipChange$iv = $ipChange;
                                                if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
                                                    ipChange$iv.ipc$dispatch("8acd460f", new Object[]{this});
                                                    return;
                                                }

                                                handleResultCallback("cancel", callback);
                                            }
                                        }).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void close() {
                                                IpChange ipChange$iv = $ipChange;
                                                if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
                                                    ipChange$iv.ipc$dispatch("e32ba67f", new Object[]{this});
                                                    return;
                                                }

                                                handleResultCallback("close", callback);
                                            }
                                        });

                                // The dialog is built and shown in one step, and no reference to
                                // it is kept in this class.
                                dialogBuilder.buildDialog().show();
                            } else {
                                //老的提示弹框
                                final GuoguoUiDialog mDialog = new GuoguoUiDialog.Builder(context)
                                        .setTitle(finalDialogModule.title)
                                        .setContent1(finalDialogModule.content)
                                        .setImagePath(finalDialogModule.topImageUrl)
                                        .build();
                                // Buttons are added after build(), confirm first and cancel
                                // second. refreshBottomButtons is then called after both additions
                                // and before showPopupView.
                                mDialog.addButton(finalDialogModule.confirmTitle, new View.OnClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(View v) {
                                        IpChange ipChange$iv = $ipChange;
                                        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
                                            ipChange$iv.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                            return;
                                        }

                                        // The button handler closes the dialog itself before
                                        // reporting. dismissDialog skips a dialog that is already
                                        // hidden.
                                        dismissDialog(mDialog);
                                        //success callback
                                        handleResultCallback("confirm", callback);
                                    }
                                });
                                mDialog.addButton(finalDialogModule.cancelTitle, new View.OnClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(View v) {
                                        IpChange ipChange$iv = $ipChange;
                                        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
                                            ipChange$iv.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                            return;
                                        }

                                        dismissDialog(mDialog);
                                        handleResultCallback("cancel", callback);
                                    }
                                });
                                // In this branch, "close" is reported only through
                                // DialogInterface.OnCancelListener; the two buttons report
                                // "confirm" and "cancel".
                                mDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onCancel(DialogInterface arg0) {
                                        IpChange ipChange$iv = $ipChange;
                                        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
                                            ipChange$iv.ipc$dispatch("f4ed3926", new Object[]{this, arg0});
                                            return;
                                        }

                                        handleResultCallback("close", callback);
                                    }
                                });
                                mDialog.refreshBottomButtons();
                                mDialog.showPopupView();
                            }
                        } else {
                            handleErrorCallback(-3, "上下文出错", callback);
                        }
                    }
                });


                // Returns as soon as the Runnable is posted; the page's callback is answered later
                // from the UI thread.
                return true;
            } else {
                handleErrorCallback(-3, "上下文出错", callback);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * error callback
     */
    public void handleErrorCallback(final int errorCoder, final String errorMsg, final WVCallBackContext callback) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("1cbfe81e", new Object[]{this, Integer.valueOf(errorCoder), errorMsg, callback});
            return;
        }

        // Wraps {errorCode, errorMsg} with getCallBackOption under "error" with flag false, then
        // sends the fastjson string through callback.error. For example, a parse failure sends
        // errorCode -2 with errorMsg "解析参数出错". The callback must be non-null here, because it is
        // used without a check.
        Map<String, Object> hybridProperties = new HashMap<String, Object>();
        // The int is autoboxed to Integer when it is stored in the map.
        hybridProperties.put("errorCode", errorCoder);
        hybridProperties.put("errorMsg", errorMsg);
        String jsonString = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", hybridProperties, null, false, null));
        callback.error(jsonString);
    }

    /**
     * 隐藏弹框
     */
    private void dismissDialog(GuoguoUiDialog dialog) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("c991b75e", new Object[]{this, dialog});
            return;
        }

        // A null dialog and one that is no longer showing are both ignored, so only a visible
        // dialog is dismissed.
        if (dialog == null) {
            return;
        }
        if (!dialog.isPopupViewShowing()) {
            return;
        }
        dialog.dismissPopupView();
    }

    private void handleResultCallback(final String action, final WVCallBackContext callback) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("e9485a98", new Object[]{this, action, callback});
            return;
        }

        // An empty action or a null callback returns silently, and then the page receives no
        // answer for this dialog.
        if (TextUtils.isEmpty(action) || callback == null) {
            return;
        }

        // Wraps {"action": action} with getCallBackOption under "success" with flag true, then
        // sends the fastjson string through callback.success. For example, pressing cancel sends
        // action "cancel".
        Map<String, Object> hybridProperties = new HashMap<String, Object>();
        hybridProperties.put("action", action);
        String jsonString = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", hybridProperties, null, true, null));
        callback.success(jsonString);
    }

}
