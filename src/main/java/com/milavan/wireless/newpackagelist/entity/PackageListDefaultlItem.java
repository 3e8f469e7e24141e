/*
 * Serializable default item: a text plus four int fields for image, colour, size and background
 * that default to 0.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageListDefaultlItem implements Serializable, IMTOPDataObject {
    public String text;
    public int imageRes;
    public int colorRes;
    public int sizeRes;
    public int backgroundColorRes;
}
