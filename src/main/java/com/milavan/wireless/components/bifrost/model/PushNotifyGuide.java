package com.milavan.wireless.components.bifrost.model;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The push-notification turn-on guide ad (pits 270 and 272): indexContent is the tip shown on the
 * page; an empty one means no guide.
 */
public class PushNotifyGuide extends BaseAdsBean {
    public String indexContent;
}
