// Stand-in for the share SDK's content (com.ut.share): what one share sends, per channel.
package com.ut.share.data;

import android.graphics.Bitmap;
import android.net.Uri;
import com.ut.share.SharePlatform;
import java.util.HashMap;
import java.util.Map;

public class ShareData {
    public enum MessageType { TEXT, IMAGE, MEDIA }

    private String pageName;
    private String title;
    private String text;
    private String link;
    private String wrappedLink;
    private String subject;
    private String imagePath;
    private String imageUrl;
    private Bitmap pic;
    private Uri picUri;
    private Uri qrCodeUri;
    private MessageType type = MessageType.TEXT;
    private final Map<String, Object> customParams = new HashMap<String, Object>();

    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getWrappedLink() { return wrappedLink != null ? wrappedLink : link; }
    public void setWrappedLink(String wrappedLink) { this.wrappedLink = wrappedLink; }
    public String getSubject() { return subject != null ? subject : title; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public Bitmap getPic() { return pic; }
    public void setPic(Bitmap pic) { this.pic = pic; }
    public Uri getPicUri() { return picUri; }
    public void setPicUri(Uri picUri) { this.picUri = picUri; }
    public Uri getQRCodeUri() { return qrCodeUri; }
    public void setQRCodeUri(Uri qrCodeUri) { this.qrCodeUri = qrCodeUri; }
    public MessageType getType() { return type; }
    public void setType(MessageType type) { this.type = type; }

    /** A value kept for one channel under a key, else the one kept for all channels. */
    public Object getCustomParam(SharePlatform platform, String key) {
        Object value = customParams.get(platform + "/" + key);
        return value != null ? value : customParams.get(key);
    }

    public void setCustomParam(SharePlatform platform, String key, Object value) {
        customParams.put(platform == null ? key : platform + "/" + key, value);
    }
}
