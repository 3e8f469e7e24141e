/*
 * Share content: type, url, image URL, path, text and a rich multimedia block.
 */
package com.milavan.wireless.weex.model;

public class ShareParam {
    public String type;
    public String url;
    public String imageURL;
    public String path;
    public String text;
    public ShareRichText multimedia;
}
