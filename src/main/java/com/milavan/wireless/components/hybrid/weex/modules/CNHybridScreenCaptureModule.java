/*
 * Lets Weex script subscribe to and unsubscribe from screenshot detection through a
 * HybridScreenshotObserverApi that this module instance creates and holds. Both calls pass the
 * parsed model's key to the API. Registering answers its callback id once, then fires the
 * kept-alive JSCallback each time the observer reports a capture. Unregistering answers its
 * callback id from the API listener's outcome.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridScreenCaptureModule;
import com.milavan.wireless.components.hybrid.api.HybridScreenshotObserverApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ScreenCaptureModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;

public class CNHybridScreenCaptureModule extends WXModule implements HybridScreenCaptureModule {

    /**
     * Created in the constructor and used by both register and unregister on this instance.
     */
    private HybridScreenshotObserverApi mApi;

    public CNHybridScreenCaptureModule(){
        mApi = new HybridScreenshotObserverApi();
    }

    @WXModuleAnno
    public void registerScreenCaptureEvent(String param, String callbackId, final JSCallback callback) {
        try {
            ScreenCaptureModel model = JSON.parseObject(param, ScreenCaptureModel.class);
            // This listener can fire many times, and invokeAndKeepAlive keeps the JSCallback valid
            // for each capture. Its payload is built by ProtocolHelper, a different builder from
            // the CNWXBaseCallBack options used for callback ids.
            mApi.registerContentObserver(mWXSDKInstance.getContext(), model.key, new HybridScreenshotObserverApi.ScreenShotListener() {
                @Override
                public void onSuccess() {
                    HashMap<String, Object> response = new HashMap<>();
                    callback.invokeAndKeepAlive(ProtocolHelper.getResponseData(true, response, null));
                }

                @Override
                public void onFail() {

                }
            });
            // Sent right after registerContentObserver returns. It reports only that registration
            // was made, not that a capture happened.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, true,
                            null));
        } catch (Exception e) {
            // Any exception while parsing or registering reports false here. A null model also
            // ends here, because model.key throws.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false,
                            null));
        }
    }

    @WXModuleAnno
    public void unRegisterScreenCaptureEvent(String param, final String response) {
        try {
            ScreenCaptureModel model = JSON.parseObject(param, ScreenCaptureModel.class);
            // Unlike register, the answer comes from the API's listener, so the callback id is
            // answered when that listener reports success or failure.
            mApi.unregisterContentObserver(mWXSDKInstance.getContext(), model.key, new HybridScreenshotObserverApi.UnRegisterListener() {
                @Override
                public void onSuccess() {
                    WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), response,
                            CNWXBaseCallBack.getCallBackOption(
                                    CNWXConstant.WEEX_HY_SUCCESS, null, null, true,
                                    null));
                }

                @Override
                public void onFail() {
                    WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), response,
                            CNWXBaseCallBack.getCallBackOption(
                                    CNWXConstant.WEEX_HY_SUCCESS, null, null, false,
                                    null));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown before the API takes the listener answer false directly.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), response,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false,
                            null));
        }
    }
}
