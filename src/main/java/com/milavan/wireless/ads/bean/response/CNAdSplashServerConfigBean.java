package com.milavan.wireless.ads.bean.response;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The splash's server config (pit 2351).
 */
public class CNAdSplashServerConfigBean extends BaseAdsBean {
    private CNAdSplashIgnoreFatigueConfigBean ignoreFatigue;
    /** Seconds between two splash shows; 0 or less for the default interval. */
    private double fatigueTime;
    /** Milliseconds the real-time ad request may take; 0 or less for the default. */
    private double realtimeRequestTimeout;

    public double getFatigueTime() {
        return fatigueTime;
    }

    public void setFatigueTime(double fatigueTime) {
        this.fatigueTime = fatigueTime;
    }

    public double getRealtimeRequestTimeout() {
        return realtimeRequestTimeout;
    }

    public void setRealtimeRequestTimeout(double realtimeRequestTimeout) {
        this.realtimeRequestTimeout = realtimeRequestTimeout;
    }

    public CNAdSplashIgnoreFatigueConfigBean getIgnoreFatigue() {
        return ignoreFatigue;
    }

    public void setIgnoreFatigue(CNAdSplashIgnoreFatigueConfigBean ignoreFatigue) {
        this.ignoreFatigue = ignoreFatigue;
    }
}
