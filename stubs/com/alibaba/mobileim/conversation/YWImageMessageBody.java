// Stand-in for the IM SDK (com.alibaba.mobileim): a picture message's body: the full picture
// (content), its thumbnail, size in pixels and in bytes, and format.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.YWEnum;

public class YWImageMessageBody extends YWMessageBody {
    private final String thumbnailPath;
    private final int width;
    private final int height;
    private final int fileSize;
    private final String mimeType;

    public YWImageMessageBody(String path, String thumbnailPath, int width, int height, int fileSize, String mimeType) {
        setContent(path);
        this.thumbnailPath = thumbnailPath;
        this.width = width;
        this.height = height;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
    }

    /** The thumbnail or the full picture. */
    public String getContent(YWEnum.ShowImageResolutionType type) {
        return type == YWEnum.ShowImageResolutionType.THUMNAIL_IMAGE && thumbnailPath != null ? thumbnailPath : getContent();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
