/*
 * Calls mtop.taobao.miniapp.user.favorite.list at version 1.0 for one page and binds the nested
 * result object into a FavListModel. The constructor packs the paging index, page size and
 * business type code into FavListParams itself, so callers pass plain values. The listener is
 * accepted as a raw type. A failed call yields null.
 */
package com.taobao.windmill.bundle.network.request.favorlist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.network.AsyncMtopRequestClient;

import unnamed.FavListParams;
import unnamed.MtopRequestListener;

public class AsyncGetFavListClient extends AsyncMtopRequestClient<FavListParams, FavListModel> {
    public AsyncGetFavListClient(String nextIndex, int pageSize, int bizTypeCode, MtopRequestListener mtopRequestListener) {
        super(new FavListParams(nextIndex, pageSize, bizTypeCode), mtopRequestListener);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.user.favorite.list";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected FavListModel configSuccessResponse(String responseStr) {
        FavListModel result = null;

        if (!TextUtils.isEmpty(responseStr)) {
            final JSONObject json = JSON.parseObject(responseStr);
            final JSONObject dataJson = json.getJSONObject("data");
            if (dataJson != null && !dataJson.isEmpty()) {
                // The model comes from data.result, not from data itself:
                // {"data":{"result":{...}}} binds the inner object, and an empty inner object or
                // any missing level gives null.
                JSONObject resultJson = dataJson.getJSONObject("result");
                if (resultJson != null && !resultJson.isEmpty()) {
                    result = JSON.parseObject(resultJson.toJSONString(), FavListModel.class);
                }
            }
        }

        return result;
    }

    @Override
    protected FavListModel configFailureResponse(String responseStr) {
        return null;
    }
}
