package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

/**
 * The data-use licence tip of the package list: its text, its button and the mark its close sends.
 */
public class PackageDataUseLicenceDTO extends BasePackageModel {
    public String content;
    public String buttonText;
    public String buttonMark;
    public String closeMark;
}
