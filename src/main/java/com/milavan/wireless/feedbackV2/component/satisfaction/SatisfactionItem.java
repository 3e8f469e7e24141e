package com.milavan.wireless.feedbackV2.component.satisfaction;

/**
 * One level of a satisfaction question, with its picture.
 */
public class SatisfactionItem {
    public String title;
    public String answerCode;
    public String imageUrl;
}
