package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.api.HybridThirdPackageImportApi;
import com.milavan.wireless.components.hybrid.model.ImportPackageModule;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;

/**
 * Extends WVApiPlugin directly, so exceptions from parsing or login are not routed to
 * callback.error.
 */
public class WVHybridThirdPackageImportPlugin extends WVApiPlugin {

    private HybridThirdPackageImportApi mApi = new HybridThirdPackageImportApi();

    @Override
    public boolean execute(String action, final String paramStr, final WVCallBackContext callback) {
        boolean runFlag = false;

        if ("handleTapForPackageInfo".equals(action)) {
            ImportPackageModule module = RNParamParserUtils.parseObject(paramStr, ImportPackageModule.class);
            mApi.thirdPartyWebsiteLogin(mContext, module.packageInfo);
            // Success is sent as soon as thirdPartyWebsiteLogin returns.
            callback.success();
            return true;
        }

        if ("handleTapForPackageInfo".equals(action)) {
            runFlag = true;
            callback.success();
        }
        return runFlag;
    }
}
