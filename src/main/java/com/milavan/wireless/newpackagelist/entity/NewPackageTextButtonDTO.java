/*
 * Serializable model for a text button: a label item as title plus three colour strings, all
 * public and nullable.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NewPackageTextButtonDTO implements Serializable, IMTOPDataObject {
    public PackageListLabelItem title;
    public String backgroundColor;
    public String topLineViewColor;
    public String bottomLineViewColor;
}
