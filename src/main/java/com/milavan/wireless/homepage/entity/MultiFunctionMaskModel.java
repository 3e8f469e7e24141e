/*
 * Mask entry for the multi-function list, carrying only a key and a button mark.
 */
package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

public class MultiFunctionMaskModel extends BasePackageModel {
    public String key;
    public String buttonMark;
}
