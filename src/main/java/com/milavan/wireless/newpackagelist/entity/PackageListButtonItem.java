/*
 * Serializable model for a list button: image URL, text, text colour, background colour and mark,
 * all kept as strings.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageListButtonItem implements Serializable, IMTOPDataObject {
    public String buttonImageUrl;
    public String buttonText;
    public String buttonTextColor;
    public String backgroundColor;
    public String buttonMark;
}
