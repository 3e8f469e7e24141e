// Stand-in for the maker's IM engine (dingpaas): a video message's content and its cover image.
package com.alibaba.dingpaas.aim;

public class AIMMsgVideoContent {
    public String localPath;
    public String url;
    public String mediaId;
    public String mimeType;
    public String fileType;
    public long duration;
    public String coverLocalPath;
    public String coverUrl;
    public String coverMimeType;
    public AIMMsgImageFileType coverFileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_UNKNOWN;
}
