/*
 * Extends the package list entry with advertisement display fields, so an ad can sit in the same
 * list as ordinary packages and be handled as a PackageInfoDTO.
 */
package com.milavan.wireless.packagelist.rpc.entity;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

public class AdPackageInfoDTO extends PackageInfoDTO {
    public String viewStyle;
    public String bizSource;
    public String reportId;
    /**
     * Unlike AdPackageInfo, where showPosition is a String, here it is an int that defaults to 0.
     */
    public int showPosition;
    public String tagPic;
    public String adPackageIconUrl;
    public String advertisePackageTitle;
    public String advertiseMainTitle;
    public String advertiseSubTitle;
    public String advertiseClickUrl;
    public String ifs;
    public String advertiseContent;
    public String statusCode;

    public AdPackageInfoDTO() {
    }
}
