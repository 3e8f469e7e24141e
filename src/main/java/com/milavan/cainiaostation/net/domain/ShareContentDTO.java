package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

/**
 * What a share carries: title, text, link and picture.
 */
public class ShareContentDTO implements Serializable {
    private String title;
    private String text;
    private String link;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
