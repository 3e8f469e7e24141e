package com.taobao.cainiao.logistic.js.entity;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;

import java.util.List;

/**
 * Operation card: a row of buttons.
 */
public class LogisticsServiceCardOperation extends LogisticsDetailServiceTemplateBaseUI {

    public List<LogisticsButtonData> buttonArray;
}
