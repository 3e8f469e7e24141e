package com.milavan.wireless.homepage.data.orange;

/**
 * The rate-the-app guide's config: the least time in milliseconds between two guides (0 keeps the
 * default) and the guide's text.
 */
public class PositiveEvaluationGuideConfig {

    public long timeInterval;
    public String title;
}
