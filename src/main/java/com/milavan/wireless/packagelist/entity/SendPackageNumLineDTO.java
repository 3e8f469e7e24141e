package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItem;

/**
 * The line of the sent-parcel list that counts the orders, with the button mark its tap sends.
 */
public class SendPackageNumLineDTO extends BasePackageModel {
    public PackageRichLabelItem attributedTitle;
    public String buttonMark;
}
