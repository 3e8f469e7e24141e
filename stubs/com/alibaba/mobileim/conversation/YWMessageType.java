// Stand-in for the IM SDK (com.alibaba.mobileim): where a message is on its way (SendState) and
// whether a received medium has been fetched to this machine (DownloadState).
package com.alibaba.mobileim.conversation;

public class YWMessageType {

    public enum SendState {
        init, sending, sended, received, readed, failed
    }

    public enum DownloadState {
        init, success, fail
    }
}
