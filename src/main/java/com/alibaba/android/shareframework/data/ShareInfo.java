package com.alibaba.android.shareframework.data;

import android.graphics.Bitmap;

/**
 * What is shared: the title, text and link, the image (as a bitmap, a local path or a URL) and
 * its thumbnail, the message type (ShareMessageType) and, for a mini program, its app id, path
 * and version type (0 release, 1 test, 2 preview).
 */
public class ShareInfo implements java.io.Serializable {
    public String mTitle;
    public String mContent;
    public String mUrl;
    public String mImageUrl;
    public String mImagePath;
    public transient Bitmap mImageBitmap;
    public transient Bitmap mThumbBmp;
    public int mMessageType;
    public String miniProgramAppId;
    public String miniProgramPath;
    public int miniprogramType;
}
