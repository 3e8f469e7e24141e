package com.milavan.wireless.feedbackV2.component.selections;

/**
 * One choice of a selection question.
 */
public class SelectionItem {
    public String title;
    public String answerCode;
    public boolean selected;
}
