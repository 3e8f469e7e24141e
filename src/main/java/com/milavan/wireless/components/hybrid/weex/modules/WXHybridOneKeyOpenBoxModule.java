/*
 * Runs one open-box action requested from Weex JavaScript. It parses param into
 * OneKeyFaggotryModel, passes it to HybridOpenBoxApi along with the instance's Android context,
 * and replies directly through WXSDKManager.callback. The success reply is sent only after the API
 * call returns without throwing. Any exception gives a reply whose flag is false. The extra
 * argument is not read.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridOpenBoxModule;
import com.milavan.wireless.components.hybrid.api.HybridOpenBoxApi;
import com.milavan.wireless.components.hybrid.model.OneKeyFaggotryModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModuleAnno;

public class WXHybridOneKeyOpenBoxModule extends WXHybridBaseModule implements HybridOpenBoxModule {
    private HybridOpenBoxApi openBoxApi = new HybridOpenBoxApi();

    @WXModuleAnno
    @Override
    public void runOneKeyFaggotry(String param, String extra, String callbackId) {
        try {
            OneKeyFaggotryModel model = parseParamToModel(param, OneKeyFaggotryModel.class);
            // The context comes from the Weex instance hosting this module.
            openBoxApi.runOneKeyFaggotry(model, mWXSDKInstance.getContext());

            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callbackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , null , null , true , null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callbackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , null , null , false , null));
        }
    }
}
