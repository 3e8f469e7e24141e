/*
 * Reacts to failures by forcing a strategy refresh through StrategyCenter. hook wraps callbacks
 * for ACCS hosts to count 5xx responses in a short time window, and failCheck asks for a refresh
 * when a connect or auth failure leaves every strategy unavailable. Both routes go through
 * sendAmdcRequest, which limits refreshes to one per host per minute. Each shared collection is
 * guarded by synchronizing on itself.
 */
package anet.channel.plugin;

import anet.channel.RequestCb;
import anet.channel.entity.EventType;
import anet.channel.strategy.EventTarget;
import anet.channel.strategy.IStrategyList;
import anet.channel.strategy.StrategyCenter;
import anet.channel.strategy.StrategyUtils;
import anet.channel.util.ALog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FailOverPlugin extends BasePlugin {


    /**
     * max error count
     */
    static int MAX_ERROR_COUNT = 5;
    /**
     * max error interval,in milliseconds
     */
    static long MAX_ERROR_INTERVAL = 60 * 1000;

    /**
     * amdc request interval,in milliseconds
     */
    private static long AMDC_REQUEST_INTERVAL = 60 * 1000;

    /**
     * list of last max error details
     */
    List<Long /*time*/> errorQueue;

    /**
     * Last forced-refresh time per host, read and written only under its own lock in
     * sendAmdcRequest.
     */
    HashMap<String, Long> amdcRequestSend;

    public FailOverPlugin() {
        errorQueue = new LinkedList();
        amdcRequestSend = new HashMap();
    }

    @Override
    public RequestCb hook(final RequestCb cb, String url) {
        // Null callbacks and non-ACCS URLs are returned unwrapped, so only ACCS traffic is
        // counted.
        if (cb == null || !StrategyUtils.isACCSHost(url)) {
            return cb;
        }
        RequestCb failcb = new RequestCb() {
            @Override
            public void onDataReceive(byte[] data, long offset, boolean finished) {
                cb.onDataReceive(data, offset, finished);
            }

            @Override
            public void onResponseCode(int code, Map<String, List<String>> headers) {
                if (ALog.isPrintLog(1)) {
                    ALog.d("FailOverPlugin hook" + " onResponseCode", null);
                }
                // Sliding window of five: 5xx at 0, 10, 20, 30 and 40 s fill the queue; a 5xx at
                // 50 s removes the 0 s entry, and since 50 s is within 60 s the center host is
                // refreshed and the window cleared; otherwise the new time replaces the oldest.
                if (code >= 500 && code < 600) {
                    synchronized (errorQueue) {
                        if (errorQueue.size() < MAX_ERROR_COUNT) {
                            errorQueue.add(System.currentTimeMillis());
                        } else {
                            long past = errorQueue.remove(0);
                            long now = System.currentTimeMillis();
                            if (now - past <= MAX_ERROR_INTERVAL) {
                                sendAmdcRequest(StrategyUtils.getACCSCenterHost());
                                errorQueue.clear();
                            } else {
                                errorQueue.add(now);
                            }
                        }
                    }
                } else {
                    // Any non-5xx response resets the window, so only an unbroken run of server
                    // errors triggers a refresh.
                    synchronized (errorQueue) {
                        errorQueue.clear();
                    }
                }
                cb.onResponseCode(code, headers);
            }

            @Override
            public void onException(int code, String msg) {
                cb.onException(code, msg);
            }
        };
        return failcb;
    }

    @Override
    public void failCheck(IStrategyList strategyList, EventTarget eventTarget, EventType eventType) {
        if (strategyList != null && (eventType == EventType.CONNECT_FAIL || eventType == EventType.AUTH_FAIL)) {
            // A refresh is asked only when every strategy for the target is unavailable after the
            // failure.
            if (strategyList.isAllUnavailable()) {
                sendAmdcRequest(eventTarget.host);
            }
        }
    }

    final void sendAmdcRequest(String host) {
        long now = System.currentTimeMillis();
        synchronized (amdcRequestSend) {
            Long record = amdcRequestSend.get(host);
            // Throttles per host: a refresh at 0 s blocks one at 30 s but allows one at 61 s.
            if (record == null || (now - record) > AMDC_REQUEST_INTERVAL) {
                amdcRequestSend.put(host, now);
                StrategyCenter.getInstance().forceRefreshStrategy(host);
            }
        }
    }
}
