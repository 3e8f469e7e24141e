// Stand-in for the share SDK's helper (com.ut.share.component.ShareAPIHelper): packs what one share
// sends into a ShareData.
package com.ut.share.component;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import com.ut.share.data.ShareData;
import java.util.Map;

public class ShareAPIHelper {

    /** Plain text, as an SMS sends it. */
    public static ShareData genShareData(String pageName, String text) {
        ShareData data = new ShareData();
        data.setPageName(pageName);
        data.setText(text);
        data.setType(ShareData.MessageType.TEXT);
        return data;
    }

    /** pic: the image (path or URL) a channel's thumbnail shows; picUrl: the local image path. */
    public static ShareData genShareData(String pageName, String title, String text, String link, String pic, String picUrl) {
        ShareData data = new ShareData();
        data.setPageName(pageName);
        data.setTitle(title);
        data.setText(text);
        data.setLink(link);
        if (!TextUtils.isEmpty(pic)) {
            data.setPicUri(pic.contains("://") ? Uri.parse(pic) : Uri.parse("file://" + pic));
        }
        data.setImagePath(picUrl);
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(link.trim())) {
            data.setType(ShareData.MessageType.MEDIA);
        } else if (!TextUtils.isEmpty(pic) || !TextUtils.isEmpty(picUrl)) {
            data.setType(ShareData.MessageType.IMAGE);
        } else {
            data.setType(ShareData.MessageType.TEXT);
        }
        return data;
    }

    public static ShareData genShareData(String pageName, String title, String text, String link, String pic, String picUrl, ShareData.MessageType type) {
        ShareData data = genShareData(pageName, title, text, link, pic, picUrl);
        data.setType(type);
        return data;
    }

    /** The share panel's form: a bitmap, and a video's thumbnail; the page's params go to every channel. */
    public static ShareData genShareData(String pageName, String title, String text, String link, Bitmap pic, String picUrl,
                                         boolean isVideo, Bitmap videoThumbNail, Map<?, Object> shareParams) {
        ShareData data = genShareData(pageName, title, text, link, null, picUrl);
        data.setPic(isVideo && videoThumbNail != null ? videoThumbNail : pic);
        if (shareParams != null) {
            for (Map.Entry<?, Object> e : shareParams.entrySet()) {
                data.setCustomParam(null, String.valueOf(e.getKey()), e.getValue());
            }
        }
        return data;
    }
}
