/*
 * An ad entry that adds an icon, content text and action text and URL to BaseAdsBean's fields.
 */
package com.milavan.wireless.identity_code.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class MarketAdBean extends BaseAdsBean {

    public String marketIcon;

    public String actionText;

    public String content;

    public String actionUrl;

}
