package com.milavan.wireless.homepage.rpc.rtb.api;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.utils.SharedPreUtils;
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
        // A server answer with an ad is to be cached (saveAds); none, or a saved one, is not.
        default void onReceiveAds(SplashAdsDTO splashAdsDTO) { onReceiveAds(splashAdsDTO, splashAdsDTO != null); }

        void onReceiveAds(SplashAdsDTO splashAdsDTO, boolean shouldCache);
    }

    private static final String SAVED_ADS_KEY = "rtb_saved_splash_ads_";

    /**
     * With fromCache the listener gets the ad saved for this kind of launch (or null) and the
     * server is not asked; otherwise the query goes to the server as queryAds does.
     */
    public static void queryAds(final AdQueryListener listener, boolean isColdLaunch, boolean fromCache) {
        if (listener == null)
            return;
        if (fromCache) {
            listener.onReceiveAds(getSavedAds(isColdLaunch), false);
            return;
        }
        queryAds(listener);
    }

    /** Keeps the ad, per cold or hot launch, for a later query from the cache. */
    public static void saveAds(boolean isColdLaunch, SplashAdsDTO splashAdsDTO) {
        SharedPreUtils.getInstance().saveStorage(SAVED_ADS_KEY + (isColdLaunch ? "cold" : "hot"),
                splashAdsDTO == null ? "" : JSON.toJSONString(splashAdsDTO));
    }

    public static SplashAdsDTO getSavedAds(boolean isColdLaunch) {
        String json = SharedPreUtils.getInstance().getStringStorage(SAVED_ADS_KEY + (isColdLaunch ? "cold" : "hot"));
        if (json == null || json.length() == 0)
            return null;
        try {
            return JSON.parseObject(json, SplashAdsDTO.class);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The file suffix of an image by its first bytes: ".png", ".jpg", ".webp", or "" when unknown. */
    public static String detectImageSuffix(byte[] bytes) {
        if (bytes == null)
            return "";
        if (bytes.length >= 4 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G')
            return ".png";
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8 && (bytes[2] & 0xFF) == 0xFF)
            return ".jpg";
        if (bytes.length >= 12 && bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F'
                && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P')
            return ".webp";
        return "";
    }

}
