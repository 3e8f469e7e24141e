package com.milavan.wireless.mvp.model.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * One bubble ad of the personal center's pit.
 */
public class PersonalCenterBubbleEntity extends BaseAdsBean {
}
