/*
 * Shows a configurable share board for a web page and reports which channel the user picked.
 * execute requires a FragmentActivity context and swaps in a fresh ShareHybrid after detaching the
 * old one's listener. It then passes the board content and the page callback to the new
 * ShareHybrid and acknowledges immediately. A later click goes through the listener to
 * returnShareResult, which replies again on the stored callback and fires
 * CNHybridGGShareBoardShareResult on the page. Activity results are forwarded to the current
 * ShareHybrid, and onDestroy detaches its listener.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;
import com.milavan.wireless.components.hybrid.HybridShareBoardModule;
import com.milavan.wireless.components.hybrid.model.GGShareBoardModel;
import com.milavan.wireless.components.share.ShareHybrid;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGShareBoardUtils extends WVApiPlugin implements HybridShareBoardModule {
    private final String ACTION_SHARE = "share";

    private WVCallBackContext mCallback;
    private FragmentActivity mActivity;
    private ShareHybrid mShareHybrid;

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }

        mActivity = null;
        if (mContext instanceof FragmentActivity) {
            mActivity = (FragmentActivity)mContext;
        }
        if (mActivity == null) {
            return false;
        }

        if (mShareHybrid != null) {
            mShareHybrid.removeShareResultWithNameListener();
        }
        mShareHybrid = new ShareHybrid();

        GGShareBoardModel model = JSON.parseObject(params, GGShareBoardModel.class);
        if (ACTION_SHARE.equals(action)) {
            mCallback = callback;
            // ShareHybrid also receives mCallback directly, in addition to the listener path
            // registered below.
            mShareHybrid.shareHybridItemsWithCallback(mActivity, model.shareData, model.shareBoardBase64,
                    model.title, model.message, model.imageBase64, mCallback);
            mShareHybrid.registerShareResultWithNameListener(new ShareResultWithNameListener() {
                @Override
                public void click(boolean isCancel, ShareType shareType, String shareWayName) {
                    // A Customer entry closes the board here and keeps the name supplied by the
                    // listener. For built-in channels, ShareMapTypeEnum supplies the name instead,
                    // overwriting the one passed in.
                    if (shareType == ShareType.Customer) {
                        mShareHybrid.dismissShareWindow();
                    } else {
                        shareWayName = ShareMapTypeEnum.getNameByShareType(shareType);
                    }
                    returnShareResult(isCancel, shareWayName);
                }
            });
            // This first reply only confirms that the board was shown; the share choice follows
            // later in returnShareResult.
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            callback.success(result);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回分享结果
     */
    private void returnShareResult(boolean isCancel, String shareWayName) {
        Map<String,Object> map =new HashMap<String, Object>();

        // The reply data has the form {is_cancel: false, share_way_name: mapped channel name} when
        // a channel is picked.
        map.put("is_cancel", isCancel);
        map.put("share_way_name", shareWayName);
        String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        mCallback.success(result);

        WVCallBackContext.fireEvent(mWebView, "CNHybridGGShareBoardShareResult", result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // This guard covers an activity result that arrives before any execute call has created a
        // ShareHybrid.
        if (mShareHybrid != null) {
            mShareHybrid.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareHybrid != null) {
            mShareHybrid.removeShareResultWithNameListener();
        }
    }
}
