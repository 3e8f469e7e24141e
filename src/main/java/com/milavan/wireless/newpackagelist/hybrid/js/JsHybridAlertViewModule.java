/*
 * Shows a native alert dialog described by JSON from the page and reports which button the user
 * pressed back through the bridge callback. The asynchronous entry parses the model and passes it
 * to the overload that wires a listener, but only for style_common; any other style is answered
 * success at once and no dialog is shown. The callback is stashed in a field first, so the
 * overload can pick it up and freeze it into its listener.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.content.Context;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallback;
import unnamed.JsonUtils;

// 点击某个按钮，回调其key
public class JsHybridAlertViewModule extends JsHybridBaseModule {
    /**
     * Holds the callback of the latest showAlert; each alert keeps its own copy when shown.
     */
    private JsCallback mCallback;

    @Override
    public String moduleName() {
        return "CNHybridAlertView";
    }

    @JSAsyncHybrid
    public void showAlert(final String content, final JsCallback jsCallback) {
        // Must be set before the overload runs, since that overload reads the field rather than
        // taking the callback as an argument.
        mCallback = jsCallback;
        try {
            AlertModel alertModel = JsonUtils.parseObject(content, AlertModel.class);
            // Unparsable content, or a model whose alertStyle is null, throws and is answered with
            // CNJSResponseParameterException; a null model from valid JSON goes to the plain
            // success branch.
            if ((alertModel != null) && alertModel.alertStyle.equals("style_common")) {
                showAlert(mContainerContext, alertModel, alertModel.cancelable);
            } else {
                // This reply carries no key, unlike the replies sent from the button listeners.
                jsCallback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }

        } catch (Exception e) {
            jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * All three buttons answer the same way: success plus the clicked button's key. No response
     * code is passed. The answer goes to the callback held when this alert was shown.
     */
    public void showAlert(Context activity, AlertModel alertModel, boolean cancelAble) {
        final JsCallback alertCallback = mCallback;
        HybridAlertViewUtils.getInstance().showAlert(activity, alertModel, new IAlertViewListener() {
            @Override
            public void onButton1Clicked(AlertButtonModel alertButtonModel) {
                Map extraData = new HashMap();
                extraData.put("key", alertButtonModel.key);
                alertCallback.respond(ProtocolHelper.getJsResponseData(true, extraData, null));
            }

            @Override
            public void onButton2Clicked(AlertButtonModel alertButtonModel) {
                Map extraData = new HashMap();
                extraData.put("key", alertButtonModel.key);
                alertCallback.respond(ProtocolHelper.getJsResponseData(true, extraData, null));
            }

            @Override
            public void onMoreButtonClicked(AlertButtonModel alertButtonModel) {
                Map extraData = new HashMap();
                extraData.put("key", alertButtonModel.key);
                alertCallback.respond(ProtocolHelper.getJsResponseData(true, extraData, null));
            }
        }, cancelAble);
    }
}
