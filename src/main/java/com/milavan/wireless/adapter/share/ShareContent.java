package com.milavan.wireless.adapter.share;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Map;

/**
 * What is shared: title, text, link, image (by url, path or bitmap), the message type the channel
 * sends (6 is a mini program, whose path is the text) and extra channel values such as "miniId".
 */
public class ShareContent implements Serializable {

    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String imagePath;
    public transient Bitmap imageBitmap;
    public int shareType;
    public Map extraInfo;

    @Override
    public String toString() {
        return "ShareContent{title='" + title + "', content='" + content + "', url='" + url
                + "', imageUrl='" + imageUrl + "', imagePath='" + imagePath + "', shareType=" + shareType + "}";
    }
}
