// Stand-in for the maker's video SDK's player settings: kept as the app sets them.
package com.taobao.taobaoavsdk.widget.media;

public class TaoLiveVideoViewConfig {
    public String mBusinessId;
    public int mScenarioType;
    public int mRenderType;
    public String mConfigGroup;
    public int mPlayerType;
    public boolean mbShowNoWifiToast = true;

    public TaoLiveVideoViewConfig(String businessId) {
        this.mBusinessId = businessId;
    }
}
