/*
 * Asks the server whether recommendation ads are blocked when a login session is valid, and caches
 * the answer as a "0" or "1" switch in shared storage under recommend_ad_switch.
 * checkRecommendForbidStatus returns at once, and the listener writes the switch later, when the
 * response arrives.
 */
package com.milavan.wireless.ads.api;

import android.text.TextUtils;

import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.recommend.remote.MtopRecommendFeedbackForbidQueryRequest;
import com.milavan.wireless.recommend.remote.MtopRecommendFeedbackForbidQueryResponse;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class RecommendAdSwitchChecker {

    /**
     * 查询推荐广告是否被屏蔽，并将结果存为推荐广告开关
     */
    public static void checkRecommendForbidStatus() {
        // Without a valid login session no request is made and the stored switch keeps its
        // previous value.
        if (!CnmcLogin.checkSessionValid()) {
            return;
        }

        MtopBusiness bsRequest = CNMtopBusinessUtils.obtainCNMtopBusiness(
                new MtopRecommendFeedbackForbidQueryRequest());
        bsRequest.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse,
                                  BaseOutDo baseOutDo, Object o) {
                if (!(baseOutDo instanceof MtopRecommendFeedbackForbidQueryResponse)) {
                    return;
                }

                MtopRecommendFeedbackForbidQueryResponse response
                        = (MtopRecommendFeedbackForbidQueryResponse) baseOutDo;
                // Only the exact string "true" turns the switch off ("0"); "false", any other text
                // or a null result stores "1".
                if (TextUtils.equals("true", response.data.result)) {
                    MilavanLog.i("cache_recommend_config", "recommend is forbid");
                    SharedPreUtils.getInstance().saveStorage("recommend_ad_switch", "0");
                } else {
                    MilavanLog.i("cache_recommend_config", "recommend is not forbid");
                    SharedPreUtils.getInstance().saveStorage("recommend_ad_switch", "1");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
        bsRequest.useWua();
        bsRequest.startRequest(MtopRecommendFeedbackForbidQueryResponse.class);
    }
}
