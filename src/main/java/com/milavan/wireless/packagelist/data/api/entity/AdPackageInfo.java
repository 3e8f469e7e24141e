/*
 * Holds one advertisement entry as plain public string fields. Its showPosition is text here,
 * while AdPackageInfoDTO stores it as an int.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AdPackageInfo implements IMTOPDataObject {
    public String title;
    public String linkUrl;
    public String imgUrl;
    public String content;
    public String descInfo;
    public String subTitle;
    public String showPosition;
    public String reportId;
    public String cateUrl;
}
