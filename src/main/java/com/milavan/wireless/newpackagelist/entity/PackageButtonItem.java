/*
 * Data for one button: text, colors and image, a buttonMark string, package context such as mailNo
 * and anchorId, and optional bubbles; public fields only, no behavior.
 */
package com.milavan.wireless.newpackagelist.entity;

import com.milavan.wireless.packagelist.entity.PackageButtonBubble;
import com.milavan.wireless.packagelist.entity.PackageButtonNewBubble;
import com.milavan.wireless.packagelist.entity.PackageTipsButtonBubble;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 表示button的model
 *
 */
public class PackageButtonItem implements Serializable, IMTOPDataObject  {

    //获取位置本地权限
    public static final String REQUEST_LOCATION_PERMISSION = "location_permission";

    //背景颜色
    public String backgroundColor;

    //button 的描述
    public String buttonText;

    //button的描述字体颜色
    public String buttonTextColor;

    //button 的标记
    public String buttonMark;

    public String buttonImageUrl;
    /**
     * The slide menu button asks for a confirm tap before it acts.
     */
    public boolean needDoubleCheck;

    /**
     * An int style code, unlike the string color fields around it; its values are not defined in
     * this class.
     */
    public int backgroundStyle;
    public String backgroundStrokeColor;
    public String mailNo;
    public String logisticsStatus;
    public String anchorId;
    public String extra;
    public String guideContent;
    public PackageButtonBubble deliveryBubble;
    public PackageButtonNewBubble schoolDeliveryBubble;
    /**
     * Each of these two flags sits next to its own bubble object; deliveryBubble and
     * schoolDeliveryBubble have no such flag.
     */
    public boolean showMarketingBubble;
    public PackageButtonBubble marketingBubble;
    public boolean showTipsButtonBubble;
    public PackageTipsButtonBubble tipsButtonBubble;

    public boolean showRedPoint;
}
