package com.milavan.wireless.feedbackV2.component.satisfaction;

import java.util.List;

/**
 * A satisfaction question and its levels.
 */
public class SatisfactionDO {
    public String pageType;
    public String questionCode;
    public String title;
    public List<SatisfactionItem> satisfactionItems;
}
