package com.taobao.cainiao.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.milavan.logistic.response.model.LdAdsJsonObjectCommonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ads the ad engine answers into the entities the ad callbacks hand on: with the
 * material read into its fields, or kept as a JSON object.
 */
public class LdAdsConvertUtil {

    public static List<LdAdsCommonEntity> toCommonEntities(List<LdAdsInfoBean> ads) {
        return AdsLogisticDetailDataUtil.transferToLDAdInfoList(ads);
    }

    public static List<LdAdsJsonObjectCommonEntity> toJsonObjectCommonEntities(List<LdAdsInfoBean> ads) {
        List<LdAdsJsonObjectCommonEntity> result = new ArrayList<>();
        if (ads == null) {
            return result;
        }
        for (LdAdsInfoBean ad : ads) {
            if (ad == null) {
                continue;
            }
            LdAdsJsonObjectCommonEntity entity = new LdAdsJsonObjectCommonEntity();
            entity.id = String.valueOf(ad.id);
            entity.materialContentString = ad.materialContentMapper;
            if (!TextUtils.isEmpty(ad.materialContentMapper)) {
                try {
                    entity.materialContentMapper = JSON.parseObject(ad.materialContentMapper);
                } catch (Exception e) {
                    entity.materialContentMapper = null;
                }
            }
            entity.pitId = ad.pitId;
            entity.pitTypeName = ad.pitTypeName;
            entity.utLdArgs = ad.utLdArgs;
            entity.reportId = ad.reportId;
            result.add(entity);
        }
        return result;
    }
}
