/*
 * Describes one virtual package for display and navigation. Every field is a string except
 * showGuide, which is false unless set.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetVirtualPackageResponseEntity implements IMTOPDataObject {
    /**
     * This id is text, while the delete request takes a long.
     */
    public String packageId;
    public String itemImg;
    public String itemTitle;
    public String statusDesc;
    public String remark;
    public String status;
    public String lastTraceDesc;
    public String clickJumpUrl;
    public boolean showGuide;
    public String cpName;
    public String stationName;
}
