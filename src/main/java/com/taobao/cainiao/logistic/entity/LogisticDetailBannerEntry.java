package com.taobao.cainiao.logistic.entity;

import com.taobao.cainiao.service.entity.AdxBannerItemDetail;

/**
 * The material of a logistic detail banner served by an ad SDK: the creative whose source, tag
 * and size the banner shows beside the SDK's own view.
 */
public class LogisticDetailBannerEntry {
    public AdxBannerItemDetail adItemDetail;
}
