package com.milavan.wireless.feedbackV2;

import com.milavan.wireless.feedbackV2.entity.FeedbackDataFromACCS;
import com.milavan.wireless.feedbackV2.mtop.BehaviorExt;

/**
 * An inline survey of one position of a page: the report that asked for it, the survey once it
 * came (posted on the event bus for the page to show) and whether it was answered.
 */
public class FeedbackInlineCache {
    public String positionName;
    public BehaviorExt behaviorExt;
    public FeedbackDataFromACCS accsData;
    public boolean submitted;
}
