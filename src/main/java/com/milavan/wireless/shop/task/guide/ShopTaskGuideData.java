/*
 * Plain mutable guide data; showDuration defaults to 15, bizId to empty, dismissible to true, and
 * the rest to null.
 */
package com.milavan.wireless.shop.task.guide;

public class ShopTaskGuideData {
    public long showDuration = 15;
    public String bizId = "";
    public String imgUrl;
    public String eventName;
    public String linkUrl;
    public boolean dismissible = true;
    public String displayType;
    public String content;
    public String title;
    public String utLdArgs;
}
