package com.milavan.wireless.homepage.rpc.rtb.api;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.mtop.response.data.AdsScheduleGetResponseData;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class RtbAdsQueryApi {

    /**
     * Does nothing when listener is null. Every other path ends in one dispatchAdsResult call, so
     * the listener gets either the first ad or null.
     */
    public static void queryAds(final AdQueryListener listener) {
        if (listener == null)
            return;
        final MtopMilavanGuoguoRtbAdsGetRequest request = new MtopMilavanGuoguoRtbAdsGetRequest();
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
        remoteBusiness.registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A success body of any other type is treated the same as no ad.
                if (baseOutDo instanceof MtopMilavanGuoguoRtbAdsGetResponse) {
                    MtopMilavanGuoguoRtbAdsGetResponse mtopMilavanRecommendRsp = (MtopMilavanGuoguoRtbAdsGetResponse) baseOutDo;
                    dispatchAdsResult(listener, mtopMilavanRecommendRsp);
                } else {
                    dispatchAdsResult(listener, null);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                dispatchAdsResult(listener, null);
            }
        });
        remoteBusiness.useWua();

        // The pit value is also sent as the nbnetflow-pit header. It is read from the request, so
        // the header and the body field cannot differ.
        Map<String, String> apiHeader = new HashMap<String, String>();
        String pit = String.valueOf(request.pit);
        apiHeader.put("nbnetflow-pit", pit);
        remoteBusiness.headers(apiHeader);

        remoteBusiness.startRequest(MtopMilavanGuoguoRtbAdsGetResponse.class);
    }

    /**
     * Parses data.result as a JSON array of SplashAdsDTO and passes on only the first element. A
     * null response, null data or result, an empty array, or a parse failure all end in
     * onReceiveAds(null).
     */
    public static void dispatchAdsResult(AdQueryListener listener, MtopMilavanGuoguoRtbAdsGetResponse response) {
        if (listener == null)
            return;

        if (response != null && response.data != null && response.data.result != null) {
            try {
                List<SplashAdsDTO> adsDTOS = JSON.parseArray(response.data.result, SplashAdsDTO.class);
                if (adsDTOS != null && adsDTOS.size() > 0) {
                    listener.onReceiveAds(adsDTOS.get(0));
                    return;
                }
            } catch (Throwable t) {
            }
        }
        listener.onReceiveAds(null);
    }

    /** queryAds hands its answer to the listener on the gateway's own delivery thread, not on a handler of its own. */
    public static boolean useThreadHandler() {
        return false;
    }

    public interface AdQueryListener {
        void onReceiveAds(SplashAdsDTO splashAdsDTO);
    }

}
