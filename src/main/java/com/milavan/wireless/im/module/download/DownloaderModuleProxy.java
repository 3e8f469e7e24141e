package com.milavan.wireless.im.module.download;

import android.content.Context;

import com.milavan.wireless.im.support.L;

import java.util.Map;

/**
 * The engine's default downloader.
 */
public class DownloaderModuleProxy implements IDownloader {
    private final Context context;
    private final L log;

    public DownloaderModuleProxy(Context context, L log) {
        this.context = context;
        this.log = log;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return context != null;
    }

    @Override
    public void recycle() {
    }
}
