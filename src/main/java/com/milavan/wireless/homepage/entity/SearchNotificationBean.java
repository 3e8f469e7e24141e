package com.milavan.wireless.homepage.entity;

import java.io.Serializable;

/**
 * A notice shown on the package search page: its icon, text and the page it opens.
 */
public class SearchNotificationBean implements Serializable {
    public String iconImageUrl;
    public String text;
    public String link;
    public String adUtArgs;
}
