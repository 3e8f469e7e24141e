/*
 * Describes a service card: icon, title, subtitle rows, tags, extra buttons, two arrow flags, a
 * star tag, an icon tag URL and a background URL. It extends the base template class and adds only
 * fields, with no Parcel code of its own.
 */
package com.taobao.milavan.logistic.js.entity;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsImageData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;

import java.util.ArrayList;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;

public class LogisticsServiceCardBaseInfo extends LogisticsDetailServiceTemplateBaseUI{

    public LogisticsImageData  iconImage;
    //ICON下面的图片
    public LogisticsImageData tagIconImage;
    public LogisticsLabelData  titleLabel;
    public ArrayList<LogisticsSubTitleData> subTitleList;
    //押金信息、违约金信息
    public ArrayList<LogisticsTagData> tagList;
    public ArrayList<LogisticsButtonData> extraFunctionButtonList;

    /**
     * Both arrow flags default to false when they are not set.
     */
    public boolean showLinkArrow;
    public boolean showPathArrow;
    public LogisticsStarTagData starTag;
    public String iconTagUrl;

    public String cardBackgroundUrl;

}
