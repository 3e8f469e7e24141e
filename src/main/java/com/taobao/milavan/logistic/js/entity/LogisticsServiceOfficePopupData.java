/*
 * Data for the office popup: a background, an icon, a title, a subtitle, a list of content rows, a
 * confirm button and extra buttons. It holds fields only and has no Parcel code, unlike the card
 * classes in this package that implement Parcelable.
 */
package com.taobao.milavan.logistic.js.entity;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsImageData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;

import java.util.ArrayList;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;

public class LogisticsServiceOfficePopupData extends LogisticsDetailServiceTemplateBaseUI {

    //背景图
    public String cardBackgroundUrl;
    //弹框图标
    public LogisticsImageData tagIconImage;
    //弹框标题
    public LogisticsLabelData titleLabel;
    //弹框次标题
    public LogisticsLabelData subTitleLabel;
    //弹框内容列表
    public ArrayList<LogisticsServiceOfficePopupContentItemData> contentList;
    //弹框onclick
    public LogisticsButtonData confirmButton;
    //弹框其他功能按钮
    public ArrayList<LogisticsButtonData> extraFunctionButtonList;

}
