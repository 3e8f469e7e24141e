/*
 * Plain data holder with two fields: the tab ID and the tag text shown on that tab.
 */
package com.milavan.commonlibrary.navigation.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 底部导航 广告tag标签
 */
public class TabGuideAdEntity extends BaseAdsBean implements IMTOPDataObject {

    public String tabID;

    public String tagText;

}
