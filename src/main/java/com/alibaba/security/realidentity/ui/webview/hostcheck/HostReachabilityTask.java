/*
 * Resolves the host of one address to all its IP addresses on a background thread, probes each,
 * and hands a map of IP text to reachability back on the main thread. doInBackground uses only the
 * first argument, and onPostExecute passes any result, including null, to the callback. Failures
 * are reported through the TrackService under the stored token and end as null.
 */
package com.alibaba.security.realidentity.ui.webview.hostcheck;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.security.realidentity.service.track.TrackService;
import com.alibaba.security.realidentity.service.track.model.TrackLog;

import java.net.InetAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * RP网络监测
 */
public class HostReachabilityTask extends AsyncTask<String, Void, Map<String, Boolean>> {
    private static final String TAG = "a";
    /** 结果返回监听 */
    private final ResultCallback resultCallback;
    /** 埋点Service */
    private final TrackService   trackService;
    /** 认证token */
    private final String         verifyToken;

    public HostReachabilityTask(ResultCallback resultCallback, TrackService trackService, String verifyToken) {
        this.resultCallback = resultCallback;
        this.trackService = trackService;
        this.verifyToken = verifyToken;
    }

    @Override
    protected Map<String, Boolean> doInBackground(String... params) {
        // With no argument the callback later receives null, not an empty map.
        if (params == null || params.length <= 0) {
            return null;
        }
        return checkReachability(params[0]);
    }

    @Override
    protected void onPostExecute(Map<String, Boolean> result) {
        super.onPostExecute(result);
        resultCallback.onResult(result);
    }

    /**
     * 解析地址中的host，并检测其各个IP是否可达
     *
     * @param address RP地址
     */
    private Map<String, Boolean> checkReachability(String address) {
        try {
            if (TextUtils.isEmpty(address)) {
                return null;
            }
            // URI.create throws on malformed input, caught below; a relative address such as a
            // bare host name has a null host and ends in null.
            URI uri = URI.create(address);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            InetAddress[] inetAddresses = InetAddress.getAllByName(host);
            Map<String, Boolean> map = new HashMap<String, Boolean>();
            for (InetAddress inetAddress : inetAddresses) {
                String hostAddress = inetAddress.getHostAddress();
                // Probes run one after another with a 100 ms timeout each; an IP listed twice
                // keeps only its last result.
                boolean reachable = inetAddress.isReachable(100);
                map.put(hostAddress, reachable);
            }
            return map;
        } catch (Throwable throwable) {
            // Any resolution or probe failure drops results gathered so far and yields null.
            reportLog(TrackLog.createSimpleSdk(TAG, "getIpAddress", throwable.getMessage()));
        }
        return null;
    }

    private void reportLog(TrackLog trackLog) {
        trackService.track(verifyToken, trackLog);
    }

    /**
     * 回调接口
     */
    public interface ResultCallback {
        /**
         * 结果回调
         *
         * @param map 中key为IP地址，value为检测是否可达
         */
        void onResult(Map<String, Boolean> map);
    }
}
