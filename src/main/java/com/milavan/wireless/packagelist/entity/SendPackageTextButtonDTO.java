package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;

/**
 * A one-line text row of the sent-parcel list, with the button mark its tap sends.
 */
public class SendPackageTextButtonDTO extends BasePackageModel {
    public PackageLabelItem title;
    public String buttonMark;
}
