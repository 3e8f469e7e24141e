/*
 * Opens the native logistics map screen for an order when a web page calls gotoMailMap. execute
 * checks for a BaseWebViewActivity host, parses params into a GGMailMapModel, and passes its
 * orderCode as a navigation extra. It then answers success with no data and does not wait for the
 * map screen.
 */
package com.milavan.wireless.windvane;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.GGMailMapModel;
import com.pnf.dex2jar0;

public class CNHybridGGMailMapUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();

    private final String ACTION_GOTO_LOGISTIC_MAP = "gotoMailMap";

    private BaseWebViewActivity mActivity;
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mActivity = null;
        LOG.i(TAG, "get");
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        if (mActivity == null) {
            return false;
        }
        // Parsing runs before the action check, so it happens for any action name once the host
        // check has passed.
        GGMailMapModel dataModel = JSON.parseObject(params, GGMailMapModel.class);

        if (ACTION_GOTO_LOGISTIC_MAP.equals(action)) {
            mCallback = callback;
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", dataModel.orderCode);
            Nav.from(mContext)
                    .withExtras(bundle)
                    .toUri("http://milavan.com/logistic_map");

            // Success is reported as soon as navigation starts; the callback receives no data and
            // no result from the map screen.
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
        } else {
            return false;
        }
        return true;
    }


}
