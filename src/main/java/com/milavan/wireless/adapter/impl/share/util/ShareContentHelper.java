/*
 * Builds ShareContent objects for text, image and link shares, and turns a drawable resource into
 * a local image file for them. The overloads differ only in which fields they fill and whether
 * they set shareType. genLogoImagePath decodes the resource and passes the bitmap to
 * ShareUtils.generateImagePath, which writes a PNG into the external cache and returns its path.
 */
package com.milavan.wireless.adapter.impl.share.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.milavan.wireless.adapter.share.ShareContent;

public final class ShareContentHelper {

    /**
     * 用于分享无标题的图片，默认图片类型时
     */
    public static ShareContent genShareContent(String imageUrl, String imagePath) {
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = imageUrl;
        shareContent.imagePath = imagePath;
        // Type 2 marks an untitled image share; both image fields are stored as given, so either
        // may be null.
        shareContent.shareType = 2;
        return shareContent;
    }

    /**
     * 用于分享文本时
     */
    public static ShareContent genShareContent(String content) {
        ShareContent shareContent = new ShareContent();
        shareContent.content = content;
        // Type 1 marks a plain text share with no title, link or image.
        shareContent.shareType = 1;
        return shareContent;
    }

    /**
     * @param title     分享标题
     * @param content   分享内容
     * @param url       跳转URL
     * @param imageUrl  图标URL
     * @param imagePath 图标本地路径(和URL二选一)
     */

    public static ShareContent genShareContent(String title, String content, String url, String imageUrl, String imagePath) {
        // Unlike the six-argument overload, shareType is never assigned here and keeps whatever
        // value ShareContent starts with.
        ShareContent shareContent = new ShareContent();
        shareContent.title = title;
        shareContent.content = content;
        shareContent.url = url;
        shareContent.imageUrl = imageUrl;
        shareContent.imagePath = imagePath;
        return shareContent;
    }

    /**
     * @param title     分享标题
     * @param content   分享内容
     * @param url       跳转URL
     * @param imageUrl  图标URL
     * @param imagePath 图标本地路径(和URL二选一)
     * @param shareType 分享类型
     */
    public static ShareContent genShareContent(String title, String content, String url, String imageUrl, String imagePath, int shareType) {
        ShareContent shareContent = new ShareContent();
        shareContent.title = title;
        shareContent.content = content;
        shareContent.url = url;
        shareContent.imageUrl = imageUrl;
        shareContent.imagePath = imagePath;
        shareContent.shareType = shareType;
        return shareContent;
    }

    /**
     * @param resID    需要分享的图片
     */
    public static String genLogoImagePath(Activity activity, int resID) {
        String imagePath = null;
        // A non-positive id skips decoding and returns null.
        if (resID > 0) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resID);
                // If the resource can't be decoded the bitmap is null and generateImagePath
                // returns an empty string, so a failure can come back as either null or "".
                imagePath = ShareUtils.generateImagePath(activity.getBaseContext(), bitmap);
            } catch (Exception e) {
                // Any exception, such as an unknown resource id, is logged and leaves the result
                // null.
                Log.e("", "bitmap fail", e);
            }
        }
        return imagePath;
    }
}
