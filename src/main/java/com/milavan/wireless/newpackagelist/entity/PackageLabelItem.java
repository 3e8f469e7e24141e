/*
 * Text styling holder where every property, including size and needBold, is a String, so any
 * parsing into numbers or booleans is left to the code that reads it.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 表示textView的属性
 *
 */
public class PackageLabelItem implements Serializable, IMTOPDataObject {

    //描述
    public String text;

    //描述字体颜色
    public String color;

    //描述字体大小
    public String size;

    //背景颜色
    public String backgroundColor;

    public String highlightText;
    public String highlightTextColor;
    public String needBold;
    public String startIcon;
}
