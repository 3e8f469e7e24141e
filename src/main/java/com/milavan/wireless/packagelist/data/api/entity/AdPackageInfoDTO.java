/*
 * Extends a package entry with advertisement fields, so an ad can sit in the same list as ordinary
 * packages.
 */
package com.milavan.wireless.packagelist.data.api.entity;

public class AdPackageInfoDTO extends PackageInfoDTO {
    public String bizSource;
    public String ifs;
    public String adPackageIconUrl;
    public String advertiseContent;
    public String advertiseClickUrl;
    public String advertiseMainTitle;
    public String advertiseSubTitle;
    public String advertisePackageTitle;
    public String reportId;
    public String viewStyle;
    public String tagPic;
    /**
     * Stays 0 when no position is set.
     */
    public int showPosition;
    public String statusCode;
}
