package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The delivery bubble over a package group's buttons: its kind, the button it points at, its
 * title (with a highlighted part), subtitle, icon and marketing label, the guide shown to new
 * users, the clicks it sends and what its display reports.
 */
public class PackageButtonNewBubble implements Serializable, IMTOPDataObject {
    public String bubbleType;
    public int bubbleTriangleIndex;
    public String icon;
    public String mainTitle;
    public String mainTitleHighLight;
    public String subTitle;
    public String subTitleHighLight;
    public String marketingLabelType;
    public String marketingLabelContent;
    public boolean isOldUser;
    public String timestamp;
    public String guideTitle;
    public String guideContent;
    public String guideImageUrl;
    public String guideUtArgs;
    public ClickEvent clickEvent;
    public ClickEvent timeClickEvent;
    public HashMap<String, String> utArgs;

    /**
     * The package and button marks a tap on the bubble sends.
     */
    public static class ClickEvent implements Serializable, IMTOPDataObject {
        public String packageMark;
        public String buttonMark;
    }
}
