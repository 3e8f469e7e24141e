package com.milavan.wireless.feedbackV2.component.finishing;

/**
 * The thank-you page at the end of a survey.
 */
public class FinishingDO {
    public String title = "感谢您的反馈";
}
