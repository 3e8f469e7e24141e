/*
 * Model for one package row: a grid of label slots named by row and column, some with rich-text
 * twins, plus tag lists, slide and image buttons, identifiers such as mailNo and cpCode, and style
 * flags. The nested AuthCodeTip and types imported from the packagelist packages fill out the
 * structure. Serializable and TAG are inherited from BasePackageModel.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.util.HashMap;

import com.milavan.wireless.packagelist.entity.PackageTagItem;
import com.milavan.wireless.packagelist.slowwillpay.SlowWillPayOperationData;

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

    public PackageLabelItem packageSlotR1C1Label;

    public PackageLabelItem packageSlotR1C2Label;

    public PackageLabelItem packageSlotR2Label;

    /**
     * Row 3 has only rich variants, while the row 1 slots have both a plain label above and a rich
     * label field further down; which of the pair is shown is not decided in this class.
     */
    public PackageRichLabelItem packageSlotR3RichLabel;


    public PackageLabelItem packageImageDescLabel;

    public String shadowType;

    public boolean showLine;

    public boolean showGuide;

    public String guideText;

    public String buttonMark;

    public List<PackageButtonItem> slideButtonArray;

    public String mailNo;
    public String cpCode;
    public String stationOrderCode;
    public boolean newStyle;
    public boolean smallMarginTop;
    public boolean isHomeList;
    public boolean isLuckyPackage;
    public String backgroundStrokeColor;
    public int backgroundStyle;
    public String packageJumpParams;
    /**
     * Declared as HashMap rather than Map, so the field's declared type is itself Serializable.
     */
    public HashMap<String, String> packageUtArgs;
    public String packageImageMarkUrl;
    public String packagePrivacyMarkUrl;
    public PackageLabelItem packageImageRelationLabel;
    public PackageRichLabelItem packageSlotR1C1RichLabel;
    public PackageRichLabelItem packageSlotR1C2RichLabel;
    public PackageLabelItem packageSlotR1C3Label;
    public PackageRichLabelItem packageSlotR3OfficialRichLabel;
    public PackageTagItem packageSlotR3TagLabel;
    /**
     * Two separate tag lists; both are null until a caller or deserializer sets them.
     */
    public List<PackageTagItem> firstLineTagItems;
    public List<PackageTagItem> tagItems;
    public String operationTagImageUrl;
    public String operationShortTagImageUrl;
    public PackageButtonItem imageActionButton;
    public AuthCodeTip getAuthCodeTip;
    public boolean showMoreMenuGuide;
    public boolean showMoreMenuExpandGuide;
    public String showMoreMenuGuideImgUrl;
    public String imageUrl;
    public SlowWillPayOperationData slowWillPayExperience;

    /**
     * The tip shown when the pickup code has to be fetched: its text, picture and the button mark
     * its tap sends.
     */
    public static class AuthCodeTip implements java.io.Serializable, mtopsdk.mtop.domain.IMTOPDataObject {
        public String actionText;
        public String actionTipImage;
        public String buttonMark;
        public String descContent;
        public String moduleMark;
    }
}
