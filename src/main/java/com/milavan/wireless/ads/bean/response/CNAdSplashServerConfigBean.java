package com.milavan.wireless.ads.bean.response;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The splash's server config (pit 2351).
 */
public class CNAdSplashServerConfigBean extends BaseAdsBean {
    private CNAdSplashIgnoreFatigueConfigBean ignoreFatigue;

    public CNAdSplashIgnoreFatigueConfigBean getIgnoreFatigue() {
        return ignoreFatigue;
    }

    public void setIgnoreFatigue(CNAdSplashIgnoreFatigueConfigBean ignoreFatigue) {
        this.ignoreFatigue = ignoreFatigue;
    }
}
