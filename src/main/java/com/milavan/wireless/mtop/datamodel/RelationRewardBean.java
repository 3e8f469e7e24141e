/*
 * Ad bean carrying colors, icon and text for a relation reward card, with separate title,
 * subtitle, button text and action URL for the bound and unbound states.
 */
package com.milavan.wireless.mtop.datamodel;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class RelationRewardBean extends BaseAdsBean {

    //背景色
    public String backgroundColor;
    //按钮背景色
    public String buttonBackgroundColor;
    public String iconUrl;
    public String unboundTitle;
    public String boundButtonText;
    public String unboundSubtitle;
    public String unboundButtonText;
    public String title;
    public String subtitle;
    public String textColor;
    public String boundButtonActionUrl;
    public String unboundButtonActionUrl;
}
