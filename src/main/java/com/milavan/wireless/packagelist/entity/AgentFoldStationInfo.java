package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

/**
 * The header of a folded station group ("agentInfo"): the station's key and icon, the parcel
 * picture, title, subtitle and count text, whether it starts folded, and the button mark its tap
 * sends.
 */
public class AgentFoldStationInfo extends BasePackageModel {
    public String stationKey;
    public boolean isFoldDefault;
    public String imageUrl;
    public String pkgImageUrl;
    public String title;
    public String subtitle;
    public String count;
    public String buttonMark;
}
