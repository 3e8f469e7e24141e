package com.taobao.cainiao.logistic.js.entity;

/**
 * Feedback card. type 1: light buttons, type 2: star tip; feedBack is the raw feedback JSON and
 * feedbackData the JSON of the LogisticsServiceCardFeedbackLight or ...Star built from it.
 */
public class LogisticsServiceCardFeedback extends LogisticsDetailServiceTemplateBaseUI {

    public int type;
    public String feedBack;
    public String feedbackData;
}
