/*
 * Serializable message-center banner that pairs an image address with the url it links to.
 */
package com.milavan.wireless.mvp.model.orange;

import java.io.Serializable;

public class MessageCenterBannerItem implements Serializable {
    public String imageUrl;
    public String url;//点击后跳转url
}
