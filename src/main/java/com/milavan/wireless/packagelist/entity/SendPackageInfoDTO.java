package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItem;

import java.util.List;

/**
 * A parcel being sent, as its card shows it: three rows of labels (the first with the pickup
 * code), its picture, tags and status, and the button mark its tap sends.
 */
public class SendPackageInfoDTO extends PackageInfoDTO {
    public PackageRichLabelItem packageSlotR1C1Label;
    public PackageLabelItem packageSlotR1C2Label;
    public PackageLabelItem packageSlotR2Label;
    public PackageRichLabelItem packageSlotR3RichLabel;
    public String packageImageUrl;
    public boolean newStyle;
    public List<PackageTagItem> tagItems;
    public String packageStatus;
    public String buttonMark;
}
