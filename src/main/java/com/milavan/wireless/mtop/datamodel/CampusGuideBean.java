/*
 * Guide-page ad bean adding a picture URL and a jump URL to the base ad fields.
 */
package com.milavan.wireless.mtop.datamodel;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * 引导页
 */
public class CampusGuideBean extends BaseAdsBean {

    public String pictureUrl;

    public String jumpUrl;

}
