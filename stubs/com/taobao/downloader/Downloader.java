// Stand-in for the maker's downloader SDK: the readable entry, downloading a DownloadRequest's items
// on the shared queue (api.b, made by init) into Param.fileStorePath, reported to one DownloadListener.
package com.taobao.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.api.b;
import com.taobao.downloader.api.c;
import com.taobao.downloader.inner.IRetryPolicy;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.downloader.request.d;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final AtomicInteger seq = new AtomicInteger();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        b.bHB().a(context, new c.a_2().bHF());
    }

    /** returns the task id, or -1 when there is nothing to download */
    public int download(DownloadRequest request, DownloadListener listener) {
        if (request == null || request.downloadList == null || request.downloadList.isEmpty()) {
            return -1;
        }
        Param param = request.downloadParam != null ? request.downloadParam : new Param();
        int id = seq.incrementAndGet();
        List<Request> requests = new ArrayList<>();
        for (Item item : request.downloadList) {
            if (TextUtils.isEmpty(item.url)) continue;
            Request r = new Request.a_2().On(item.url).Oo(item.name).Op(item.md5).gZ(item.size)
                    .Os(TextUtils.isEmpty(param.fileStorePath) ? param.jmU : param.fileStorePath)
                    .Oq(param.bizId).lC(param.useCache).Or(String.valueOf(id)).bHQ();
            r.foreground = param.foreground;
            final int retries = param.retryTimes;
            r.jlu = new IRetryPolicy() {
                @Override
                public int getRetryCount() {
                    return retries;
                }

                @Override
                public int getConnectTimeout() {
                    return 10000;
                }

                @Override
                public int getReadTimeout() {
                    return 10000;
                }
            };
            requests.add(r);
        }
        if (requests.isEmpty()) return -1;
        new d(requests, param.jmV, listener).start();
        return id;
    }
}
