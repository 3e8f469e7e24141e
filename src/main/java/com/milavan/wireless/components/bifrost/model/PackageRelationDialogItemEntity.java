package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * One row of the package relation dialog: icon, two lines of text, the right-hand text and where a
 * tap goes.
 */
public class PackageRelationDialogItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String headerIcon;
    public String firstLineText;
    public String secondLineText;
    public String rightContent;
    public String jumpUrl;
}
