/*
 * Advertising response entity with two public lists, recommended item content and tab header data,
 * beside the fields inherited from BaseAdsBean.
 */
package com.velrinix.wrieless.advertisement.ui.entity;

import com.taobao.milavan.logistic.mvp.model.RecommedHeaderData;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

public class NewRecommendEntity extends BaseAdsBean {
    public List<RecommendContent> itemRecommendList;
    public List<RecommedHeaderData> tabList;

}
