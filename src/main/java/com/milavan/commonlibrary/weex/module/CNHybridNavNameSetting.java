/*
 * Gives Weex pages a module method that reads a key and a name from a JSON string, stores them
 * through Navigation, and then answers the page's callback.
 */
package com.milavan.commonlibrary.weex.module;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.navigation.Navigation;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

/**
 * <p>
 * 底部导航动态修改名称
 */
public class CNHybridNavNameSetting extends WXModule {
    @WXModuleAnno
    public void settingNavName(String param, String response, String callback) {
        try {
            // A parse error throws and goes to the catch below, so nothing is saved in that case.
            NavNameSettingModel model = JSON.parseObject(param, NavNameSettingModel.class);
            // A null model skips the save but still reports success with true.
            if(model != null) {
                Navigation.saveNavName(model.key, model.name);
            }
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack
                    .getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null
                    , true, null));
        } catch (Exception e) {
            // This reply differs from the success reply only in its boolean argument, which is
            // false instead of true.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack
                    .getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null
                    , false, null));
        }
    }
}
