/*
 * Holds int resource ids for color, image, size and background plus one text string; each id is 0
 * until assigned.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 包裹列表里面的 icon和article
 *
 */
public class PackageDefaultItem implements Serializable, IMTOPDataObject {

    public int colorRes;

    public String text;

    public int imageRes;

    public int sizeRes;

    public int backgroundColorRes;

}
