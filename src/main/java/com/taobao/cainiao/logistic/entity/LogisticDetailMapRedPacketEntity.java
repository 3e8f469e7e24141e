package com.taobao.cainiao.logistic.entity;

import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * 地图红包广告
 */
public class LogisticDetailMapRedPacketEntity extends BaseAdsBean implements Parcelable {
}
