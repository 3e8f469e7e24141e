package com.milavan.wireless.feedbackV2.component.nps;

/**
 * One score of an NPS bar.
 */
public class NpsItem {
    public String title;
    public String answerCode;
    public boolean isFirst;
    public boolean isLast;
}
