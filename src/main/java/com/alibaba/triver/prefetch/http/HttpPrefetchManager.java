/*
 * Serves prefetched HTTP responses from memory. cacheResponse stores successful responses in a
 * shared LRU of 30 entries, keyed by the request description. prefetch looks up the same
 * description and reports to the listener either a hit, with a fresh RVHttpResponse, or a miss.
 * Urls that the page's app marks as preload go to TSchedule with an empty callback, so this method
 * gives the listener no call on that path. Options that are not HTTP options, and any thrown
 * error, produce a miss.
 */
package com.alibaba.triver.prefetch.http;

import android.support.v4.util.LruCache;

import anetwork.channel.aidl.NetworkResponse;

import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.prefetch.core.IPrefetchListener;
import com.alibaba.triver.prefetch.core.IPrefetchOption;
import com.taobao.android.tschedule.TSchedule;
import com.taobao.android.tschedule.TScheduleHttpCallback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class HttpPrefetchManager {

    public static String TAG = "HttpPrefetchManager";


    /**
     * volatile makes the fully built instance visible to threads that pass the unsynchronized null
     * check in getInstance.
     */
    private static volatile HttpPrefetchManager instance;

    private HttpPrefetchManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from both creating one.
     */
    public static HttpPrefetchManager getInstance() {
        if (instance == null) {
            synchronized (HttpPrefetchManager.class) {
                if(instance == null) {
                    instance = new HttpPrefetchManager();
                }
            }
        }
        return instance;
    }

    public void prefetch(IPrefetchOption option, final IPrefetchListener listener) {
        try{
            if (option instanceof HttpPrefetchOption) {
                String url = ((HttpPrefetchOption.HttpPrefetchOptionData) option.getOptionData()).getUrl();
                // With no page the url is treated as not a preload url and goes to the memory
                // cache.
                if (((HttpPrefetchOption) option).getPage() != null ?
                    TRiverUtils.isPreloadUrl(((HttpPrefetchOption) option).getPage().getApp(), url) : false) {
                    RVLogger.d(TAG, "this url is preload url , will get data from TSchedule , url is : " + url);
                    TSchedule.fetchHttpData(url, new TScheduleHttpCallback() {
                    });
                } else {
                    RVLogger.d(TAG, "this url is not preload url , will get data from default http cache , url is : " + url);
                    fetchFromCache((HttpPrefetchOption)option, listener);
                }
            } else {
                if (listener != null) {
                    listener.onPrefetchMiss();
                }
            }
        }catch (Throwable throwable){
            if (listener != null) {
                listener.onPrefetchMiss();
            }
        }
    }

    /**
     * Only a 200 response that has a body stream is cached. Any other status, or a null stream,
     * stores nothing.
     */
    public void cacheResponse(HttpPrefetchOption.HttpPrefetchOptionData data, RVHttpResponse response) {
        int statusCode = response.getStatusCode();
        InputStream stream = response.getResStream();
        if (stream == null) {
            return;
        }

        if (statusCode == 200) { // 服务器返回成功了
            NetworkResponse networkResponse = new NetworkResponse();
            networkResponse.setConnHeadFields(response.getHeaders());
            networkResponse.setStatusCode(response.getStatusCode());
            // Reads the whole body into memory, which uses up the original stream.
            networkResponse.setBytedata(IOUtils.readToByte(stream));
            // 这里需要重新赋值，因为上面读取了一次，所以会读不到流了，给response赋值之后可以重新读一遍
            response.setResStream(new ByteArrayInputStream(networkResponse.getBytedata()));
            HttpRequestMemCache.put(data, networkResponse);
            RVLogger.d(TAG, "http request save cache : " + data.toString());
        }
    }

    /**
     * A null cached entry gives an empty response. Each call wraps the stored bytes in a new
     * stream, so repeated hits on one entry each read the body from the start.
     */
    public static RVHttpResponse toHttpResponse(NetworkResponse networkResponse) {
        RVHttpResponse httpResponse = new RVHttpResponse();
        if (networkResponse == null) return httpResponse;

        httpResponse.setHeaders(networkResponse.getConnHeadFields());
        httpResponse.setStatusCode(networkResponse.getStatusCode());
        if (networkResponse.getBytedata() != null) {
            httpResponse.setResStream(new ByteArrayInputStream(networkResponse.getBytedata()));
        }
        return httpResponse;
    }

    /**
     * A cached value that is neither null nor a NetworkResponse triggers neither callback.
     */
    private void fetchFromCache(HttpPrefetchOption option, final IPrefetchListener listener) {
        Object result = HttpRequestMemCache.get(option.getData());
        if (result == null) {
            RVLogger.d(TAG, "http request miss cache : " + option.getData().toString());
            if(listener != null) {
                listener.onPrefetchMiss();
            }
        } else if (result instanceof NetworkResponse) {
            RVLogger.d(TAG, "http request hit cache : " + option.getData().toString());
            if (listener != null) {
                listener.onPrefetchHit(toHttpResponse((NetworkResponse) result));
            }
        }
    }

    /**
     * All methods lock on the class, so cache access from different threads is serialized.
     * Exceptions are printed and swallowed, and a failed get returns null, which the caller treats
     * as a miss.
     */
    public static class HttpRequestMemCache {

        /**
         * LruCache counts each entry as size 1 by default, so at most 30 responses are kept and
         * the least recently used is evicted first. Keys are matched through
         * HttpPrefetchOptionData equals and hashCode.
         */
        private static LruCache<HttpPrefetchOption.HttpPrefetchOptionData, Object> cache = new LruCache<>(30);

        public synchronized static void put(HttpPrefetchOption.HttpPrefetchOptionData option, Object data) {
            try{
                cache.put(option, data);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public synchronized static Object get(HttpPrefetchOption.HttpPrefetchOptionData option){
            Object result = null;
            try{
                result = cache.get(option);
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }

        public synchronized static void clearCache(){
            try{
                cache.evictAll();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
