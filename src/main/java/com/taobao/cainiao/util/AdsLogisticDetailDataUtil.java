package com.taobao.cainiao.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.milavan.logistic.response.model.LdAdsAllEntity;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ads the ad engine answers into the logistic detail's ad entities: the material (JSON
 * text) is kept and also read into its fields; ids, pit, tracking arguments and report id are
 * carried over.
 */
public class AdsLogisticDetailDataUtil {

    /**
     * The ad query of the logistic detail: the scene (0 for none) and the pit it asks for, with the
     * pit's condition, else the scene's. The request carries no biz code, so bizCode is not sent.
     */
    public static AdRequest buildRequest(long sceneId, long bizCode, String condition, long pitId, String pitCondition) {
        AdRequest adRequest = new AdRequest();
        adRequest.scene = sceneId;
        adRequest.pit = pitId;
        adRequest.condition = TextUtils.isEmpty(pitCondition) ? condition : pitCondition;
        return adRequest;
    }

    public static List<LdAdsCommonEntity> transferToLDAdInfoList(List<LdAdsInfoBean> ads) {
        List<LdAdsCommonEntity> result = new ArrayList<>();
        if (ads == null) {
            return result;
        }
        for (LdAdsInfoBean ad : ads) {
            if (ad == null) {
                continue;
            }
            LdAdsAllEntity material = null;
            if (!TextUtils.isEmpty(ad.materialContentMapper)) {
                try {
                    material = JSON.parseObject(ad.materialContentMapper, LdAdsAllEntity.class);
                } catch (Exception e) {
                    material = null;
                }
            }
            result.add(new LdAdsCommonEntity(String.valueOf(ad.id), material, ad.materialContentMapper,
                    ad.pitId, ad.pitTypeName, ad.reportId, ad.utLdArgs));
        }
        return result;
    }
}
