package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;
import java.util.List;

/**
 * The package relation bottom dialog: its title, subtitle and one row per related friend.
 */
public class PackageRelationDialogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    public List<PackageRelationDialogItemEntity> infoList;
}
