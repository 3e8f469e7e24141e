/*
 * Holds constants for comparing template values: two view-type strings, three card model names and
 * seven integer service template categories. The model name strings equal their constant names
 * exactly. The integer categories run from 1 to 7 without gaps.
 */
package com.taobao.milavan.logistic.ui.jsnewview.type;

public class ServiceTemplateType {

    public static final String TemplateViewType_Native = "native";
    public static final String TemplateViewType_DX = "dx";

    public static final String LogisticsDetailServiceCardModel = "LogisticsDetailServiceCardModel";
    public static final String LogisticsDetailGoodsCardModel = "LogisticsDetailGoodsCardModel";
    public static final String LogisticsDetailNoticeCardModel = "LogisticsDetailNoticeCardModel";

    /**
     * 基本信息
     */
    public static final int ServiceTemplateBaseInfo = 1;

    /**
     * 重要信息
     */
    public static final int ServiceTemplateImportantInfo = 2;

    /**
     * 反馈
     */
    public static final int ServiceTemplateFeedback = 3;

    /**
     * 运营卡片
     */
    public static final int ServiceTemplateOperation = 4;

    /**
     * 第三方业务卡片
     */
    public static final int ServiceTemplateThirdBussiness = 5;

    /**
     * 送货上门
     */
    public static final int ServiceTemplateDeliveryToDoor = 6;

    /**
     * office Popup 弹窗
     */
    public static final int ServiceTemplateOfficePopup = 7;

}
