package com.milavan.wireless.pickup.entity.stationitem;

import com.milavan.wireless.feedbackV2.FeedbackInlineCache;
import com.milavan.wireless.homepage.presentation.view.model.AccountAuthorizationDTO;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.pickup.entity.PickUpSelectInfo;
import com.milavan.wireless.pickup.entity.page.FeedbackData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One package row of a pickup spot. title holds the mail number; viewType is the row's kind in
 * the package list. The row shows a title note, the package picture, three label lines and, when
 * there are any, the more-actions button.
 */
public class PickUpPackageDTO implements Serializable {
    public String title;
    public int viewType;
    public String titleDesc;
    public String packagePicture;
    public PickUpLabelInfo packageSlotR1;
    public PickUpLabelInfo packageSlotR2;
    public PickUpLabelInfo packageSlotR3;
    public List<PickUpBaseButtonInfo> actionButtonArray;
    /** The marks a tap on the row sends: the spot's module and the package's own. */
    public String moduleMark;
    public String packageMark;
    public HashMap<String, String> packageUtArgs;
    public String packageImageMarkUrl;
    public PickUpLabelInfo packageSlotR2PrefixTag;
    public PickUpSelectInfo selectInfo;
    /** Whether the slide-out "more" menu shows its guide. */
    public boolean showMoreMenuExpandGuide;
    /** A package already handed to the station master to take out, with the mask's text. */
    public boolean isSigning;
    public String signingText;
    public boolean isClassmatePackage;
    public String classmateAvatar;
    public PackageInfoDTO.AuthCodeTip getAuthCodeTip;
    public AccountAuthorizationDTO guideUserLinkTaoAccountData;
    public transient FeedbackInlineCache feedbackInlineCacheDO;
    /** The feedback card shown in the row, and the actions of its slide-out menu. */
    public FeedbackData feedbackData;
    public List<PackageButtonItem> slideButtonItemArray;

    public boolean haveCommit() {
        return isSigning;
    }
}
