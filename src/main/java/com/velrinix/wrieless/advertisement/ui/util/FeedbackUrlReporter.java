package com.velrinix.wrieless.advertisement.ui.util;

/**
 * The feedback URL report under the name the home page's DX events use; AdFeedbackReporter
 * does the work.
 */
public class FeedbackUrlReporter extends AdFeedbackReporter {
}
