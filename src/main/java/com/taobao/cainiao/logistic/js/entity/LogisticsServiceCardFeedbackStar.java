package com.taobao.cainiao.logistic.js.entity;

/**
 * Feedback of type 2: a star rating with a floating tip; eventMark is sent on a click.
 */
public class LogisticsServiceCardFeedbackStar {

    public String floatingTipText;
    public String eventMark;
}
