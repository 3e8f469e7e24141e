package com.taobao.cainiao.logistic.js.entity;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;

/**
 * Important info card. styleType: 1 up/down, 2 and 4 left/right, 3 single description.
 */
public class LogisticsServiceCardImportantInfo extends LogisticsDetailServiceTemplateBaseUI {

    public int styleType;
    public LogisticsLabelData mainInfoLabel;
    public LogisticsLabelData infoDescLabel;
    public boolean showLinkArrow;
}
