package com.milavan.wireless.utils.qrcode.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 在bitmap上绘制文字的相关参数
 */
public class DrawTextBitmapProperty implements Serializable, IMTOPDataObject {
    /**
     * 文字
     */
    public String text;
    /**
     * bitmap宽度
     */
    public int width;
    /**
     * bitmap高度
     */
    public int height;
    /**
     * 背景颜色
     */
    public int backgroundColor;
    /**
     * 文字颜色
     */
    public int textColor;
    /**
     * 文字大小
     */
    public int textSize;
    /**
     * 是否加粗
     */
    public boolean isTextBold;
}
