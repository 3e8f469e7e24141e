package com.milavan.wireless.pickup.entity.stationitem;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The station coupon ad of the pickup page: the DX template (name, version, url) that draws it.
 */
public class StationCouponTempInfo extends BaseAdsBean {
    public String dxTemplateName;
    public String dxTemplateVersion;
    public String dxTemplateUrl;
}
