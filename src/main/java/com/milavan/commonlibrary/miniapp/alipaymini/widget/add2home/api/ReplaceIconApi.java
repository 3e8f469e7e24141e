/*
 * Sends a request that replaces one icon key with another for a source, and forwards the returned
 * data to the listener inherited from BaseCNOpenApi. replaceIcon fills a request with all three
 * strings and passes it to mMtopUtil under this API's request type. onEvent receives the typed
 * response and hands on only its data.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.api;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendReplaceRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendReplaceResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class ReplaceIconApi extends BaseCNOpenApi {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_MINI_ADD_2_HOME_REPLACE_ICON.ordinal();
    }

    public void replaceIcon(String source, String addIconKey, String replaceIconKey) {

        // If any of the three strings is null or empty, the call ends silently: nothing is logged
        // and the listener is not called.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(addIconKey) || TextUtils.isEmpty(replaceIconKey)) {
            return;
        }
        MtopMilavanGuoguoUserIconOpenRecommendReplaceRequest request = new MtopMilavanGuoguoUserIconOpenRecommendReplaceRequest();
        request.setSource(source);
        request.setAddIconKey(addIconKey);
        request.setReplaceIconKey(replaceIconKey);
        mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanGuoguoUserIconOpenRecommendReplaceResponse.class);
    }

    public void onEvent(MtopMilavanGuoguoUserIconOpenRecommendReplaceResponse response) {
        // A missing response or missing data returns without calling the listener, so the caller
        // gets neither success nor failure.
        if (response == null || response.getData() == null) {
            return;
        }
        // The whole response is serialized with fastjson just for this debug log line.
        Log.d("queryIconList", "Replace response: " + JSON.toJSONString(response));
        if (listener != null) {
            listener.success(response.getData());
        }
    }
}
