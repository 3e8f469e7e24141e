/*
 * Exposes UI actions to hybrid JavaScript under the module name UIHelp: a loading toggle, a toast,
 * a one-button alert dialog and a confirm dialog with main, sub and cancel actions. Each entry
 * point takes a JSON param string and a JsCallback, and builds its reply with
 * ProtocolHelper.getJsResponseData. Dialog work is posted to the UI thread only when the container
 * context is a FragmentActivity. The loading calls reply success at once, before their posted work
 * runs. The dialog calls reply only from a button handler, with a map whose "key" entry names the
 * button.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.AlertModel;
import com.taobao.cainiao.logistic.hybrid.model.ConfirmDialogModel;
import com.taobao.cainiao.logistic.hybrid.model.ToastModel;
import com.taobao.cainiao.logistic.ui.jsnewview.view.LogisticDetailCommonTemplateDialog;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticDetailTipsDialog;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.service.business.LogisticDetailCommonUIBusiness;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名描述：负责和ui交互的js业务
 */
public class JsHybridUIHelpModule extends BaseHybridModule {
    @JSAsyncHybrid
    public void showLoading(final String param, final JsCallback callback) {
        // The UI-thread post happens only for a FragmentActivity host; any other context skips it
        // but still gets the success reply below.
        if (mContainerContext instanceof FragmentActivity) {
            ((FragmentActivity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // only looks up the UI service; no loading view is shown
                    getCommonUIBusiness();
                }
            });
        }
        // This reply is sent right away on the calling thread, so JS sees success before the
        // posted runnable has run.
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void hideLoading(final String param, final JsCallback callback) {
        if (mContainerContext instanceof FragmentActivity) {
            ((FragmentActivity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The service is found through CNBusinessManager by interface name; when none
                    // is registered the lookup is null and the hide is skipped.
                    if (getCommonUIBusiness() != null) {
                        getCommonUIBusiness().showLoading(false);
                    }
                }
            });
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void showToast(final String param, final JsCallback callback) {
        try {
            // A parse that throws and a parse that yields null both end in an error reply.
            ToastModel toastModel = JsParamParserUtils.parseObject(param, ToastModel.class);
            if (toastModel != null) {
                // The toast text is the model's content field.
                ToastUtil.show(mContainerContext, toastModel.content);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }


    /**
     * Replies when the user taps the button, or with an error if parsing throws, the model is null
     * or the context is not a FragmentActivity.
     */
    @JSAsyncHybrid
    public void showAlert(final String param, final JsCallback callback) {
        try {
            final AlertModel alertModel = JsParamParserUtils.parseObject(param, AlertModel.class);
            // Checking for null here means the posted runnable never reads a null model; the reply
            // is deferred to the dialog's button handler.
            if (mContainerContext instanceof FragmentActivity && alertModel != null) {
                ((Activity) mContainerContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(alertModel, callback);
                    }
                });
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    private void showAlertDialog(AlertModel alertModel, JsCallback callback) {
        // For a finishing activity no dialog is built, and because this returns before the click
        // listener is wired, JS gets no reply for this call.
        if (mContainerContext instanceof FragmentActivity && ((FragmentActivity) mContainerContext).isFinishing()) {
            return;
        }
        // A new dialog is built on every call from the model's imageUrl, message and
        // sureButtonTitle; the image call gets an empty second argument.
        final LogisticDetailTipsDialog tipsDialog = new LogisticDetailTipsDialog(mContainerContext);
        tipsDialog.setImage(alertModel.imageUrl, "");
        tipsDialog.setDesc(alertModel.message);
        tipsDialog.setButtonText(alertModel.sureButtonTitle);
        tipsDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the reply is sent. The reply data is always
                // {"key": "sure"}, since this alert has a single button.
                tipsDialog.dismiss();
                Map map = new HashMap();
                map.put("key", "sure");
                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
            }
        });
        tipsDialog.show();
    }

    /**
     * Looks up the registered LogisticDetailCommonUIBusiness by its interface's class name on
     * every call, so the result is whatever CNBusinessManager holds at that moment.
     */
    private LogisticDetailCommonUIBusiness getCommonUIBusiness() {
        return (LogisticDetailCommonUIBusiness) CNBusinessManager.getInstance().findServiceByInterface(
                LogisticDetailCommonUIBusiness.class.getName());
    }

    /**
     * Same reply rules as showAlert.
     */
    @JSAsyncHybrid
    public void showCommonConfirmDialog(final String param, final JsCallback callback) {
        try {
            // Follows the same parse, check and post pattern as showAlert, using a
            // ConfirmDialogModel instead.
            final ConfirmDialogModel confirmDialogModel = JsParamParserUtils.parseObject(param, ConfirmDialogModel.class);
            if (mContainerContext instanceof FragmentActivity && confirmDialogModel != null) {
                ((Activity) mContainerContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showConfirmDialog(confirmDialogModel, callback);
                    }
                });
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    private void showConfirmDialog(final ConfirmDialogModel confirmDialogModel, final JsCallback callback) {
        if (mContainerContext instanceof FragmentActivity && ((FragmentActivity) mContainerContext).isFinishing()) {
            return;
        }
        // The whole model goes to the dialog, which lays out the text, image and buttons itself.
        LogisticDetailCommonTemplateDialog dialog = new LogisticDetailCommonTemplateDialog(
                mContainerContext, confirmDialogModel);
        // All three actions route to callbackSubmit with the key the dialog passes back, so JS
        // tells the buttons apart only by that key string.
        dialog.setActionListener(new LogisticDetailCommonTemplateDialog.ConfirmDialogActionListener() {
            @Override
            public void mainBtnClick(String key) {
                callbackSubmit(dialog, callback, key);
            }

            @Override
            public void subBtnClick(String key) {
                callbackSubmit(dialog, callback, key);
            }

            @Override
            public void cancelBtnClick(String key) {
                callbackSubmit(dialog, callback, key);
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the dialog on the click thread, then posts the reply to
     * LogisticDetailDataManager.jsManager. If jsManager is null, the dialog still closes but no
     * reply is sent. For example, a button reporting key "ok" yields success true with data
     * {"key": "ok"}.
     */
    private void callbackSubmit(final LogisticDetailCommonTemplateDialog dialog, final JsCallback callback, String key) {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        if (LogisticDetailDataManager.jsManager != null) {
            LogisticDetailDataManager.jsManager.executeTask(new Runnable() {
                @Override
                public void run() {
                    Map map = new HashMap();
                    map.put("key", key);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
        }
    }

    @Override
    public String moduleName() {
        // JS addresses this module by this name.
        return "UIHelp";
    }
}
