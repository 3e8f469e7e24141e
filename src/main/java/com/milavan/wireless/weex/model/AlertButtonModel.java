/*
 * Describes one alert button by its style, title and key.
 */
package com.milavan.wireless.weex.model;

public class AlertButtonModel {
    public String style;
    public String key;
    public String title;
}
