// Stand-in for the IM SDK (com.alibaba.mobileim): a voice message's body: its file (content), length
// in seconds, size, format, the words recognised in it and whether it has been fetched here.
package com.alibaba.mobileim.conversation;

public class YWAudioMessageBody extends YWMessageBody {
    private final int playTime;
    private final int fileSize;
    private final String audioFormat;
    private String audioText;
    private YWMessageType.DownloadState hasDownload = YWMessageType.DownloadState.success;

    public YWAudioMessageBody(String path, int playTime, int fileSize, String audioFormat) {
        setContent(path);
        this.playTime = playTime;
        this.fileSize = fileSize;
        this.audioFormat = audioFormat;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public void setHasDownload(YWMessageType.DownloadState hasDownload) {
        this.hasDownload = hasDownload;
    }
}
