/*
 * Shows a toast with the content of the parsed ToastModel from JavaScript. The work runs on the UI
 * thread, and the callback reports success only when the model could be parsed.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.cainiao.logistic.hybrid.model.ToastModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * 功能：弹出toast
 */
public class RNHybridToastModule extends ReactContextBaseJavaModule {

    public RNHybridToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridToast";
    }

    @ReactMethod
    public void showToast(final ReadableMap params, final Callback callback) {
        // Posted to the UI thread, so the callback fires later from that thread and not during the
        // bridge call.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ToastModel model = RNParamParserUtils.parseObject(params.toString(), ToastModel.class);
                    // A null model shows nothing and reports failure. A model whose content is
                    // null is still handed to ToastUtil as is.
                    if (model != null) {
                        ToastUtil.show(getReactApplicationContext(), model.content);
                        callback.invoke(ProtocolHelper.getCallbackData(true,null,null));
                    }else {
                        callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
                    }
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
                }
            }
        });

    }
}
