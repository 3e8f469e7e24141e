/*
 * A subtitle row for the service card: a title label, subtitle text with its value and highlighted
 * part, an arrow flag, a link, an icon and a style type. It adds only fields to
 * OnLogisticEventClick.
 */
package com.taobao.milavan.logistic.js.entity;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;

public class LogisticsSubTitleData extends OnLogisticEventClick{
    public LogisticsLabelData title;
    public String subTitle;
    public String subTitleValue;
    public String subTitleHighLightText;
    public boolean showLinkArrow;
    public String subTitleUrl;
    public String titleValue;
    public String iconUrl;
    public String styleType;
}
