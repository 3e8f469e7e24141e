package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A bubble over a package list button: icon, text and subtitle, the button mark its tap sends,
 * what its display reports, and whether it hides once tapped.
 */
public class PackageButtonBubble implements Serializable, IMTOPDataObject {
    public String bubbleIconUrl;
    public String bubbleText;
    public String bubbleSubtitle;
    public String buttonMark;
    public HashMap<String, String> utArgs;
    public boolean needToHide;
}
