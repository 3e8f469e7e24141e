package com.milavan.wireless.feedbackV2.component.selections;

import java.util.List;

/**
 * A single- or multi-selection question and its choices.
 */
public class SelectionsDO {
    public String pageType;
    public String questionCode;
    public String title;
    public boolean supportMultiSelection;
    public boolean showTips;
    public List<SelectionItem> selectionItems;
}
