/*
 * One rich text node: text with color and weight strings, an int fontSize that defaults to 0, and
 * type, key and src strings.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageRichLabelItemAttribute implements Serializable,IMTOPDataObject {

    public String color;

    public String text;

    public int fontSize;

    public String fontWeight;

    public String type;

    public String key;
    public String src;
}
