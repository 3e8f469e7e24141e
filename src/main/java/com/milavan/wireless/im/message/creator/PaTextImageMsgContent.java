package com.milavan.wireless.im.message.creator;

/**
 * The content of a service account's picture card: its title, picture and the page it links to.
 */
public class PaTextImageMsgContent {
    private String title;
    private String picUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
