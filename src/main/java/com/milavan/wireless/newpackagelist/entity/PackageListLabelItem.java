/*
 * Serializable label model: text with background colour, colour and size, all kept as strings.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageListLabelItem implements Serializable, IMTOPDataObject {
    public String text;
    public String backgroundColor;
    public String color;
    public String size;
}
