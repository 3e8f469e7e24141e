package com.taobao.downloader.request;

import com.taobao.downloader.api.QueueConfig;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.api.RequestQueue;
import com.taobao.downloader.util.DownloadLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs several requests on one queue and merges their events into one percent and a single
 * onFinish for the legacy listener.
 */
@Deprecated
public class MultiCompatRequest {
    static final String TAG = "MultiCompat";

    /**
     * whether network has limited
     */
    boolean networkLimited = false;
    /**
     * sum of the total sizes of all requests
     */
    AtomicLong totalSize = new AtomicLong(0);
    /**
     * Counts both completions and errors; onFinish fires when it equals the number of distinct
     * requests.
     */
    AtomicInteger finishedCount = new AtomicInteger(0);
    AtomicBoolean hasError = new AtomicBoolean(false);
    /**
     * whether the total size of every request is known
     */
    AtomicBoolean allDone = new AtomicBoolean(false);

    /**
     * each request, and whether its total size has been counted
     */
    Map<Request, Boolean> requestMap = new ConcurrentHashMap<>();

    DownloadListener listener;
    RequestQueue queue;

    /**
     * create multi compat request
     *
     * @param list the requests to run
     * @param isLimitedNetwork whether network is limited
     * @param listener the compat listener
     */
    public MultiCompatRequest(List<Request> list, boolean isLimitedNetwork, DownloadListener listener) {
        // Requests that are equal as map keys collapse into one entry, so thread count and finish
        // count use the distinct number.
        for (Request request :list) {
            requestMap.put(request, false);
        }
        this.networkLimited = isLimitedNetwork;
        this.listener = listener;
    }

    /**
     * add the request's size to the total once, and mark all done when every request has been counted
     */
    private void updateProgress(Request request, long size){
        for (Map.Entry<Request, Boolean> entry : requestMap.entrySet()) {
            // Identity match. The flag makes each request's size add only once, and a later call
            // with size 0 just marks it counted.
            if (request == entry.getKey() && !entry.getValue()) {
                totalSize.addAndGet(size);
                entry.setValue(true);
            }
        }
        //update finished, do not check
        if (allDone.get()) {
            return;
        }

        //check all of requests counted
        for (Boolean value : requestMap.values()) {
            if (!value) {
                return;
            }
        }

        allDone.set(true);
        if (DownloadLog.isPrintLog(1)){
            DownloadLog.d(TAG, "updateRequestMap", null, "totalReqsSize", totalSize.get());
        }
    }

    @Deprecated
    public void start() {
        if (DownloadLog.isPrintLog(1)) {
            DownloadLog.d(TAG, "start", null, "mRequestMap", requestMap.keySet());
        }
        try {
            QueueConfig config = new QueueConfig.Builder()
                    .setThreadCount(requestMap.size())//thread count equal to request's count
                    .build();
            queue = new RequestQueue(null, config);
            queue.start();
            //add each request and callback
            for (Request request: requestMap.keySet()) {
                request.listener = new CompatListener(request, networkLimited, listener);
                queue.add(request);
            }
        }catch (Throwable e){
            DownloadLog.e(TAG, "start", null, e);
        }
    }

    //the adapter inner class
    class CompatListener extends RequestListenerAdapter {
        CompatListener(Request request, boolean isLimitedNetwork, DownloadListener listener) {
            super(request, isLimitedNetwork, listener);
            // Stops the base adapter from reporting per-request percent and onFinish; this class
            // reports the combined ones instead.
            suppressFinish = true;
        }

        /**
         * report the progress over all requests once every total size is known,
         * else count this request's total size
         *
         * @param current the current downloaded size
         * @param total the total size
         */
        @Override
        public void onProgress(long current, long total) {
            super.onProgress(current, total);
            if (allDone.get()) {
                // Locks only this request's listener, so callbacks of different requests do not
                // wait on each other.
                synchronized (this){
                    long totalFinished = current;
                    for (Request key :requestMap.keySet()) {
                        if (request != key) {
                            totalFinished += key.getProgress().downloadedSize;
                        }
                    }
                    if (listener != null) {
                        // Example: totals 100 and 300 make 400; at 50 here and 100 on the other,
                        // (50 + 100) * 100 / 400 = 37.
                        int percent = (int) (totalFinished * 100 / totalSize.get());
                        listener.onDownloadProgress(percent);
                    }
                }
            } else {
                // No percent is reported until every request's total is known.
                updateProgress(request, total);
            }
        }

        /**
         * count the request as finished
         *
         * @param succeed whether request completed and success
         * @param data the simple information
         * @param replacedUrl passed to the download listener
         */
        @Override
        public void onCompleted(boolean succeed, long data, String replacedUrl) {
            super.onCompleted(succeed, data, replacedUrl);
            // Size 0 marks a request that finished before any progress as counted without growing
            // the total, so it cannot block allDone.
            updateProgress(request, 0);
            checkFinished();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
            updateProgress(request, 0);
            // One failed request makes the final onFinish report false.
            hasError.set(true);
            checkFinished();
        }

        /**
         * check all of them are finished
         */
        private void checkFinished(){
            if (finishedCount.incrementAndGet() == requestMap.size()) {
                if (listener != null) {
                    listener.onFinish(!hasError.get());
                }
                //clear all
                if (queue != null) {
                    queue.stop();
                }
            }
        }
    }
}
