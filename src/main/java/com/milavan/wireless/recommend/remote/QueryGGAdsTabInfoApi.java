/*
 * Starts two requests through RemoteBusiness, one for a page's tab config and one for a trade-tag
 * add. Each method only starts its request, so results arrive through the given listener.
 */
package com.milavan.wireless.recommend.remote;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

public class QueryGGAdsTabInfoApi {
    public static void queryAdsTabInfo(Context context, String pageId, IRemoteListener listener) {
        if (context == null || listener == null) {
            return;
        }
        MtopMilavanQueryGGAdsTabInfoListRequest request = new MtopMilavanQueryGGAdsTabInfoListRequest();
        request.setPageId(pageId);
        RemoteBusiness.build(request).reqContext(context).registeListener(listener).startRequest(MtopMilavanQueryGGAdsTabInfoListResponse.class);
    }

    public static void addTradeTag(String itemId, String pid, String tagId, IRemoteListener listener) {
        MtopAlimamaInsaTradeTagAddRequest request = new MtopAlimamaInsaTradeTagAddRequest();
        request.setItemId(parseLong(itemId));
        request.setPid(pid);
        request.setTagId(parseLong(tagId));
        // Unlike queryAdsTabInfo, no context is attached and no response class is passed.
        RemoteBusiness.build(request).registeListener(listener).startRequest();
    }

    /**
     * Turns any unparsable input into 0: "42" gives 42, while null, "4a" or a value past
     * Long.MAX_VALUE throws and falls through to 0.
     */
    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Throwable t) {
            return 0L;
        }
    }
}
