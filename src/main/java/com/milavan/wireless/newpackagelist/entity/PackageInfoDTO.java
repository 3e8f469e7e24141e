package com.milavan.wireless.newpackagelist.entity;

import java.util.List;

/**
 *
 * 包裹的实体类
 *
 */
public class PackageInfoDTO extends BasePackageModel {

    public String packageImageUrl;

    public PackageLabelItem leftTag;

    public PackageLabelItem rightTag;

    /**
     * Slots by row and column: row one has two cells, row two one, row three a rich label.
     */
    public PackageLabelItem packageSlotR1C1Label;

    public PackageLabelItem packageSlotR1C2Label;

    public PackageLabelItem packageSlotR2Label;

    public PackageRichLabelItem packageSlotR3RichLabel;


    public PackageLabelItem packageImageDescLabel;

    public String shadowType;

    public boolean showLine;

    /**
     * guideText is only meaningful with showGuide; both are set independently.
     */
    public boolean showGuide;

    public String guideText;

    public String buttonMark;

    public List<PackageButtonItem> slideButtonArray;

}
