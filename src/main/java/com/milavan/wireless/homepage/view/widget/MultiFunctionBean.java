/*
 * Ad bean adding a raw imageArrayString field to BaseAdsBean.
 */
package com.milavan.wireless.homepage.view.widget;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class MultiFunctionBean extends BaseAdsBean {
    public String imageArrayString;
}
