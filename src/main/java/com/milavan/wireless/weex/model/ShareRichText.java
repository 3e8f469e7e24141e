/*
 * Rich share card fields: thumbnail, url, title and subtitle.
 */
package com.milavan.wireless.weex.model;

public class ShareRichText {
    public String thumbnail;
    public String url;
    public String title;
    public String subTitle;
}
