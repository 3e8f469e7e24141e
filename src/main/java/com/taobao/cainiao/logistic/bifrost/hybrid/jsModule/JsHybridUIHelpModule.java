/*
 * Exposes native UI actions to hybrid JavaScript pages: a toast, a single-button alert dialog, a
 * multi-button confirm dialog, and loading calls routed to a LogisticDetailCommonUIBusiness
 * service found through CNBusinessManager. Each JS entry method parses its JSON params with
 * JsParamParserUtils into a model and answers through the JsCallback with a ProtocolHelper
 * response. When the container context is a FragmentActivity, Android UI work is posted to the UI
 * thread with runOnUiThread. The dialog calls reply later, when a button is tapped, while the
 * loading calls reply at once. Confirm-dialog replies are posted through
 * LogisticDetailDataManager.jsManager instead of being sent from the click handler.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.jsModule;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.AlertModel;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.ToastModel;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.ConfirmDialogModel;
import com.taobao.cainiao.logistic.ui.jsnewview.view.LogisticDetailCommonTemplateDialog;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticDetailTipsDialog;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.service.business.LogisticDetailCommonUIBusiness;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * h5公共ui模块
 */

public class JsHybridUIHelpModule extends BaseHybridModule {

    @Override
    public String moduleName() {
        return "UIHelp";
    }

    /**
     * 仅获取公共ui业务服务，不显示loading，直接回调成功
     */
    @JSAsyncHybrid
    public void showLoading(String params, final JsCallback callback) {
        // Only a FragmentActivity container gets the service lookup; for any other context nothing
        // is posted, yet success is still returned below.
        if (mContainerContext instanceof FragmentActivity) {
            ((FragmentActivity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCommonUIBusiness();
                }
            });
        }

