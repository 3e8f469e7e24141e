package com.milavan.wireless.feedback.strategy;

import android.content.Context;

import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.mvp.view.IFeedbackView;

/**
 * A feedback strategy that builds a view for the feedback data.
 */
public interface FeedbackViewStrategy extends FeedbackStrategy {

    IFeedbackView getView(Context context, FeedbackData feedbackData);
}
