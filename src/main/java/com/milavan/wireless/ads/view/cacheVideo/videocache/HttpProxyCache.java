/*
 * Serves one proxied video URL over a client socket, choosing for each request between the file
 * cache behind ProxyCache, a direct fetch from a copy of the HttpSource, or a parsed m3u8 playlist
 * held in an LruCache. processRequest writes the HTTP headers for non-m3u8 requests and drops
 * requests whose range offset is past 1 GiB after reporting them. It then hands the request to one
 * of three response methods. preload and prepareM3u8 use the cache and playlist paths without a
 * socket, so bytes are pulled into the cache, or the playlist is parsed and stored, before
 * playback. When the static $ipChange field holds an IpChange, every method forwards its receiver
 * and arguments to ipc$dispatch and skips its own body.
 */
package com.milavan.wireless.ads.view.cacheVideo.videocache;

import android.text.TextUtils;
import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.view.cacheVideo.videocache.m3u8.M3u8Parser;
import com.taobao.tao.log.TLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;

import unnamed.VideoUrlChecker;
import unnamed.StatisticsTracker;

/**
 * 重要：
 * ProxyCache 的子类，最终完成真正业务逻辑的底层类
 */
public class HttpProxyCache extends ProxyCache {

    /**
     * While this is null the instanceof test in each method fails and the method runs its own
     * body; once it is set, each method returns whatever ipc$dispatch gives back.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TPP_VideoCache_HttpProxyCache";
    /**
     * The fraction of the source length that a partial request may start beyond the cached bytes
     * and still be read through the cache.
     */
    private static final float SEEK_RATIO = 0.2f;
    /**
     * An absolute slack of 5 MiB (5,242,880 bytes) past the cached bytes. canUseCache requires a
     * seek to fall within both this and SEEK_RATIO.
     */
    private static final float SEEK_SLACK = 1024 * 1024 * 5f;
    /** offset 的上限，超过这个值时不再处理请求 */
    private static final long LARGE_OFFSET_LIMIT = 1024 * 1024 * 1024;
    /**
     * Used for length, mime and URL. responseWithoutCache and responseWithM3u8Cache each open a
     * new HttpSource built from it and never open this field.
     */
    private final HttpSource source;
    private final com.milavan.wireless.ads.view.cacheVideo.videocache.file.FileCache2 fileCache;
    /**
     * Optional, because onProgress checks it for null before calling it.
     */
    private CacheListener cacheListener;
    /**
     * Parsed playlists keyed by source URL. May be null, in which case responseWithM3u8Cache falls
     * back to a one-entry local cache.
     */
    private LruCache<String, com.milavan.wireless.ads.view.cacheVideo.videocache.m3u8.M3u8Cache> m3u8Cache;
    /**
     * Set from source.getUrl() in the constructor, so it equals the key that responseWithM3u8Cache
     * uses for its lookup check.
     */
    private String requestUrl;

    /**
     * Passes source and cache up to ProxyCache, which backs the read and readForPreload calls. It
     * also keeps its own references for length, availability and listener callbacks.
     */
    public HttpProxyCache(HttpSource source, com.milavan.wireless.ads.view.cacheVideo.videocache.file.FileCache2 cache, LruCache<String, com.milavan.wireless.ads.view.cacheVideo.videocache.m3u8.M3u8Cache> m3u8Cache) {
        super(source, cache);
        this.fileCache = cache;
        this.requestUrl = source.getUrl();
        this.source = source;
        this.m3u8Cache = m3u8Cache;
    }

