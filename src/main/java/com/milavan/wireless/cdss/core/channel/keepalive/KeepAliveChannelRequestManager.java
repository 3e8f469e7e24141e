/*
 * Tracks outgoing keep-alive channel requests so stalled ones can be handled and late responses
 * dropped. addRequest parses each JSON payload into a RequestWrapper, skips request type 5, and
 * stores it by request id in mRequestMap, or only its id in largeRequestIds when the payload is
 * 1024*1024 characters or longer. A main-looper Handler, started when the singleton is built, runs
 * checkTimeouts every CHECK_INTERVAL_MS; each stale entry is removed, flagged, alarmed and
 * possibly resent through UpwardSync. shouldFilterResponse removes an entry when its response
 * arrives and filters ids found in neither collection. The public methods and the sweep are
 * synchronized on the singleton, which guards both collections.
 */
package com.milavan.wireless.cdss.core.channel.keepalive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.core.UpwardSync;
import com.milavan.wireless.cdss.core.channel.StatusManager;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.monitor.init.InitMonitor;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.cdss.protocol.ProtocolBuilder;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.JSONUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KeepAliveChannelRequestManager {
    /**
     * Time between timeout sweeps, not the timeout itself, which is
     * StatusManager.keepAliveTimeout.
     */
    public static final int CHECK_INTERVAL_MS = 5000;

    private static final String TAG = "KeepAliveChannelRequestManager";

    private static final KeepAliveChannelRequestManager INSTANCE = new KeepAliveChannelRequestManager();

    public static KeepAliveChannelRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed by request id; adding a second request with the same id replaces the earlier wrapper
     * and resets its timeout clock.
     */
    private Map<String, RequestWrapper> mRequestMap = new HashMap<>();

    /**
     * Ids here are exempt from both the timeout sweep and response filtering.
     */
    private Set<String> largeRequestIds = new HashSet<>();

    private Handler handler;

    public class RequestWrapper implements Serializable {
        public String requestId;
        public int requestType;
        public long requestTimestamp;
        public int source;
        public String data;

        public String requestKey;
        public String[] topics;

        /**
         * The timestamp is taken after parsing; addRequest sets topics and requestKey afterwards,
         * so they are null inside parseRequest.
         */
        public RequestWrapper(String data) {
            this.data = data;
            parseRequest(data);
            this.requestTimestamp = System.currentTimeMillis();
        }

        /**
         * On a JSONException the fields keep their defaults: requestId null, requestType 0, source
         * 0. Without a "content" object only source is read.
         */
        private void parseRequest(String data) {
            try {
                JSONObject request = JSON.parseObject(data);
                if (request.containsKey("content")) {
                    JSONObject content = request.getJSONObject("content");
                    requestId = content.getString("requestId");
                    // Falls back to the snake_case key when the camelCase one is absent.
                    if (requestId == null) {
                        requestId = content.getString("request_id");
                    }
                    // Init monitoring keys off the raw text rather than the parsed field, e.g. a
                    // payload containing "request_type":1 calls startInit and one containing
                    // "request_type":2 calls onSecondRequest.
                    if(data.contains("\"request_type\":" + "1")){
                        InitMonitor.getInstance().startInit(requestId);
                    } else if(data.contains("\"request_type\":" + "2")){
                        InitMonitor.getInstance().onSecondRequest(requestId);
                    }
                    requestType = JSONUtil.getInt(content, "request_type", 0);
                }
                source = JSONUtil.getInt(request, "source", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return "RequestWrapper{" +
                    "requestId='" + requestId + '\'' +
                    ", requestType=" + requestType +
                    ", requestTimestamp=" + requestTimestamp +
                    ", source=" + source +
                    '}';
        }
    }

    /**
     * Runs once, for the static INSTANCE, so the timeout loop starts when the class is first
     * initialised.
     */
    private KeepAliveChannelRequestManager() {
        initHandler();
    }

    private void initHandler() {
        // Bound to the main looper, so sweeps run on the main thread; the synchronized methods
        // keep them from interleaving with addRequest or shouldFilterResponse called on other
        // threads.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Rescheduling only after a sweep finishes keeps sweeps at least 5000 ms apart,
                // however long one takes.
                checkTimeouts();
                handler.sendEmptyMessageDelayed(1, CHECK_INTERVAL_MS);
            }
        };
        handler.sendEmptyMessageDelayed(1, CHECK_INTERVAL_MS);
    }

    private synchronized void checkTimeouts() {
        if (mRequestMap == null || mRequestMap.size() <= 0) {
            return;
        }
        // Removal goes through the iterator so the map can shrink while it is being walked.
        Iterator iterator = mRequestMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RequestWrapper> entry = (Map.Entry<String, RequestWrapper>) iterator.next();
            RequestWrapper request = entry.getValue();
            if (isTimedOut(request)) {
                CDSSLogger.i(TAG, "InitStatisticsMonitor:Request timeout: {}", request.toString());
                StatusManager.keepAliveHealthy = false;
                iterator.remove();

                InitStatisticsMonitor.getInstance().checkTimeout(request.requestId);
                raiseTimeoutAlarm(request);

                // The payload returned by ProtocolBuilder.resetRequestId, not the stored one, is
                // what gets resent.
                String data = ProtocolBuilder.resetRequestId(request.data);
                // When StatusManager.canUseKeepAlive() is false the request is dropped after the
                // alarm.
                if (StatusManager.canUseKeepAlive()) {
                    CDSSLogger.i(TAG, "InitStatisticsMonitor:Request timeout: and degrade channel");
                    UpwardSync.sendData(data, request.requestKey, request.topics);;
                }
            }
        }
    }

    /**
     * Maps requestKey to alarm code: init 1002, sequence 1004, data 1006, upward 1008; any other
     * key, or null, raises no alarm.
     */
    private void raiseTimeoutAlarm(RequestWrapper requestWrapper) {
        if (requestWrapper == null) {
            return;
        }
        if ("init".equals(requestWrapper.requestKey)) {
            AlarmMonitor.recordErrorWithTopics("1002", requestWrapper.topics, "accs-timeout");
        } else if ("sequence".equals(requestWrapper.requestKey)) {
            AlarmMonitor.recordErrorWithTopics("1004", requestWrapper.topics, "accs-timeout");
        } else if ("data".equals(requestWrapper.requestKey)) {
            AlarmMonitor.recordErrorWithTopics("1006", requestWrapper.topics, "accs-timeout");
        } else if ("upward".equals(requestWrapper.requestKey)) {
            AlarmMonitor.recordErrorWithTopics("1008", requestWrapper.topics, "accs-timeout");
        }
    }

    /**
     * Uses StatusManager.keepAliveTimeout, not CHECK_INTERVAL_MS. With a 10000 ms threshold and
     * 5000 ms checks, a timeout is seen 10–15 s after sending.
     */
    private boolean isTimedOut(RequestWrapper request) {
        // Strictly greater: with a 10000 ms threshold, a request 10000 ms old is still live.
        return (System.currentTimeMillis() - request.requestTimestamp) > StatusManager.keepAliveTimeout;
    }

    public synchronized void addRequest(String data, String[] topics, String requestKey) {
        RequestWrapper requestWrapper = new RequestWrapper(data);
        requestWrapper.topics = topics;
        requestWrapper.requestKey = requestKey;
        if (!isTrackable(requestWrapper)) {
            return;
        }
        // Statistics are recorded before the size split, so large requests are counted too.
        InitStatisticsMonitor.getInstance().handleRequest(topics, requestWrapper.requestType, requestWrapper.requestId);
        // Requests of 1 MB or more are remembered by id only and never time out
        if (data.length() >= 1024 * 1024) {
            largeRequestIds.add(requestWrapper.requestId);
        } else {
            mRequestMap.put(requestWrapper.requestId, requestWrapper);
        }
    }

    /**
     * Only type 5 is skipped; a payload that failed to parse has type 0 and is still tracked.
     */
    private boolean isTrackable(RequestWrapper request) {
        if (request.requestType == 5) {
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: source 1 and large ids pass; any other id absent from the map is
     * filtered. Example: a request swept out after 12 s has no entry, so its late response returns
     * true.
     */
    public synchronized boolean shouldFilterResponse(String requestId, int source) {
        if (mRequestMap == null) {
            return false;
        }
        if (source == 1) {
            return false;
        }
        if (largeRequestIds.contains(requestId)) {
            return false;
        }
        if (!mRequestMap.containsKey(requestId)) {
            CDSSLogger.i("DATA", "Request timeout, filter requestId: " + requestId);
            return true;
        } else {
            // The entry is consumed, so a second response with the same id is filtered.
            mRequestMap.remove(requestId);
            return false;
        }
    }
}
