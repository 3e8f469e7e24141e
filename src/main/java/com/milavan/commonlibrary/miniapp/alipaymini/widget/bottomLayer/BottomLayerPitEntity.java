/*
 * Ad bean plus public string fields for title, subtitle, action icon, button text and action URL.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class BottomLayerPitEntity extends BaseAdsBean {

    public String layerTitle;
    public String layerSubTitle;
    public String actionIcon;
    public String actionBtText;
    public String actionUrl;
}