        // The reply is sent right away, without waiting for the posted runnable to run on the UI
        // thread.
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }


    /**
     * Posts showLoading(false) on the common UI service when one is registered. It replies success
     * immediately, whether or not the context is a FragmentActivity and whether or not the service
     * exists.
     */
    @JSAsyncHybrid
    public void hideLoading(String params, final JsCallback callback) {
        if (mContainerContext instanceof FragmentActivity) {
            ((FragmentActivity) mContainerContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A missing service is skipped silently, and the success reply still goes out.
                    if (getCommonUIBusiness() != null) {
                        getCommonUIBusiness().showLoading(false);
                    }
                }
            });
        }

        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * Parses a ToastModel and shows its content as a toast on the calling thread, with no switch
     * to the UI thread. A null model, or any exception thrown while parsing or showing, yields an
     * error reply; otherwise the reply is success.
     */
    @JSAsyncHybrid
    public void showToast(String params, final JsCallback callback) {
        try {
            ToastModel toastModel = JsParamParserUtils.parseObject(params, ToastModel.class);
            if (toastModel != null) {
                ToastUtil.show(mContainerContext, toastModel.content);
                callback.invoke(ProtocolHelper.getJsResponseData(
                        true, null, JsResponseCodeType.CNJSResponseSuccess)
                );
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(
                        false, null, JsResponseCodeType.CNJSResponseError)
                );
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseError)
            );
        }
    }

    /**
     * Replies when the button is tapped; parsing that throws, a null model or a
     * non-FragmentActivity container gets an error reply.
     */
    @JSAsyncHybrid
    public void showAlert(String params, final JsCallback callback) {
        try {
            final AlertModel alertModel = JsParamParserUtils.parseObject(params, AlertModel.class);
            // The model must be non-null here because showAlertDialog runs later on the UI thread,
            // outside this try block, and reads the model's fields there.
            if (mContainerContext instanceof FragmentActivity && alertModel != null) {
                ((Activity) mContainerContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(alertModel, callback);
                    }
                });
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(
                        false, null, JsResponseCodeType.CNJSResponseError)
                );
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseError)
            );
        }
    }


    /**
     * Builds a LogisticDetailTipsDialog from the model's image URL, message and button title, and
     * replies success with data {key: "sure"} when the button is tapped. If the activity is
     * already finishing, it returns before creating a dialog, so the JS side receives no reply.
     */
    private void showAlertDialog(final AlertModel alertModel, final JsCallback callback) {
        if (mContainerContext instanceof FragmentActivity) {
            if (((FragmentActivity) mContainerContext).isFinishing()) {
                return;
            }
        }

        final LogisticDetailTipsDialog dialog = new LogisticDetailTipsDialog(mContainerContext);
        dialog.setImage(alertModel.imageUrl, "");
        dialog.setDesc(alertModel.message);
        dialog.setButtonText(alertModel.sureButtonTitle);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the reply is then sent directly from the
                // click handler.
                dialog.dismiss();
                Map data = new HashMap();
                data.put("key", "sure");
                callback.invoke(ProtocolHelper.getJsResponseData(
                        true, data, JsResponseCodeType.CNJSResponseSuccess)
                );
            }
        });
        dialog.show();
    }

    /**
     * Looks up the service in the CNBusinessManager singleton by the interface's fully qualified
     * class name. Returns null when nothing is registered under that name.
     */
    private LogisticDetailCommonUIBusiness getCommonUIBusiness() {
        Object business = CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCommonUIBusiness.class.getName());
        return business != null ? (LogisticDetailCommonUIBusiness) business : null;
    }

    /**
     * Follows the same parse, check and post flow as showAlert, using a ConfirmDialogModel. The
     * reply comes later from callbackSubmit, when one of the dialog's buttons is used.
     */
    @JSAsyncHybrid
    public void showCommonConfirmDialog(String params, final JsCallback callback) {
        try {
            final ConfirmDialogModel confirmDialogModel = JsParamParserUtils.parseObject(params, ConfirmDialogModel.class);
            // A null model is rejected here because the posted runnable runs outside this try
            // block.
            if (mContainerContext instanceof FragmentActivity && confirmDialogModel != null) {
                ((Activity) mContainerContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showConfirmDialog(confirmDialogModel, callback);
                    }
                });
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(
                        false, null, JsResponseCodeType.CNJSResponseError)
                );
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseError)
            );
        }

    }

    /**
     * Creates the template dialog from the whole model and routes the main, secondary and cancel
     * actions to callbackSubmit with the action string the dialog passes back. Returns without a
     * dialog or a reply when the activity is finishing.
     */
    private void showConfirmDialog(final ConfirmDialogModel confirmDialogModel, final JsCallback callback) {
        if (mContainerContext instanceof FragmentActivity) {
            if (((FragmentActivity) mContainerContext).isFinishing()) {
                return;
            }
        }

        final LogisticDetailCommonTemplateDialog dialog = new LogisticDetailCommonTemplateDialog(mContainerContext, confirmDialogModel);
        dialog.setActionListener(new LogisticDetailCommonTemplateDialog.ConfirmDialogActionListener() {

            @Override
            public void mainBtnClick(String action) {
                callbackSubmit(dialog, callback, action);
            }

            @Override
            public void subBtnClick(String action) {
                callbackSubmit(dialog, callback, action);
            }

            @Override
            public void cancelBtnClick(String action) {
                callbackSubmit(dialog, callback, action);
            }
        });
        dialog.show();
    }



    /**
     * Dismisses the dialog and posts a success reply carrying {key: action} to jsManager's
     * executor. For example, a main button whose action is "ok" replies with data {"key": "ok"}.
     * When the static jsManager is null, the dialog is still dismissed but no reply is sent.
     */
    private void callbackSubmit(final LogisticDetailCommonTemplateDialog dialog, final JsCallback callback, final String key) {
        if (dialog == null) {
            return;
        }

        dialog.dismiss();
        if (LogisticDetailDataManager.jsManager != null) {
            // Unlike showAlertDialog, the reply is handed to this executor instead of being
            // invoked from the click handler.
            LogisticDetailDataManager.jsManager.executeTask(new Runnable() {
                @Override
                public void run() {
                    Map data = new HashMap();
                    data.put("key", key);
                    callback.invoke(ProtocolHelper.getJsResponseData(
                            true, data, JsResponseCodeType.CNJSResponseSuccess)
                    );
                }
            });
        }
    }

}
