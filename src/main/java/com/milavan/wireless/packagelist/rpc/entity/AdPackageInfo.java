/*
 * Carries one advertisement entry as public String fields that stay null until filled; reportId
 * shares its name with the field on AdvertiseReportadsRequest.
 */
package com.milavan.wireless.packagelist.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AdPackageInfo implements IMTOPDataObject {
    public String reportId;
    public String title;
    public String subTitle;
    public String content;
    public String linkUrl;
    public String cateUrl;
    public String imgUrl;
    public String descInfo;
    public String showPosition;

    public AdPackageInfo() {
    }
}
