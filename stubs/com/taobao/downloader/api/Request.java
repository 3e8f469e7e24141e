// Stand-in for the maker's downloader SDK: one download (url, file name and folder, md5, listeners),
// run by a RequestQueue. Its builder a_2 comes in the two sets of names that callers use.
package com.taobao.downloader.api;

import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.IEnLoaderListener;
import com.taobao.downloader.inner.ILoaderListener;
import com.taobao.downloader.inner.IRetryPolicy;

import java.util.Map;

public class Request {
    public enum Network {
        MOBILE, WIFI
    }

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    public String url;
    public String name;
    public String cachePath;
    public String md5;
    public long size;
    public String tag;
    public String bizId;
    public boolean useCache = true;
    public boolean foreground;
    public Priority priority = Priority.NORMAL;
    /** network the download may use */
    public Network jlr = Network.MOBILE;
    public IRetryPolicy jlu;
    public IEnLoaderListener jlF;
    public ILoaderListener gUL;
    public ICustomFileChecker fileChecker;
    public Map<String, String> headers;
    /** flags a caller sets through hG/hF and nothing here reads */
    public boolean hG, hF;
    /** the listener under its readable name; the queue's add hands it on as jlF */
    public IEnLoaderListener listener;
    private final Progress progress = new Progress();

    /** how far the download has come */
    public Progress getProgress() {
        return progress;
    }

    public static class Progress {
        public volatile long downloadedSize;
    }

    volatile boolean stopped;
    volatile boolean canceled;
    RequestQueue queue;

    /** stops the download; it reports onPaused and waits for resume() */
    public void stop() {
        stopped = true;
    }

    public void resume() {
        stopped = false;
        if (queue != null) {
            queue.b(this);
        }
    }

    @Override
    public String toString() {
        return "Request{url='" + url + "', name='" + name + "', tag='" + tag + "'}";
    }

    public static class a_2 {
        private final Request r = new Request();

        public a_2 On(String url) { r.url = url; return this; }
        public a_2 Cq(String url) { return On(url); }
        public a_2 Oo(String name) { r.name = name; return this; }
        public a_2 Cr(String name) { return Oo(name); }
        public a_2 Os(String cachePath) { r.cachePath = cachePath; return this; }
        public a_2 Cv(String cachePath) { return Os(cachePath); }
        public a_2 Op(String md5) { r.md5 = md5; return this; }
        public a_2 Cs(String md5) { return Op(md5); }
        public a_2 gZ(long size) { r.size = size; return this; }
        public a_2 Or(String tag) { r.tag = tag; return this; }
        public a_2 Oq(String bizId) { r.bizId = bizId; return this; }
        public a_2 lC(boolean useCache) { r.useCache = useCache; return this; }
        public a_2 hE(boolean useCache) { return lC(useCache); }
        public a_2 hF(boolean flag) { r.hF = flag; return this; }
        public a_2 hG(boolean flag) { r.hG = flag; return this; }
        public a_2 a(Priority priority) { r.priority = priority; return this; }
        public a_2 b(Network network) { r.jlr = network; return this; }
        public a_2 b(IRetryPolicy policy) { r.jlu = policy; return this; }
        public a_2 a(ICustomFileChecker checker) { r.fileChecker = checker; return this; }
        public a_2 a(IEnLoaderListener listener) { r.jlF = listener; return this; }
        public a_2 cb(Map<String, String> headers) { r.headers = headers; return this; }
        public Request bHQ() { return r; }
        public Request aSJ() { return r; }
    }
}
