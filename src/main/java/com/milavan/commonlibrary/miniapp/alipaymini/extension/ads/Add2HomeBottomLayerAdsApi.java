/*
 * Queries ad content for the add-to-home bottom layer of a mini app. showAds builds the request
 * from the app id, the scene key and a condition map turned into JSON text, then sends it through
 * the inherited mMtopUtil. onEvent unregisters from the event bus and reports the response data as
 * success, or reports the response's ret value as JSON text on failure.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.ads;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.HashMap;
import java.util.Map;

public class Add2HomeBottomLayerAdsApi extends BaseCNOpenApi {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_MINI_ADD_2_HOME_BOTTOM_LAYER.ordinal();
    }


    /**
     * 广告查询
     * @param appId 小程序appId
     * @param sceneKey 场景key
     * @param condition 条件
     */
    public void showAds(String appId, String sceneKey, Map<String, Object> condition) {

        MtopMilavanNbopenMiniappAdsShowRequest request = new MtopMilavanNbopenMiniappAdsShowRequest();
        // A null or empty app id or scene key is left unset rather than sent as an empty string.
        if (!TextUtils.isEmpty(appId)){
            request.setAppId(appId);
        }
        if (!TextUtils.isEmpty(sceneKey)){
            request.setSceneKey(sceneKey);
        }
        // A missing condition becomes an empty map, so it is sent as {}.
        if (condition == null) {
            condition = new HashMap<>();
        }
        try {
            String conditonStr = JSON.toJSONString(condition);
            request.setCondition(conditonStr);
        } catch (Exception e) {
            // If serialization throws, an empty JSON object is sent instead.
            request.setCondition("{}");
        }

        mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanNbopenMiniappAdsShowResponse.class);
    }

    public void onEvent(MtopMilavanNbopenMiniappAdsShowResponse response){
        unRegisterEventBus();
        // Success also requires the nested data field to be non-null, not just the response data.
        if(response != null && response.getData() != null && response.getData().data != null) {

            if(listener != null) {
                listener.success(response.getData());
            }

        } else {
            if(listener != null) {
                listener.failed(JSON.toJSONString(response.getRet()));
            }
        }
    }
}
