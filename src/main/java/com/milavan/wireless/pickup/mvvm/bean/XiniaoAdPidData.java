/*
 * Ad bean extending BaseAdsBean with action text, market icon, content and action URL strings.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class XiniaoAdPidData extends BaseAdsBean {

    public String actionText;
    public String marketIcon;
    public String content;
    public String actionUrl;
}
