package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.model.CNHybridPullRefreshFlagModel;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

public class WVHybridPullRefreshFlagPlugin extends WVHybridBasePlugin {

    private static final String ACTION_SET_PULL_REFRESH_FLAG = "setPullRefreshFlag";

    @Override
    protected boolean execute(String action, String paramStr, WVCallBackContext callback) {
        if (ACTION_SET_PULL_REFRESH_FLAG.equals(action)) {
            try {
                // This writes a static field, so the flag applies to every BaseUCWebViewFragment.
                // If the params fail to parse, the previous value is kept.
                BaseUCWebViewFragment.COULD_NOT_PULL_REFRESH_FLAG = parseParamToModel(paramStr,
                        CNHybridPullRefreshFlagModel.class).couldNotPullRefreshFlag;
            }catch (Exception e){
                // do nothing
            }
            return true;
        }

        return false;
    }
}
