package com.milavan.wireless.components.statistics.ads;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * An entry of the ad-exposure report config pit: a name (title) and its value (subTitle), e.g.
 * "total" / "true" for the total switch.
 */
public class BWB extends BaseAdsBean {
    public String title;
    public String subTitle;
}
