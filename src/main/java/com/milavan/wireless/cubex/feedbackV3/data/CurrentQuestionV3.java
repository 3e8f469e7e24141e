package com.milavan.wireless.cubex.feedbackV3.data;

/**
 * The completion card of a light survey: how it is shown, its tip, icon and complaint page.
 */
public class CurrentQuestionV3 {
    public String showType;
    public String title;
    public String imageUrl;
    public String complaintUrl;
}
