/*
 * Saves a search query sent from JavaScript into the recent search history. The request is parsed
 * into a SaveSearchHistoryModel, turned into a RecentQueryDTO by HybridSearchMailUtil and stored
 * through the RecentQueryHistoryAPI instance built on SharedPreUtils. All of this runs on the UI
 * thread, and the result goes back through the callback.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.HybridSearchMailModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.SaveSearchHistoryModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.HybridSearchMailUtil;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * 保存搜索历史
 */
public class RNHybridSearchMailModule extends ReactContextBaseJavaModule implements HybridSearchMailModule {

    public RNHybridSearchMailModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridSearchMail";
    }

    @ReactMethod
    public void saveSearchHistory(final ReadableMap params, final Callback callback) {
        // The work is posted, so the bridge method returns before anything is saved, and the
        // callback fires later from the UI thread.
        UiThreadUtil.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    SaveSearchHistoryModel model = RNParamParserUtils.parseObject(params.toString(), SaveSearchHistoryModel.class);
                    RecentQueryDTO recentQueryDTO = HybridSearchMailUtil.transferToSaveModel(model);
                    // When the conversion yields no DTO the save is skipped, yet the callback
                    // below still reports success.
                    if (recentQueryDTO != null) {
                        RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance()).save(recentQueryDTO);
                    }
                    callback.invoke(ProtocolHelper.getCallbackData(true,null,null));
                } catch (Exception e) {
                    // Any failure while parsing, converting or saving is reported as a plain
                    // failure with no error details.
                    callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
                }
            }
        });

    }
}
