/*
 * An ad entry for the pick-up earnings page. It adds a header background image and a one-line
 * floating-button text to BaseAdsBean's fields.
 */
package com.milavan.wireless.identity_code.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class PickUpMoneyAdInfo extends BaseAdsBean {
    public String bgurl = ""; //头部背景图
    public String tipText = ""; //悬浮按钮文案（一行）

    /**
     * Plain accessors over the public fields, which start as empty strings rather than null.
     */
    public String getBgurl() {
        return bgurl;
    }

    public void setBgurl(String bgurl) {
        this.bgurl = bgurl;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * Prints the two fields declared here, then the inherited BaseAdsBean fields it reads
     * directly, such as id, pitId, the timestamps and sequence. Those fields must stay visible to
     * this subclass for the class to compile.
     */
    @Override
    public String  toString() {
        return "PickUpMoneyAdInfo{" +
                "bgurl='" + bgurl + '\'' +
                ", tipText='" + tipText + '\'' +
                ", id=" + id +
                ", pitId=" + pitId +
                ", pitTypeName='" + pitTypeName + '\'' +
                ", materialId=" + materialId +
                ", utLdArgs='" + utLdArgs + '\'' +
                ", adUtArgs='" + adUtArgs + '\'' +
                ", adsBizParameter='" + adsBizParameter + '\'' +
                ", materialContentMapperMD5='" + materialContentMapperMD5 + '\'' +
                ", materialContentMapper='" + materialContentMapper + '\'' +
                ", endTimestamp=" + endTimestamp +
                ", startTimestamp=" + startTimestamp +
                ", currTimestamp=" + currTimestamp +
                ", showPos='" + showPos + '\'' +
                ", newVer='" + newVer + '\'' +
                ", reportId='" + reportId + '\'' +
                ", sequence=" + sequence +
                '}';
    }
}
