package com.milavan.wireless.feedback.strategy;

/**
 * A way of presenting a feedback template; CommonFeedbackManager keeps one per template code.
 */
public interface FeedbackStrategy {
}
