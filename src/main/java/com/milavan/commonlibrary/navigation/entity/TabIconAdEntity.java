/*
 * Plain data holder with two fields: the tab ID and the normal-state image URL for that tab's
 * icon.
 */
package com.milavan.commonlibrary.navigation.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 底部导航icon图标
 */
public class TabIconAdEntity extends BaseAdsBean implements IMTOPDataObject {

    public String tabID;

    public String normalImageURL;

}
