package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.RecommendUrlDTO;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The recommend-page URL config.
 */
public class MtopCnwirelessCNUserRelationRecommendServiceGetRecommendUrlConfigResponse extends BaseOutDo {

    private RecommendUrlDTO data;

    public void setData(RecommendUrlDTO data) {
        this.data = data;
    }

    @Override
    public RecommendUrlDTO getData() {
        return data;
    }
}
