/*
 * Saves a search-history entry sent from Weex JavaScript. The param is parsed into
 * SaveSearchHistoryModel, converted by HybridSearchMailUtil into a RecentQueryDTO, and stored
 * through the SearchHistoryStore built on SharedPreUtils. If the conversion yields null, nothing
 * is saved but the reply still reports success. Any exception gives a reply with flag false. The
 * extra argument is not read.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridSearchMailModule;
import com.milavan.wireless.components.hybrid.model.SaveSearchHistoryModel;
import com.milavan.wireless.components.hybrid.utils.HybridSearchMailUtil;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModuleAnno;

import unnamed.SearchHistoryStore;

public class WXHybridSearchMailModule extends WXHybridBaseModule implements HybridSearchMailModule {

    @Override
    @WXModuleAnno
    public void saveSearchHistory(String param, String extra, String callbackId) {
        try {

            SaveSearchHistoryModel model = parseParamToModel(param , SaveSearchHistoryModel.class);
            RecentQueryDTO recentQueryDTO = HybridSearchMailUtil.transferToSaveModel(model);

            // A null DTO skips the save without turning the reply into a failure.
            if (recentQueryDTO != null) {
                SearchHistoryStore.getInstance(SharedPreUtils.getInstance()).save(recentQueryDTO);
            }

            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callbackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , null , null , true , null));

        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId() , callbackId , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS , null , null , false , null));
        }
    }

}
