package com.milavan.wireless.ads.bean;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * Which installed apps a splash pit asks to check: the pit id and its package names.
 */
public class SplashCheckPkgNameEntity extends BaseAdsBean {
    public String adsPitId;
    public String appPkgNameList;
}
