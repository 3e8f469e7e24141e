package com.milavan.wireless.guidemask;

/**
 * Builds the guide mask that a page lays over its views to point the user at them; the home
 * header keeps one for its guide.
 */
public class GuideBuilder {
}
