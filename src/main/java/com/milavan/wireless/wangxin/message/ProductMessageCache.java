/*
 * Caches product summaries keyed by a numeric id and fetches missing ones over HTTP.
 * fetchProductInfo posts a task that fills the id string into COMMODITY_INFO_URL_FORMAT and
 * performs a blocking GET. It then turns the JSON body into a TradeGoodInfo with buildProductInfo,
 * stores it in the synchronized map and reports back on the main thread through a handler.
 * containsProduct and getProduct read that map, and the single instance comes from InstanceHolder.
 */
package com.milavan.wireless.wangxin.message;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProductMessageCache {
    public static transient volatile IpChange $ipChange;
    /**
     * The id text is substituted for %s as the nid query value after Uri.encode, so an id text
     * like 12 34 is sent as 12%2034.
     */
    public static final String COMMODITY_INFO_URL_FORMAT = "https://web.wangwang.taobao.com/tbskip/commodityInfo.do?realm=mobile&ver=1&_input_charset=utf-8&_output_charset=utf-8&nid=%s";
    public Handler handler;
    public Map<Long, TradeGoodInfo> map;

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        public static ProductMessageCache instance = new ProductMessageCache();
    }

    public static ProductMessageCache getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (ProductMessageCache) ipChange.ipc$dispatch("b2bc85da", new Object[0]) : InstanceHolder.instance;
    }

    private ProductMessageCache() {
        this.map = Collections.synchronizedMap(new HashMap<Long, TradeGoodInfo>());
        this.client = new OkHttpClient();
        // A main-looper handler, so onSuccess and onFail always run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * True for any id fetched successfully at least once; failed fetches never add an entry.
     */
    public boolean containsProduct(long j) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("8cd40d70", new Object[]{this, new Long(j)})).booleanValue() : this.map.containsKey(Long.valueOf(j));
    }

    public TradeGoodInfo getProduct(long j) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (TradeGoodInfo) ipChange.ipc$dispatch("964c01a9", new Object[]{this, new Long(j)}) : this.map.get(Long.valueOf(j));
    }

    public interface RequestCallback {
        void onFail(long j);

        void onSuccess(long j, TradeGoodInfo tradeGoodInfo);
    }

    /**
     * j is only the cache key and callback argument; str is the text sent as nid.
     */
    public void fetchProductInfo(long j, String str, RequestCallback requestCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("32cade60", new Object[]{this, new Long(j), str, requestCallback});
            return;
        }
        // Final copies let the anonymous Runnable capture the arguments.
        final long j2 = j;
        final String str2 = str;
        final RequestCallback requestCallback2 = requestCallback;
        Coordinator.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    // Unlike the goods cache, this URL needs no user context; it depends only on
                    // the id text.
                    Request build = new Request.Builder().url(String.format(ProductMessageCache.COMMODITY_INFO_URL_FORMAT, Uri.encode(str2))).build();
                    try {
                        Response execute = ProductMessageCache.this.client.newCall(build).execute();
                        // isSuccessful covers HTTP codes 200 to 299; other responses are closed
                        // and reported as onFail without a cache write.
                        if (execute.isSuccessful()) {
                            final TradeGoodInfo parseProductInfo = ProductMessageCache.this.buildProductInfo(execute.body().string());
                            // The map entry under j2 is replaced on each successful fetch, and the
                            // callback gets the same object that was cached.
                            ProductMessageCache.this.map.put(Long.valueOf(j2), parseProductInfo);
                            ProductMessageCache.this.handler.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    } else {
                                        requestCallback2.onSuccess(j2, parseProductInfo);
                                    }
                                }
                            });
                            return;
                        }
                        execute.close();
                        ProductMessageCache.this.handler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    requestCallback2.onFail(j2);
                                }
                            }
                        });
                    } catch (Throwable unused) {
                        ProductMessageCache.this.handler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    requestCallback2.onFail(j2);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * There is no status check and no exception handling here: malformed JSON propagates to the
     * catch in fetchProductInfo, and missing keys leave the matching fields null.
     */
    private TradeGoodInfo buildProductInfo(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TradeGoodInfo) ipChange.ipc$dispatch("f1a4b750", new Object[]{this, str});
        }
        JSONObject parseObject = JSON.parseObject(str);
        TradeGoodInfo tradeGoodInfo = new TradeGoodInfo();
        tradeGoodInfo.goodName = parseObject.getString("name");
        // The picUrl value is stored in goodUrl.
        tradeGoodInfo.goodUrl = parseObject.getString("picUrl");
        tradeGoodInfo.goodPrice = parseObject.getString("priceAsString");
        return tradeGoodInfo;
    }

    /**
     * One client shared by every fetch, created in the constructor.
     */
    public OkHttpClient client;
}
