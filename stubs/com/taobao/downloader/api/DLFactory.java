// Stand-in for the maker's downloader SDK: the factory entry that sets the downloader up for the
// application; init hands on to Downloader.init (the shared download queue).
package com.taobao.downloader.api;

import android.content.Context;

import com.taobao.downloader.Downloader;

public class DLFactory {
    private static final DLFactory INSTANCE = new DLFactory();

    public static DLFactory getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Downloader.init(context);
    }
}
