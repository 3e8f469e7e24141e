package com.taobao.downloader.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The batch download request, holding one or more download items.
 */
@Deprecated
public class RequestBatch {
    /**
     * the download list
     */
    @Deprecated
    public List<DownloadItem> items = new ArrayList<>();
    /**
     * the request parameters
     */
    @Deprecated
    public RequestOptions options = new RequestOptions();

    public RequestBatch(){
    }

    /**
     * set up with a single item
     *
     * @param url the item's download url
     */
    public RequestBatch(String url) {
        // Options keep their defaults, so appKey stays unset and validateAndDedupe returns false
        // until the caller sets it.
        DownloadItem item = new DownloadItem();
        item.url = url;
        items.add(item);
    }

    /**
     * check the request params and drop repeated item instances
     *
     * @return whether the request is valid
     */
    @Deprecated
    public boolean validateAndDedupe() {
        //1. valid request
        if (options == null || items == null || items.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(options.appKey)) {
            return false;
        }
        //valid item's url
        for (DownloadItem item : items) {
            if (TextUtils.isEmpty(item.url)) {
                return false;
            }
        }

        //2. remove repeated items
        List<DownloadItem> list = new ArrayList<>();
        // DownloadItem does not override equals, so this compares identity: a repeated instance is
        // kept once at its first position, while distinct items with equal urls both stay.
        for (DownloadItem item : items) {
            //keep each item instance only once
            if (!list.contains(item)) {
                list.add(item);
            }
        }
        items = list;
        return true;
    }
}
