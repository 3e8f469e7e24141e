/*
 * Lets a web page close the task guide popup through the JS bridge. The dismiss call is posted to
 * the UI thread, and the success response is sent at once, without waiting for the dismiss to run.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.utils.UIThreadUtil;

public class JsHybridCloseGuoJiangPopModule extends JsHybridBaseModule {
    private static final String TAG = "JsHybridCloseGuoJiangPopModule";

    @Override
    public String moduleName() {
        return "CNHybridGGCloseGuoJiangPop";
    }

    @JSAsyncHybrid
    public void closePop(String id, JsCallback jsCallback) {
        try{
            // The dismiss is queued here rather than run inline, so the callback below can fire
            // before the popup is actually closed.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TaskGuideManager.getInstance().dismiss();
                }
            });
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }catch (Exception e) {
            MilavanLog.e(TAG,e.getMessage());
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
