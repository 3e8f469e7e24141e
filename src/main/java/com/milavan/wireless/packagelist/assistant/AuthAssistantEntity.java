/*
 * Ad-engine record, extending BaseAdsBean, whose public fields the guide helper reads, matching
 * bizType against its source and requiring guideEntryUrl.
 */
package com.milavan.wireless.packagelist.assistant;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class AuthAssistantEntity extends BaseAdsBean {
    public String bizType;
    public String guideGifUrl;
    public String guideEntryUrl;
    public String showClose;
    public String hideView;
    public String inputHint;
    public Object[] tapEvent;
}
