package com.taobao.cainiao.logistic.js.entity;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsImageData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;

/**
 * Third party business card: icon, title, and either a link text or a link button.
 */
public class LogisticsServiceCardThirdBussiness extends LogisticsDetailServiceTemplateBaseUI {

    public LogisticsImageData iconImage;
    public LogisticsLabelData titleLabel;
    public LogisticsLabelData linkTextLabel;
    public LogisticsButtonData linkButton;
}