    public void setCacheListener(CacheListener cacheListener) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("db1ffeb8", new Object[]{this, cacheListener});return;}

        this.cacheListener = cacheListener;
    }

    /**
     * Headers are written before the offset checks. Only the chosen response method flushes, so an
     * abandoned request leaves its headers in the buffer.
     */
    public void processRequest(HttpRequest2 request, Socket socket) throws IOException, ProxyCacheException {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("d13740a5", new Object[]{this, request, socket});return;}

        // Buffered, so bytes reach the socket only when a response method calls flush.
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());

        // An m3u8 response builds its own headers inside responseWithM3u8Cache, because the body
        // length is known only after the playlist is parsed.
        if(!VideoUrlChecker.isM3u8Url(UrlUtils.decode(request.uri))) {
            String responseHeaders = buildResponseHeaders(request);
            out.write(responseHeaders.getBytes("UTF-8"));
        }
        long offset = request.rangeOffset;
        long end = request.end;

        /** 进行错误处理 */
        if(offset > 1024 * 1024 * 512){
            // Offsets above 512 MiB (536,870,912 bytes) are only reported and logged, and the
            // request still goes on.
            HashMap<String, String> map = new HashMap<>();
            map.put("key_video_url", request.uri);
            map.put("key_video_range_offset", "" + request.rangeOffset);
            StatisticsTracker.ctrlClick("Page_CNHome", "video_proxy_big_range_offset_beyond_500m", map);
            TLog.loge(TAG, "Offset beyond 500M,this size is too big!!!!!");
        }
        // Above 1 GiB the request is reported and dropped with no body. An offset of exactly
        // 1,073,741,824 still passes.
        if(offset > LARGE_OFFSET_LIMIT){
            HashMap<String, String> map = new HashMap<>();
            map.put("key_video_url", request.uri);
            map.put("key_video_range_offset", "" + request.rangeOffset);
            StatisticsTracker.ctrlClick("Page_CNHome", "video_proxy_big_range_offset_beyond_1g", map);
            TLog.loge(TAG, "Offset beyond 1G,this size is too big!!!!! We must return this process!!!");
            return;
        }

        // The m3u8 test comes first, so a playlist is never served from the byte cache even when
        // canUseCache would accept it.
        if (VideoUrlChecker.isM3u8Url(UrlUtils.decode(request.uri))) {
            responseWithM3u8Cache(out);
        } else if (canUseCache(request)) {
            responseWithCache(out, offset, end);
        } else {
            responseWithoutCache(out, offset, end);
        }
    }

    /**
     * 对外暴露的预加载方法
     */
    public void preload(HttpRequest2 request) throws IOException, ProxyCacheException{
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("61f436ca", new Object[]{this, request});return;}

        long offset = request.rangeOffset;
        // Only a request that canUseCache accepts is preloaded. request.limit serves as the end
        // offset, and nothing is written anywhere.
        boolean canUseCache = canUseCache(request);
        if (canUseCache) {
            responseWithCachePreload(offset, request.limit);
        }
    }

    public void prepareM3u8(HttpRequest2 request) throws IOException, ProxyCacheException {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("67f80229", new Object[]{this, request});return;}

        // A null stream makes responseWithM3u8Cache download, parse and store the playlist without
        // sending a response, so a later processRequest can serve it from m3u8Cache.
        responseWithM3u8Cache(null);
    }

    /**
     * 判断是否可以使用cache：
     * 1）长度未知或者不是partial请求时，可以使用cache。
     * 2）partial的情况，拖动到一定范围内也可以使用cache。
     */
    private boolean canUseCache(HttpRequest2 request) throws ProxyCacheException {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){return (Boolean) ipChange.ipc$dispatch("6dfbcd8c", new Object[]{this, request});}

        // Example: length 100 MiB, 10 MiB cached, partial offset 25 MiB. The test 25 <= 10 + 20
        // holds, but 25 <= 10 + 5 fails, so the seek bypasses the cache. A length of 0 or less, or
        // a non-partial request, always uses the cache.
        long sourceLength = source.length();
        boolean sourceLengthKnown = sourceLength > 0;
        long cacheAvailable = fileCache.available();
        // do not use cache for partial requests which too far from available cache. It seems user seek video.
        return !sourceLengthKnown || !request.partial || (request.rangeOffset <= cacheAvailable + sourceLength * SEEK_RATIO && request.rangeOffset <= cacheAvailable + SEEK_SLACK);
    }

    private String buildResponseHeaders(HttpRequest2 request) throws IOException, ProxyCacheException {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){return (String) ipChange.ipc$dispatch("71006699", new Object[]{this, request});}

        String mime = source.getMime();
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        // A completed cache file gives the exact length. Otherwise the source's reported length is
        // used. For a partial request, Content-Length is end (or length when there is no end)
        // minus rangeOffset, e.g. 1000 - 200 = 800.
        long length = fileCache.isCompleted() ? fileCache.available() : source.length();
        // Unlike canUseCache, a length of 0 counts as known here.
        boolean lengthKnown = length >= 0;
        long contentLength = request.partial ? (request.end > 0 ? request.end : length) - request.rangeOffset : length;
        // Content-Range needs both a known length and a partial request, while the 206 status
        // depends only on partial.
        boolean addRange = lengthKnown && request.partial;
        // The status is 206 for every partial request. A request with end > 0 carries a
        // Content-Range whose last byte is end - 1.
        return new StringBuilder()
                .append(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                .append("Accept-Ranges: bytes\n")
                .append(lengthKnown ? format("Content-Length: %d\n", contentLength) : "")
                .append(addRange ? format("Content-Range: bytes %d-%d/%d\n", request.rangeOffset, request.end > 0? request.end - 1 : length - 1, length) : "")
                .append(mimeKnown ? format("Content-Type: %s\n", mime) : "")
                .append("\r\n") // headers end
                .toString();
    }

    /**
     * Reads through ProxyCache.read from offset in chunks of up to 8192 bytes until read returns
     * -1 or, when end is positive, the running offset reaches end.
     */
    private void responseWithCache(OutputStream out, long offset, long end) throws ProxyCacheException, IOException {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("2c89d65a", new Object[]{this, out, new Long(offset), new Long(end)});return;}

        TLog.loge(TAG, "HttpProxyCache  responseWithCache url = " + source.getUrl() + "offset = " + offset);
        byte[] buffer = new byte[8192];
        int readBytes;
        while ((readBytes = read(buffer, offset, buffer.length)) != -1) {
            if (out != null) {
                out.write(buffer, 0, readBytes);
            }
            offset += readBytes;

            // An end of 0 or less means reading on until the source is exhausted.
            if(end > 0 && offset >= end){
                break;
            }
        }
        TLog.loge(TAG, "HttpProxyCache responseWithCache offset = " + offset);
        if (out != null) {
            out.flush();
        }
    }

    /**
     * 剩余的预加载
     */
    private void responseWithCachePreload(long offset, long end) throws ProxyCacheException, IOException {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("ce5d69af", new Object[]{this, new Long(offset), new Long(end)});return;}

        // Same loop as responseWithCache, but it uses readForPreload and produces no output. Here
        // end is compared even when it is 0 or less, so with a non-negative offset such an end
        // stops after the first chunk.
        byte[] buffer = new byte[8192];
        int readBytes;
        while ((readBytes = super.readForPreload(buffer, offset, buffer.length)) != -1) {
            offset += readBytes;

            if(offset >= end){
                break;
            }
        }
        TLog.loge(TAG, "HttpProxyCache responseWithCachePreload offset = " + offset);
    }

    /**
     * 同步下载并缓存m3u8，out 不为空时输出解析后的m3u8
     */
    private void responseWithM3u8Cache(OutputStream out) throws ProxyCacheException, IOException {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("541f53e4", new Object[]{this, out});return;}

        TLog.loge(TAG, "HttpProxyCache url = " + source.getUrl());
        // This copy is the only HttpSource opened here, and the finally block closes it on every
        // path, including a cache hit that never opens it.
        HttpSource requestSource = new HttpSource(source);
        LruCache<String, com.milavan.wireless.ads.view.cacheVideo.videocache.m3u8.M3u8Cache> m3u8Cache = this.m3u8Cache != null ? this.m3u8Cache : new LruCache<String, com.milavan.wireless.ads.view.cacheVideo.videocache.m3u8.M3u8Cache>(1);
        try {
            // The playlist is downloaded again when there is no LruCache, no entry, or either
            // stored string is empty. With a null m3u8Cache field a one-entry local cache is used,
            // so it is downloaded on every call.
            if(m3u8Cache == null
                    || m3u8Cache.get(source.getUrl()) == null
                    || TextUtils.isEmpty(m3u8Cache.get(source.getUrl()).originalM3u8)
                    || TextUtils.isEmpty(m3u8Cache.get(source.getUrl()).resultM3u8)) {
                // Reads the whole playlist from offset 0 into memory before parsing. The timing
                // logs around each step only measure and change nothing.
                requestSource.open(0, false);
                TLog.loge(TAG, "打开链接成功 ProcessRequest ");
                long startTime;
                startTime = System.currentTimeMillis();
                byte[] buffer = new byte[8192];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int readBytes;
                while ((readBytes = requestSource.read(buffer)) != -1) {
                    baos.write(buffer, 0, readBytes);
                }
                TLog.loge(TAG, "ProcessRequest 下载m3u8耗时 = " + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                // ByteArrayOutputStream.toString decodes with the platform default charset.
                String originalM3u8 = baos.toString();//读取原链接m3u8
                TLog.loge(TAG, "ProcessRequest baos.toString耗时 = " + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                // The parser is given the proxy URL and the source URL cut at its last slash,
                // which is the location the playlist was fetched from.
                String resultM3u8 = M3u8Parser.stringParserFromM3U8(originalM3u8, VideoCacheManager.getInstance().getProxyUrl(), getBaseUrl(source.getUrl()));//开始解析
                TLog.loge(TAG, "ProcessRequest stringParserFromM3U8 耗时 = " + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                // The first segment is stored with both playlist strings, so a cache hit can
                // return it without parsing again.
                String firstItemUrl = M3u8Parser.getFirstTs(resultM3u8);
                TLog.loge(TAG, "ProcessRequest getFirstTs 耗时 = " + (System.currentTimeMillis() - startTime));

                com.milavan.wireless.ads.view.cacheVideo.videocache.m3u8.M3u8Cache entry = new com.milavan.wireless.ads.view.cacheVideo.videocache.m3u8.M3u8Cache();
                entry.originalM3u8 = originalM3u8;
                entry.resultM3u8 = resultM3u8;
                entry.firstTs = firstItemUrl;
                if(m3u8Cache != null) {
                    m3u8Cache.put(requestUrl, entry);
                }
            }

            // A response is sent only when the caller supplied a stream and a non-empty parsed
            // playlist is stored. Otherwise the method just leaves the entry in the cache.
            if(out != null
                    && m3u8Cache != null
                    && m3u8Cache.get(requestUrl) != null
                    && !TextUtils.isEmpty(m3u8Cache.get(requestUrl).resultM3u8)){
                // Content-Length is taken from this byte array, so it matches the body exactly.
                // For example, a 1500-byte playlist gives Content-Length 1500 and Content-Range
                // bytes 0-1499/1500.
                byte[] resultBuffer = m3u8Cache.get(requestUrl).resultM3u8.getBytes();
                String headers = "HTTP/1.1 206 PARTIAL CONTENT\nAccept-Ranges: bytes\n"
                        + format("Content-Length: %d\n", resultBuffer.length)
                        + format("Content-Range: bytes 0-%d/%d\n", resultBuffer.length - 1, resultBuffer.length)
                        + format("Content-Type: %s\n", source.getMime())
                        + "\r\n";
                out.write(headers.getBytes("UTF-8"));

                byte[] buffer = new byte[8192];
                // Copies the stored playlist to the socket in chunks of 8192 bytes.
                InputStream stringInputStream = new BufferedInputStream(new ByteArrayInputStream(resultBuffer));
                int readBytes;
                while ((readBytes = stringInputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, readBytes);
                }
                stringInputStream.close();
                TLog.loge(TAG, "HttpProxyCache responseWithOutCacheM3u8   \n mM3u8Cache.get(reuqestUrl).originalM3u8 = " + m3u8Cache.get(requestUrl).originalM3u8
                        + "\n mM3u8Cache.get(reuqestUrl).resultM3u8 = " + m3u8Cache.get(requestUrl).resultM3u8);
                out.flush();
            }
        } finally {
            requestSource.close();
        }
    }

    /**
     * Returns the URL up to, but not including, its last slash. For example, a/b/c.m3u8 gives a/b,
     * and empty or null input gives an empty string.
     */
    private static String getBaseUrl(String urlStr){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){return (String) ipChange.ipc$dispatch("4bf73834", new Object[]{urlStr});}

        if(TextUtils.isEmpty(urlStr)){
            return "";
        }
        int lastPos = urlStr.lastIndexOf('/');
        return urlStr.substring(0,lastPos);
    }

    /**
     * 不使用缓存：直接从源地址读取数据并输出。
     */
    private void responseWithoutCache(OutputStream out, long offset, long end) throws ProxyCacheException, IOException {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("55d9badb", new Object[]{this, out, new Long(offset), new Long(end)});return;}

        // Shadows the field with a fresh copy, opened at the request offset and closed in finally.
        // The file cache is not used at all on this path.
        HttpSource source = new HttpSource(this.source);
        try {
            source.open((int) offset, false);
            byte[] buffer = new byte[8192];
            int readBytes;
            while ((readBytes = source.read(buffer)) != -1) {
                if (out != null) {
                    out.write(buffer, 0, readBytes);
                }
                offset += readBytes;

                // The end rule is the same as in responseWithCache: a positive end stops the loop
                // once the offset reaches it.
                if(end > 0 && offset >= end){
                    break;
                }
            }
            TLog.loge(TAG, "HttpProxyCache responseWithoutCache offset = " + offset);
            if (out != null) {
                out.flush();
            }
        } finally {
            source.close();
        }
    }

    private String format(String pattern, Object... args) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){return (String) ipChange.ipc$dispatch("c19a5cd7", new Object[]{this, pattern, args});}

        // Locale.US keeps %d output in ASCII digits whatever the device locale, so the numbers in
        // the headers stay parseable.
        return String.format(Locale.US, pattern, args);
    }

    /**
     * Overrides the ProxyCache progress hook and passes the percentage on with the cache file and
     * source URL when a listener is set.
     */
    @Override
    public void onProgress(int percentsAvailable) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){ipChange.ipc$dispatch("5fb77df7", new Object[]{this, new Integer(percentsAvailable)});return;}

        if (cacheListener != null) {
            cacheListener.onCacheAvailable(fileCache.file, source.getUrl(), percentsAvailable);
        }
    }

}
