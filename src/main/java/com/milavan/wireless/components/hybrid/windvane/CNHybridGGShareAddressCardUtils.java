/*
 * Shows an address business-card share panel for a web page and reports the user's share choice
 * back. execute needs a FragmentActivity context. It replaces any earlier ShareAddressCard,
 * removing its listener first, then shows the new card and acknowledges at once. The chosen
 * channel arrives later through the listener, and returnShareResult sends a second reply on the
 * same stored callback, logs a click for the two Weixin channels and fires a page event.
 * onActivityResult forwards to the current card, and onDestroy detaches its listener.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.components.hybrid.HybridShareBoardModule;
import com.milavan.wireless.components.hybrid.model.GGShareBoardModel;
import com.milavan.wireless.components.share.address.ShareAddressCard;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;
import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信分享名片（地址）
 *
 */
public class CNHybridGGShareAddressCardUtils extends WVApiPlugin implements HybridShareBoardModule {
    private final String ACTION_SHARE = "share";

    private WVCallBackContext mCallback;
    private FragmentActivity mActivity;
    private ShareAddressCard mShareAddressCard;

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

        // The card is replaced on every call, even for an action other than share. The old card's
        // listener is removed first so that a stale card cannot answer.
        if (mShareAddressCard != null) {
            mShareAddressCard.removeShareResultListener();
        }
        mShareAddressCard = new ShareAddressCard();

        // If parsing or showing the card throws, the error is logged and the method falls through
        // to the false return.
        try {
            GGShareBoardModel model = JSON.parseObject(params, GGShareBoardModel.class);
            if (ACTION_SHARE.equals(action)) {
                mCallback = callback;
                mShareAddressCard.show(mActivity, model.shareData,model.title,model.message,model.extra);
                mShareAddressCard.registerShareResultListener(new ShareResultListener() {
                    @Override
                    public void click(boolean isCancel, ShareType shareType) {
                        // ShareMapTypeEnum turns the ShareType into the name the page receives,
                        // such as the Weixin and WeixinMoments names tested in returnShareResult.
                        returnShareResult(isCancel, ShareMapTypeEnum.getNameByShareType(shareType));
                    }
                });
                String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
                callback.success(result);
                return true;
            }
        } catch (Exception e) {
            MilavanLog.e("CNHybridGGShareAddressCardUtils", "HybridShare error:", e);
        }
        return false;
    }

    /**
     * 返回分享结果
     */
    private void returnShareResult(boolean isCancel, String shareWayName) {
        Map<String,Object> map =new HashMap<String, Object>();

        map.put("is_cancel", isCancel);
        map.put("share_way_name", shareWayName);
        String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        // mCallback is the same context that already received the immediate acknowledgement, so a
        // completed share answers it twice.
        mCallback.success(result);
        if ("Weixin".equals(shareWayName)) {
            MilavanStatistics.ctrlClick("page_dzmp", "dzshare_wx_click");
        } else if ("WeixinMoments".equals(shareWayName)) {
            MilavanStatistics.ctrlClick("page_dzmp", "dzshare_pyq_click");
        }

        // This page event name is the same one CNHybridGGShareBoardUtils fires, so page listeners
        // cannot tell the two sources apart by name.
        WVCallBackContext.fireEvent(mWebView, "CNHybridGGShareBoardShareResult", result);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        mShareAddressCard.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareAddressCard != null) {
            mShareAddressCard.removeShareResultListener();
        }
    }
}
