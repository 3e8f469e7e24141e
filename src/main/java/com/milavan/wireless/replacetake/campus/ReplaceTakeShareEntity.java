package com.milavan.wireless.replacetake.campus;

import android.graphics.Bitmap;

import com.milavan.wireless.adapter.share.ShareType;

/**
 * What the replace-take dialog shares: the title and the link or page path (content), the share
 * image and the local file it was saved to, the channel (shareType) and, for a WeChat mini program
 * card, the hybrid type and target ("wxminiapp").
 */
public class ReplaceTakeShareEntity {
    public String title;
    public String content;
    public ShareType shareType;
    public String shareHybridType;
    public String shareTo;
    public Bitmap shareBitmap;
    public String imagePath;
}
