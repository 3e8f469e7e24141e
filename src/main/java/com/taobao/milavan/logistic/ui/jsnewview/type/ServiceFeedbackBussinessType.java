/*
 * Integer codes for the two feedback business kinds: light feedback and star evaluation.
 */
package com.taobao.milavan.logistic.ui.jsnewview.type;

public class ServiceFeedbackBussinessType {
    //点亮反馈
    public final static int lightFeedbackType = 1;
    //星级评价
    public final static int StarEvaluateType = 2;
}
