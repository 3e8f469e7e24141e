package com.milavan.wireless.ads.view.float_view.red_package.bean;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.Map;

/**
 * The red-package floating ball ad (pit 2117): the user's reward state, what to show, and the
 * feature map handed to its DX cell on render.
 */
public class AdRPBallBean extends BaseAdsBean {
    public AdRpBallRewardInfoData rewardInfo;
    public AdRpBallShowInfoData showInfo;
    public Map<String, Object> feature;
}
