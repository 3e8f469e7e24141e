/*
 * Ads-response bean that adds one string field, asac, to its base.
 */
package com.milavan.wireless.components.clipboard.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class ReportIdentifyPitEntity extends BaseAdsBean {

    public String asac;
}
