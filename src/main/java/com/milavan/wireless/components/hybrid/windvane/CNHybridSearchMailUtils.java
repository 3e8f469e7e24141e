/*
 * Saves a search-history entry sent by an H5 page. saveSearchHistory parses params into a
 * SaveSearchHistoryModel, HybridSearchMailUtil converts it into a RecentQueryDTO, and
 * RecentQueryHistoryAPI stores that through SharedPreUtils.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.HybridSearchMailModule;
import com.milavan.wireless.components.hybrid.model.SaveSearchHistoryModel;
import com.milavan.wireless.components.hybrid.utils.HybridSearchMailUtil;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;

public class CNHybridSearchMailUtils extends WVApiPlugin implements HybridSearchMailModule {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Without a context, returns false and sends no answer.
        if (mContext == null) {
            return false;
        }
        if ("saveSearchHistory".equals(action)) {
            try {
                SaveSearchHistoryModel saveSearchHistoryModel = JSON.parseObject(params, SaveSearchHistoryModel.class);
                RecentQueryDTO recentQueryDTO = HybridSearchMailUtil.transferToSaveModel(saveSearchHistoryModel);
                // A null conversion result stores nothing but still answers success.
                if (recentQueryDTO != null) {
                    RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance()).save(recentQueryDTO);
                }
                callbackContext.success();
            } catch (Exception e) {
                // An exception during parsing, conversion or saving answers error.
                e.printStackTrace();
                callbackContext.error();
            }
            return true;
        }
        // Other actions return false.
        return false;
    }
}
