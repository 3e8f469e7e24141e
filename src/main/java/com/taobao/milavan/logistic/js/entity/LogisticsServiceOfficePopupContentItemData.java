/*
 * Describes one row of the office popup's content list: an icon with a title and a subtitle, added
 * as fields on top of the base template class.
 */
package com.taobao.milavan.logistic.js.entity;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsImageData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;

public class LogisticsServiceOfficePopupContentItemData extends LogisticsDetailServiceTemplateBaseUI{
    public LogisticsImageData iconImage;
    public LogisticsLabelData titleLabel;
    public LogisticsLabelData subTitleLabel;
}
