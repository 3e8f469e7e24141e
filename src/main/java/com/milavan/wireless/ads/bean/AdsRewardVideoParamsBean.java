package com.milavan.wireless.ads.bean;

/**
 * The parameters a page hands to the reward video bridge: the ad slot, the channel and whether to
 * preload (and whether preloading may use the mobile network).
 */
public class AdsRewardVideoParamsBean {
    private String androidSlotId;
    private String pid;
    private String dspId;
    private boolean needPreload;
    private boolean mobileNetPreloadSwitch;
    private boolean volumeSwitch;

    public String getAndroidSlotId() {
        return androidSlotId;
    }

    public void setAndroidSlotId(String androidSlotId) {
        this.androidSlotId = androidSlotId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDspId() {
        return dspId;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public boolean getNeedPreload() {
        return needPreload;
    }

    public void setNeedPreload(boolean needPreload) {
        this.needPreload = needPreload;
    }

    public boolean getMobileNetPreloadSwitch() {
        return mobileNetPreloadSwitch;
    }

    public void setMobileNetPreloadSwitch(boolean mobileNetPreloadSwitch) {
        this.mobileNetPreloadSwitch = mobileNetPreloadSwitch;
    }

    public boolean getVolumeSwitch() {
        return volumeSwitch;
    }

    public void setVolumeSwitch(boolean volumeSwitch) {
        this.volumeSwitch = volumeSwitch;
    }
}
