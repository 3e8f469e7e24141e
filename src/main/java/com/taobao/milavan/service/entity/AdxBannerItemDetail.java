package com.taobao.milavan.service.entity;

/**
 * The creative of an ad slot of the logistic detail, under the app's service package.
 */
public class AdxBannerItemDetail extends com.taobao.cainiao.service.entity.AdxBannerItemDetail {
}
