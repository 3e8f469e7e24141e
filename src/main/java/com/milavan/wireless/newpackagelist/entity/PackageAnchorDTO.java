/*
 * Row model extending BasePackageModel that carries two PackageAnchorItem lists, anchors and
 * mainAnchors, plus a shadow type, a title image URL and action buttons typed from the packagelist
 * entity package.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.util.List;

/**
 *
 * anchor类型的model
 *
 */
public class PackageAnchorDTO extends BasePackageModel {

    public List<PackageAnchorItem> anchors;

    public List<PackageAnchorItem> mainAnchors;

    public String shadowType;
    public String titleImageUrl;
    // 锚点区域右侧的按钮
    public List<com.milavan.wireless.packagelist.entity.PackageAnchorAdPitItem> actionButtons;
}
