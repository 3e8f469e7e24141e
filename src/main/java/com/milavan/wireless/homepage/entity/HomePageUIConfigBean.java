/*
 * Plain data holder for a home page UI configuration delivered as an ad record: a default tab,
 * disable switches for banners, icons and properties, material mapping text with its MD5, and a
 * validity window given by start, end and current server timestamps. Apart from the inherited base
 * ad fields, its only behaviour is a toString that lists every field declared here.
 */
package com.milavan.wireless.homepage.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class HomePageUIConfigBean extends BaseAdsBean {
    public String adUtArgs;
    public String adsBizParameter;
    public String advRecGmtModifiedTime;
    /**
     * 服务器当前时间
     */
    public long currTimestamp;
    /**
     * 默认tab名称，有系统默认和对应的H5名称
     */
    public String defaultTab;
    /**
     * 有效期结束时间
     */
    public long endTimestamp;
    public String id;
    /**
     * The three disable switches are strings, not booleans, so how their text is read is left to
     * the code that uses them.
     */
    public String isBannersDisable;
    public String isIconsDisable;
    public String isPropertiesDisable;
    public String materialContentMapper;
    public String materialContentMapperMD5;
    public String materialId;
    public String newVer;
    public String pitId;
    public String pitTypeName;
    public String reportId;
    public String sequence;
    public String showPos;
    /**
     * 有效期开始时间
     */
    public long startTimestamp;
    public String utLdArgs;

    /**
     * Prints string fields in quotes and the three long timestamps unquoted; a null string shows
     * as null inside quotes, and inherited base fields are not included.
     */
    @Override
    public String toString() {
        return "HomePageUIConfigBean{" +
                "adUtArgs='" + adUtArgs + '\'' +
                ", adsBizParameter='" + adsBizParameter + '\'' +
                ", advRecGmtModifiedTime='" + advRecGmtModifiedTime + '\'' +
                ", currTimestamp=" + currTimestamp +
                ", defaultTab='" + defaultTab + '\'' +
                ", endTimestamp=" + endTimestamp +
                ", id='" + id + '\'' +
                ", isBannersDisable='" + isBannersDisable + '\'' +
                ", isIconsDisable='" + isIconsDisable + '\'' +
                ", isPropertiesDisable='" + isPropertiesDisable + '\'' +
                ", materialContentMapper='" + materialContentMapper + '\'' +
                ", materialContentMapperMD5='" + materialContentMapperMD5 + '\'' +
                ", materialId='" + materialId + '\'' +
                ", newVer='" + newVer + '\'' +
                ", pitId='" + pitId + '\'' +
                ", pitTypeName='" + pitTypeName + '\'' +
                ", reportId='" + reportId + '\'' +
                ", sequence='" + sequence + '\'' +
                ", showPos='" + showPos + '\'' +
                ", startTimestamp=" + startTimestamp +
                ", utLdArgs='" + utLdArgs + '\'' +
                '}';
    }
}
