// Stand-in for the maker's IM engine (dingpaas): an image message's content.
package com.alibaba.dingpaas.aim;

public class AIMMsgImageContent {
    public String localPath;
    public String originalUrl;
    public String thumbnailUrl;
    public String mimeType;
    public AIMMsgImageCompressType type = AIMMsgImageCompressType.IMAGE_COMPRESS_TYPE_COMPRESS;
    public AIMMsgImageFileType fileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_UNKNOWN;
    public AIMMsgOrientation orientation = AIMMsgOrientation.ORIENTATION_UNKNOWN;
}
