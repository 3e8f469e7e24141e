/*
 * Typed response wrapper for the recommended-courier request. The payload sits in one field that
 * setData fills, and the overridden getData returns it as a RecommendCourierListEntity.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.RecommendCourierListEntity;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Description:
 * 获取推荐的快递员列表
 */

public class MtopNborderfrontNbCourierServiceGetRecommendCouriersResponse extends BaseOutDo {
    private RecommendCourierListEntity data;

    @Override
    public RecommendCourierListEntity getData() {
        return data;
    }

    public void setData(RecommendCourierListEntity data) {
        this.data = data;
    }
}
