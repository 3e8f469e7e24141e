/*
 * Lets a page ask the native container to open a floating layer for a URL and learn whether it
 * loaded. pop checks the argument on the calling thread. Only when the container context
 * implements IPopupWindowInterface does it post showPoplayerInfoDialog to the UI thread, mapping
 * the listener's success or error onto the callback. Each early failure invokes the callback at
 * once with the error code.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.hybridinterface.IPopupWindowInterface;
import com.milavan.wireless.components.hybrid.hybridinterface.PoplayerLoadResultListener;
import com.milavan.wireless.utils.UIThreadUtil;

public class JsHybridPoplayerUtils extends JsHybridBaseModule {

    /**
     * js可以调用原生实现的方法来弹出浮层
     */
    @JSAsyncHybrid
    public void pop(String arg, final JsCallback callback) {

        JSONObject jsonObject;
        try {
            // Whether parsing returns null or throws, the page gets the error code and the url
            // check is never reached.
            jsonObject = JSON.parseObject(arg);
            if (null == jsonObject) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }
        final String url = jsonObject.getString("url");

        // A parsed object without a non-empty "url" field, such as {"url":""}, fails here.
        if (TextUtils.isEmpty(url)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }

        if (mContainerContext instanceof IPopupWindowInterface) {

            // The cast is kept as a final local so the posted Runnable can use it when it runs
            // later.
            final IPopupWindowInterface popupInterface = (IPopupWindowInterface) mContainerContext;

            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popupInterface.showPoplayerInfoDialog(url, new PoplayerLoadResultListener() {
                        @Override
                        public void success() {
                            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                        }

                        @Override
                        public void error(String result) {
                            // The listener's error text is not passed on; the page only sees the
                            // error code.
                            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        }
                    });
                }
            });
        } else {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @Override
    public String moduleName() {
        return "Poplayer";
    }
}
