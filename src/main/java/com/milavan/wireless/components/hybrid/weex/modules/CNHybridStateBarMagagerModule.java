/*
 * Maps a style string from script onto the action bar mode of the hosting CNWXPageActivity, then
 * answers the callback id. The boolean flag carries success and the status constant is the same
 * for both outcomes.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.StateBarManagerModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNHybridStateBarMagagerModule extends WXModule {

    @WXModuleAnno
    public void setStatusBarStyle(String param, String callbackId) {
        try {
            StateBarManagerModel model = JSON.parseObject(param, StateBarManagerModel.class);
            // Only a CNWXPageActivity host is changed. For any other context nothing changes, but
            // success is still reported.
            if (mWXSDKInstance.getContext() != null
                    && mWXSDKInstance.getContext() instanceof CNWXPageActivity) {
                CNWXPageActivity activity = (CNWXPageActivity) mWXSDKInstance.getContext();
                // "white" selects mode false, while "dark" and "black" select true. Any other
                // style leaves the mode as it is and still succeeds. A null model throws here and
                // reports false.
                if ("white".equals(model.style)){
                    activity.setActionBarMode(false);
                }else if ("dark".equals(model.style) || "black".equals(model.style)){
                    activity.setActionBarMode(true);
                }
            }
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, true,
                            null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false,
                            null));
        }
    }
}
