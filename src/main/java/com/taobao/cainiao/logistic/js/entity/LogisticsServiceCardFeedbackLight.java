package com.taobao.cainiao.logistic.js.entity;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;

import java.util.List;

/**
 * Feedback of type 1: a row of light buttons.
 */
public class LogisticsServiceCardFeedbackLight {

    public List<LogisticsButtonData> lightFeedbackButtonArray;
    public String feedBackType;
}
