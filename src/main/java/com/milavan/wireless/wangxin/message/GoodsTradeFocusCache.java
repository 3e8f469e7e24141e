/*
 * Caches goods details keyed by a numeric id and fetches missing ones over HTTP. fetchGoodsDetail
 * posts a task that builds the item link from the given id string and turns it into a request URL
 * with the current IM user context. The task then performs a blocking GET, parses the JSON with
 * parseGoodsDetail, stores the result under the numeric id and reports back through a handler on
 * the main looper. containsGoods and getGoodsDetail read the same synchronized map, so lookups
 * from any thread see entries written by the fetch task. InstanceHolder creates the single
 * instance on first use.
 */
package com.milavan.wireless.wangxin.message;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.gingko.model.goods.GoodsDetailInfo;
import com.alibaba.mobileim.utility.UserContext;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.wangxin.WXContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GoodsTradeFocusCache {
    public static transient volatile IpChange $ipChange = null;
    private static final String ITEM_ICBC_URL = "https://item.taobao.com/item.htm?id=";
    private static final String KEY_ONLINE = "online";
    private static final String KEY_PIC_URL = "picUrl";
    private static final String KEY_PRICE_AS_STRING = "priceAsString";
    private static final String KEY_PRICE_NAME = "name";
    private static final String KEY_STATUS = "status";
    /**
     * Used in fetchGoodsDetail to turn the item link into the URL that is actually requested.
     */
    public static final TaobaoItemUrlMatch urlMatch = new TaobaoItemUrlMatch();
    /**
     * Wrapped with Collections.synchronizedMap in the constructor. A value may be null when a
     * response failed to parse, so containsGoods can be true while getGoodsDetail returns null.
     */
    public Map<Long, GoodsDetailInfo> map;

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        public static GoodsTradeFocusCache instance = new GoodsTradeFocusCache();
    }

    public static GoodsTradeFocusCache getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (GoodsTradeFocusCache) ipChange.ipc$dispatch("5c2ed599", new Object[0]) : InstanceHolder.instance;
    }

    private GoodsTradeFocusCache() {
        this.map = Collections.synchronizedMap(new HashMap<Long, GoodsDetailInfo>());
        this.client = new OkHttpClient();
        // Bound to the main looper so every callback posted through it runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    private GoodsDetailInfo parseGoodsDetail(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GoodsDetailInfo) ipChange.ipc$dispatch("e6811493", new Object[]{this, str});
        }
        GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
        try {
            JSONObject parseObject = JSON.parseObject(str);
            // fastjson's getIntValue gives 0 for a missing key, so a body without status is
            // treated like status 0 and parsed; any other value yields null.
            if (parseObject.getIntValue(KEY_STATUS) != 0) {
                return null;
            }
            goodsDetailInfo.setPicUrl(parseObject.getString(KEY_PIC_URL));
            goodsDetailInfo.setName(parseObject.getString(KEY_PRICE_NAME));
            // Items are treated as online unless the response says otherwise
            if (parseObject.containsKey(KEY_ONLINE)) {
                goodsDetailInfo.setOnline(parseObject.getIntValue(KEY_ONLINE));
            } else {
                goodsDetailInfo.setOnline(1);
            }
            goodsDetailInfo.setPostFeeAsString(parseObject.getString("postFeeAsString"));
            goodsDetailInfo.setPricingAsString(parseObject.getString("pricingAsString"));
            goodsDetailInfo.setPriceAsString(parseObject.getString(KEY_PRICE_AS_STRING));
            goodsDetailInfo.setSalesCount(parseObject.getIntValue("salesCount"));
            // Category fields are set only when present, leaving the GoodsDetailInfo defaults
            // otherwise; salesCount above instead falls back to 0.
            if (parseObject.containsKey("cateId")) {
                goodsDetailInfo.setCategory(parseObject.getIntValue("cateId"));
            }
            if (parseObject.containsKey("subCateId")) {
                goodsDetailInfo.setLeafCategory(parseObject.getIntValue("subCateId"));
            }
            return goodsDetailInfo;
        } catch (JSONException unused) {
            return null;
        }
    }

    public boolean containsGoods(long j) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("8cd40d70", new Object[]{this, new Long(j)})).booleanValue() : this.map.containsKey(Long.valueOf(j));
    }

    public GoodsDetailInfo getGoodsDetail(long j) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (GoodsDetailInfo) ipChange.ipc$dispatch("71699f4e", new Object[]{this, new Long(j)}) : this.map.get(Long.valueOf(j));
    }

    /**
     * The id string is appended as given to ITEM_ICBC_URL. fetchGoodsDetail then passes the result
     * through urlMatch.buildRequestUrl.
     */
    public String buildItemUrl(String str) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("de9a7f71", new Object[]{this, str}) : ITEM_ICBC_URL + str;
    }

    public interface RequestCallback {
        void onFail(long j);

        void onSuccess(long j, GoodsDetailInfo goodsDetailInfo);
    }

    /**
     * j is only the cache key and callback argument; str is the id text that goes into the item
     * URL. Both callbacks run later on the main thread, never on the caller's stack.
     */
    public void fetchGoodsDetail(final long j, final String str, final RequestCallback requestCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d90edae", new Object[]{this, new Long(j), str, requestCallback});
            return;
        }
        // The blocking network call happens inside this posted task rather than on the calling
        // thread.
        Coordinator.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                String itemUrl = GoodsTradeFocusCache.this.buildItemUrl(str);
                UserContext userContext = WXContext.getInstance().getIMKit().getUserContext();
                // This step and the two above run before the try block, so an exception from them
                // skips both callbacks.
                String requestUrl = GoodsTradeFocusCache.urlMatch.buildRequestUrl(userContext, itemUrl);
                Request build = new Request.Builder().url(requestUrl).build();
                try {
                    Response execute = GoodsTradeFocusCache.this.client.newCall(build).execute();
                    // isSuccessful covers HTTP codes 200 to 299; for those the body is read to a
                    // string and parsed.
                    if (execute.isSuccessful()) {
                        final GoodsDetailInfo goodsDetailInfo = GoodsTradeFocusCache.this.parseGoodsDetail(execute.body().string());
                        // The parsed value is stored even when it is null, and any detail already
                        // cached under j is replaced.
                        GoodsTradeFocusCache.this.map.put(Long.valueOf(j), goodsDetailInfo);
                        GoodsTradeFocusCache.this.handler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    requestCallback.onSuccess(j, goodsDetailInfo);
                                }
                            }
                        });
                        return;
                    }
                    // Non-success responses are closed and reported as onFail without touching the
                    // cache.
                    execute.close();
                    GoodsTradeFocusCache.this.handler.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                requestCallback.onFail(j);
                            }
                        }
                    });
                } catch (Throwable unused) {
                    GoodsTradeFocusCache.this.handler.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                requestCallback.onFail(j);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by every fetch and created once in the constructor.
     */
    public OkHttpClient client;
    public Handler handler;
}
