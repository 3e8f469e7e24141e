/*
 * Passes a web page's share request to ShareHybrid. On share, execute checks the host, creates a
 * new ShareHybrid, parses params into a GGShareBoardModel and hands its shareData to shareHybrid,
 * answering success straight away. onActivityResult forwards activity results to shareCallBack of
 * the most recently created ShareHybrid.
 */
package com.milavan.wireless.windvane;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.share.ShareHybrid;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.weex.model.GGShareBoardModel;
import com.pnf.dex2jar0;

/**
 * Function: CNHybridGGShareBoardUtils
 *
 */
public class CNHybridGGShareBoardUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();
    private final String ACTION_SHARE = "share";

    private BaseWebViewActivity mActivity;
    private WVCallBackContext mCallback;
    private ShareHybrid mShareHybrid;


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
        // A fresh ShareHybrid replaces the previous one on every call that passes the host check,
        // even for unknown actions, so forwarded results reach the newest instance.
        mShareHybrid = new ShareHybrid();
        GGShareBoardModel dataModel = JSON.parseObject(params, GGShareBoardModel.class);
        if (ACTION_SHARE.equals(action)) {
            mCallback = callback;
            mShareHybrid.shareHybrid(mActivity, dataModel.shareData);
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any execute call find no ShareHybrid and are ignored.
        if (mShareHybrid != null) {
            mShareHybrid.shareCallBack(requestCode, resultCode, data);
        }
    }
}
