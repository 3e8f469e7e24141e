/*
 * Forwards a log line from a Weex page to HybridLogApi and confirms the call. The JSON is parsed
 * into a level, module and content. A null model skips printing but still reports success with an
 * empty map, and any exception reports failure from the catch block.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridLogApi;
import com.milavan.wireless.components.hybrid.model.LogModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridLogModule extends WXModule {

    @WXModuleAnno
    public void log(String parameter, String callback) {
        try {
            LogModel logModel = JSON.parseObject(parameter, LogModel.class);
            if (null != logModel) {
                // A new API object is created for each call and is not kept between log calls.
                HybridLogApi api = new HybridLogApi();
                api.print(logModel.level, logModel.module, logModel.content);
            }

            Map map = new HashMap();
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        } catch (Exception e) {
            // Reached when parsing or printing throws. If the success callback itself throws, this
            // sends a second callback, reporting failure.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }
}
