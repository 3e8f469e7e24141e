/*
 * Reads the scan content from an image at a URL on behalf of a Weex page. The parameters go
 * through the base module's parseParamToModel, the URL is handed to HybridScannerApi, and the
 * scanned text comes back under scanResult on callbackS when the API calls back. Nothing is sent
 * on success until then.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridDoradoModule;
import com.milavan.wireless.components.hybrid.api.HybridScannerApi;
import com.milavan.wireless.components.hybrid.model.ScanInfoFromUrlInputModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridImageScannerModule extends WXHybridBaseModule implements HybridDoradoModule {

    /**
     * One API instance per module, reused by every getScanInfoFromUrl call.
     */
    private HybridScannerApi mApi;

    public CNHybridImageScannerModule() {
        mApi = new HybridScannerApi();
    }

    @WXModuleAnno
    public void getScanInfoFromUrl(String parameters, String callback, String callbackS) {
        try {
            ScanInfoFromUrlInputModel model = parseParamToModel(parameters, ScanInfoFromUrlInputModel.class);
            // If the model is null, the model.url access throws and the failure callback below is
            // sent.
            mApi.getScanInfoFromUrl(model.url, new HybridScannerApi.GetScanInfoCallBack() {
                @Override
                public void scanInfoResult(String scanInfo) {
                    Map<String, Object> res = new HashMap<>();
                    res.put("scanResult", scanInfo);
                    WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackS, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null));
                }
            });
            // Skips the failure callback. Any success result comes only from scanInfoResult.
            return;
        } catch (Exception e) {

        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackS, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }
}
