/*
 * Fetches a parcel's tracking trail and goods info from a JS crawler script and limits the wait to
 * 1500 ms. fetchLogisticsDetail wraps the caller's callback in one that shares a two-flag array
 * with a delayed Runnable, then passes that wrapper to requestDetailFromJs. requestDetailFromJs
 * calls the script through CrawlerJsManager and parses its JSON reply. The first to arrive wins:
 * once the timeout has run, later results are dropped, and once a list result has arrived, the
 * timeout sends nothing. Failures are reported as an empty LinkedList through onFinish.
 */
package com.milavan.wireless.components.crawler.provider;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import unnamed.JsCallback;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.crawler.manager.CrawlerJsManager;
import com.milavan.wireless.components.crawler.provider.callback.ProviderCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 物流详情数据提供类
 */
public class LogisticsDetailProvider {
    /**
     * When non-null, each static method here forwards its arguments to this hook and returns
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 获取物流轨迹
     *
     * @param mailNo   物流单号
     * @param cpCode   物流公司code
     * @param callback 物流轨迹回调
     */
    public static void fetchLogisticsDetail(final String mailNo, final String cpCode, final ProviderCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ac1d977d", new Object[]{mailNo, cpCode, callback});
            return;
        }
        try {
            // 每次请求独立的状态: [0] 是否返回了数据, [1] 超时回调是否执行
            final boolean[] state = new boolean[2];
            // The wrapper checks the timeout flag under the lock but calls the caller outside it,
            // so the caller's code never runs while the lock on state is held.
            LogisticsDetailProvider.requestDetailFromJs(mailNo, cpCode, new ProviderCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onFinishGoodInfo(Map map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("3afc7c81", new Object[]{this, map});
                    } else {
                        // This path only drops the call after a timeout and does not set state[0].
                        // onFinish or onFinishAllData is what stops the timeout, and
                        // requestDetailFromJs calls onFinish before this.
                        synchronized (state) {
                            if (state[1]) {
                                return;
                            }
                        }
                        callback.onFinishGoodInfo(map);
                    }
                }

                @Override
                public void onFinishAllData(List<Map> list, Map map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("32b4ed34", new Object[]{this, list, map});
                    } else {
                        synchronized (state) {
                            if (state[1]) {
                                return;
                            }
                            // Marking data as returned makes the pending timeout Runnable return
                            // without sending its empty list.
                            state[0] = true;
                        }
                        callback.onFinishAllData(list, map);
                    }
                }

                @Override
                public void onFinish(List list) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("8fda9ca", new Object[]{this, list});
                    } else {
                        synchronized (state) {
                            if (state[1]) {
                                return;
                            }
                            // The failure paths of requestDetailFromJs also reach this wrapper
                            // with an empty list, so they stop the timeout too. Example: with no
                            // CrawlerJsManager instance, onFinish(empty) sets state[0] here, and
                            // at 1500 ms the Runnable sees it and returns.
                            state[0] = true;
                        }
                        callback.onFinish(list);
                    }
                }
            });

            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one. Otherwise the constructor throws and the catch below reports an
            // empty list.
            final Handler mainHandler = new Handler();
            mainHandler.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // state[1] is set before state[0] is checked, under the same lock, so any
                    // reply that comes later is dropped by the wrapper. Example: with a reply at
                    // 2000 ms, this sends an empty list at 1500 ms, and the later onFinish returns
                    // early.
                    synchronized (state) {
                        state[1] = true;
                        if (state[0]) {
                            return;
                        }
                    }
                    callback.onFinish(new LinkedList());
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports an empty list straight to the caller, bypassing the wrapper and its flags.
            callback.onFinish(new LinkedList());
        }
    }

    /**
     * 从H5获取物流轨迹
     *
     * @param mailNo   物流单号
     * @param cpCode   物流公司code
     * @param callback 物流轨迹回调
     */
    private static void requestDetailFromJs(String mailNo, String cpCode, final ProviderCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f8cbc0fe", new Object[]{mailNo, cpCode, callback});
            return;
        }
        // With no manager instance, the failure goes through the passed callback (the wrapper) as
        // an empty list.
        CrawlerJsManager jsMgr = CrawlerJsManager.getInstance();
        if (jsMgr == null) {
            callback.onFinish(new LinkedList());
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("mailNo", mailNo);
        params.put("cpCode", cpCode);

        // The script method receives mailNo and cpCode as named params, and its reply arrives
        // later in onResult.
        jsMgr.callJSMethodAsync("CNJSCrawler", "getLogisticsDetail", params, new JsCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResult(String jsonString) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonString});
                    return;
                }
                try {
                    Map map = JsParamParserUtils.parseObject(jsonString, Map.class);
                    // A missing "success" key makes the unboxing throw. That lands in the catch
                    // below and is reported as an empty list, just like a false value.
                    if (!((Boolean) map.get("success")).booleanValue()) {
                        MilavanLog.e("CNThirdPackageCrawler", "get ld failed");
                        callback.onFinish(new LinkedList());
                        return;
                    }

                    // The payload sits two levels deep under "data". A missing level throws and is
                    // also reported as an empty list.
                    Map resultMap2 = (Map) ((Map) map.get("data")).get("data");

                    List<Map> detailList = (List<Map>) resultMap2.get("detailList");//物流详情展示的流程
                    Map goodsInfo = (Map) resultMap2.get("goodsInfo");

                    if (detailList != null) {
                        MilavanLog.i("CNThirdPackageCrawler", "get detail list succeed:" + detailList.toString());
                    }
                    if (goodsInfo != null) {
                        MilavanLog.i("CNThirdPackageCrawler", "get good info succeed:" + goodsInfo.toString());
                    }

                    // onFinish goes first so the wrapper sets state[0] before goods info is
                    // delivered. detailList and goodsInfo may be null and are passed on as they
                    // are.
                    callback.onFinish(detailList);
                    callback.onFinishGoodInfo(goodsInfo);
                    callback.onFinishAllData(detailList, goodsInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    MilavanLog.e("CNThirdPackageCrawler", "logistics detail parse error:" + e.getMessage());
                    callback.onFinish(new LinkedList());
                }
            }
        });
    }

}
