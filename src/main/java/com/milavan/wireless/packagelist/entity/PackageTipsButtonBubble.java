package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A tip bubble over a package list button: its icon and text.
 */
public class PackageTipsButtonBubble implements Serializable, IMTOPDataObject {
    public String bubbleIconUrl;
    public String bubbleText;
}
