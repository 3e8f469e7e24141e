/*
 * Serializable data object for a bubble: a hide flag, its text and an icon URL.
 */
package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackagetMarketBubble  implements Serializable, IMTOPDataObject {

    public boolean needToHide;
    public String bubbleText;
    public String bubbleIconUrl;

}
