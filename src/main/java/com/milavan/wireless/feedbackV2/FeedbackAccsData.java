package com.milavan.wireless.feedbackV2;

/**
 * A survey pushed to the app (its JSON text), as posted on the event bus.
 */
public class FeedbackAccsData {
    public String jsonContent;

    public FeedbackAccsData(String jsonContent) {
        this.jsonContent = jsonContent;
    }
}
