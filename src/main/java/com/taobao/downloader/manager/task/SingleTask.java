package com.taobao.downloader.manager.task;

import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

/**
 * One file to download, shared by every request that names the same item: where it is stored,
 * the options of the request that ranks highest, and the outcome (success, error code and
 * message).
 */
public class SingleTask {
    public Item item;
    public Param param;
    public String storeDir;
    public String storeFilePath;
    public boolean foreground;
    public boolean highPriority;
    public int network;
    public boolean success;
    public int errorCode;
    public String errorMsg;

    @Override
    public String toString() {
        return "SingleTask{item=" + item + ", success=" + success + ", errorCode=" + errorCode
                + ", storeFilePath=" + storeFilePath + '}';
    }
}
