/*
 * Bridge module "CNHybridAlertView" that shows alerts described in JSON through
 * HybridAlertViewUtils and reports which button was pressed. The async showAlert stores the
 * callback, switches to the Activity's UI thread, parses an AlertModel and shows only alerts whose
 * alertStyle is "style_common". Other styles and a null model get an immediate success reply with
 * no data. The private four-argument showAlert attaches an IAlertViewListener whose three button
 * handlers all reply with {key: model.key}, so the page tells buttons apart by key.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.content.Context;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;

import java.util.HashMap;
import java.util.Map;

public class JsHybridAlertViewModule extends BaseHybridModule {
    /**
     * Holds only the most recent callback; each async showAlert call overwrites it.
     */
    private JsCallback mCallback;

    @Override
    public String moduleName() {
        return "CNHybridAlertView";
    }

    @JSAsyncHybrid
    public void showAlert(final String param, final JsCallback callback) {
        // The public three-argument showAlert replies through this field; the alert shown here
        // replies through the callback passed with it.
        mCallback = callback;
        try {
            if (mContainerContext instanceof Activity) {
                ((Activity) mContainerContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertModel alertViewModel = JsParamParserUtils.parseObject(param, AlertModel.class);
                        // A null model or a style other than "style_common" is answered as success
                        // with null data, and no alert appears.
                        if (alertViewModel == null || !alertViewModel.alertStyle.equals("style_common")) {
                            callback.invoke(ProtocolHelper.getJsResponseData(
                                    true, null, JsResponseCodeType.CNJSResponseSuccess));
                            return;
                        }
                        // Hands over this call's own callback rather than mCallback, so a later
                        // showAlert cannot redirect this alert's reply.
                        showAlert(mContainerContext ,alertViewModel,alertViewModel.cancelable, callback);
                    }
                });
            }
        } catch (Exception e) {
            // Catches only exceptions thrown while posting the runnable; exceptions inside run()
            // happen later on the UI thread and never reach this block.
            callback.invoke(ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    public void showAlert(Context context,AlertModel alertModel, boolean cancelable) {
        // Replies to whichever callback the latest async showAlert stored; before any such call,
        // mCallback is null.
        showAlert(context, alertModel, cancelable, mCallback);
    }

    private void showAlert(Context context, AlertModel alertModel, boolean cancelable, final JsCallback callback) {
        // Each button reply carries the pressed button's key with success true and no response
        // code; cancelable is passed straight to HybridAlertViewUtils.
        HybridAlertViewUtils.getInstance().showAlert(context, alertModel, new IAlertViewListener() {
            @Override
            public void onButton1Clicked(AlertButtonModel model) {
                Map ret = new HashMap();
                ret.put("key", model.key);
                callback.invoke(ProtocolHelper.getJsResponseData(true, ret, null));
            }

            @Override
            public void onButton2Clicked(AlertButtonModel model) {
                Map ret = new HashMap();
                ret.put("key", model.key);
                callback.invoke(ProtocolHelper.getJsResponseData(true, ret, null));

            }

            @Override
            public void onMoreButtonClicked(AlertButtonModel model) {
                Map ret = new HashMap();
                ret.put("key", model.key);
                callback.invoke(ProtocolHelper.getJsResponseData(true, ret, null));

            }
        }, cancelable);
    }
}
