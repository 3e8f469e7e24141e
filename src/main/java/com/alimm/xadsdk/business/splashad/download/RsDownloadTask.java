/*
 * Wraps one DownloadItem as a download request that can be started again and again, counting its
 * rounds against a limit of five, and reports each outcome to one listener and to the SDK's user
 * tracker. start builds the request once and then reuses it for every round. If the item has no
 * MD5 of its own and RsDownloader enables it, the request checks the downloaded file against the
 * Content-MD5 response header. LoaderListener maps callbacks to result codes: completion to
 * RESULT_SUCCESS, cancellation to RESULT_CANCELED and errors to their raw code, and the listener
 * decides what each means.
 */
package com.alimm.xadsdk.business.splashad.download;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Base64;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.api.RequestQueue;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.ILoaderListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class RsDownloadTask {
    private static final String TAG = "RsDownloadTask";
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_SUCCESS = 1;

    /**
     * isRoundLimitReached becomes true once start has run this many times.
     */
    private static final int MAX_ROUND_COUNT = 5;

    /**
     * Shared by all tasks so each task gets a distinct id, used only in toString.
     */
    private static AtomicLong idGenerator = new AtomicLong(0);

    private long mId = idGenerator.getAndIncrement();
    private RequestQueue requestQueue;
    private DownloadItem itemInfo;
    private OnDownloadFinishedListener listener;
    private String cachePath;

    /**
     * Built on the first start and reused, so later rounds keep the URL and checks chosen then.
     */
    private Request request;

    private int roundCount;
    private long mStartTime;

    public RsDownloadTask(RequestQueue requestQueue, DownloadItem item, String path) {
        this.requestQueue = requestQueue;
        this.itemInfo = item;
        this.cachePath = path;
        this.roundCount = 0;
    }

    @VisibleForTesting
    public interface OnDownloadFinishedListener {
        void onDownloadTaskFinished(RsDownloadTask task, int resultCode);
    }

    /**
     * Sends a tracker event with the item's type, URL, file name, MD5 and elapsed time; fromCache
     * is "1" when isSync is true. A null item sends nothing.
     */
    private static void reportDownloadResult(DownloadItem item, boolean isSync,
                                             long time) {
        if (item == null) {
            return;
        }
        Map<String, String> map = new HashMap<>(16);
        map.put("rst", item.mRsType);
        map.put("rs", item.mUrl);
        map.put("md", item.mFileName);
        map.put("time", String.valueOf(time));
        map.put("fp", item.mMd5);
        map.put("fromCache", isSync ? "1" : "0");

        AdSdkManager.getInstance().getUserTracker().sendCustomEvent(19999, "xad_cache",
                String.valueOf(12), "0", map);
    }

    /**
     * Like reportDownloadResult, but the error code takes the place of the "0" argument and the
     * message goes under reason.
     */
    private static void reportDownloadFailure(DownloadItem item, String errorCode, String errorMsg) {
        if (item == null) {
            return;
        }
        Map<String, String> map = new HashMap<>(16);
        map.put("rst", item.mRsType);
        map.put("rs", item.mUrl);
        map.put("md", item.mFileName);
        map.put("reason", errorMsg);
        map.put("fp", item.mMd5);
        AdSdkManager.getInstance().getUserTracker().sendCustomEvent(19999, "xad_cache",
                String.valueOf(12), errorCode, map);
    }

    // get base64 type md5
    private static String computeMd5Base64(InputStream in) throws NoSuchAlgorithmException, IOException {
        // Reads the stream in 8192-byte chunks and Base64-encodes the raw digest; NO_WRAP keeps
        // line breaks out so the result compares as-is with a header value.
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            md.update(buffer, 0, len);
        }
        return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
    }

    /**
     * Matches the name case-insensitively because the header map keeps the server's key case;
     * returns null for a null or empty map, an empty key or no match.
     */
    private static List<String> getHeaderFieldByKey(Map<String, List<String>> header
            , String key) {
        if (header == null || header.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : header.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public DownloadItem getItemInfo() {
        return itemInfo;
    }

    /**
     * Example: after the fifth start roundCount is 5 and this returns true.
     */
    public boolean isRoundLimitReached() {
        return roundCount >= MAX_ROUND_COUNT;
    }

    public void setListener(OnDownloadFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call counts one round and hands the same request to requestQueue.b again.
     */
    public void start() {
        mStartTime = SystemClock.elapsedRealtime();
        ++roundCount;
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "start: mItemInfo = " + itemInfo + "," + "mRoundCount = "
                    + roundCount + ", mStartTime = " + mStartTime);
        }

        if (request == null) {
            Request.a_2 builder =  new Request.a_2().Cq(resolveUrl(itemInfo))
                    .Cr(itemInfo.mFileName)
                    .Cv(cachePath)
                    .hG(true)
                    .b(itemInfo.mNetwork);
            // An MD5 from the item goes to the builder; the header check and the flags below apply
            // only when the item has none.
            if (!TextUtils.isEmpty(itemInfo.mMd5)) {
                builder.Cs(itemInfo.mMd5);
            } else {
                if (RsDownloader.getInstance().getCheckHeaderMd5()) {
                    builder.a(new ICustomFileChecker() {
                        @Override
                        public CheckResult checkHeader(@Nullable Map<String, List<String>> responseHeaders
                                , @Nullable File file) {
                            // Missing headers or a missing file give SKIP rather than FAIL.
                            if (responseHeaders == null || file == null || !file.exists()) {
                                return CheckResult.SKIP;
                            }
                            FileInputStream fis = null;
                            String fileContentMd5;
                            try {
                                fis = new FileInputStream(file);
                                fileContentMd5 = computeMd5Base64(fis);
                            } catch (Exception e) {
                                // An empty hash makes the comparison below return SKIP.
                                fileContentMd5 = "";
                                LogUtils.d(TAG, "getContentMd5Base64: exception.");
                            } finally {
                                if (fis != null) {
                                    try {
                                        fis.close();
                                    } catch (Exception e) {
                                        LogUtils.d(TAG, "close file exception.");
                                    }
                                }
                            }
                            List<String> headerContentMd5 = getHeaderFieldByKey(responseHeaders
                                    , "Content-MD5");
                            if (LogUtils.DEBUG) {
                                LogUtils.d(TAG, "checkHeader: fileContentMd5 = " + fileContentMd5
                                        + ",headerContentMd5 = " + headerContentMd5);
                            }
                            // Only the first Content-MD5 value is compared; SUCCESS needs an exact
                            // string match, and any other non-empty pair is FAIL.
                            if (headerContentMd5 == null || headerContentMd5.size() == 0
                                    || TextUtils.isEmpty(fileContentMd5)
                                    || TextUtils.isEmpty(headerContentMd5.get(0))) {
                                return CheckResult.SKIP;
                            } else if (TextUtils.equals(fileContentMd5, headerContentMd5.get(0))) {
                                return CheckResult.SUCCESS;
                            } else {
                                return CheckResult.FAIL;
                            }
                        }
                    });
                }
                builder.hE(false).hF(true);
            }
            request = builder.aSJ();
            // Callbacks go to LoaderListener, which forwards them to whatever listener is set at
            // that moment.
            request.gUL = new LoaderListener();
        }
        requestQueue.b(request);
    }

    /**
     * Before the first start there is no request and nothing happens.
     */
    public void stop() {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "stop: mItemInfo = " + itemInfo + ",mRoundCount = " + roundCount);
        }
        if (request != null) {
            requestQueue.d(request);
        }
    }

    @Override
    public String toString() {
        return "RsDownloadTask{"
        + "id = " + mId
        + ",item = " + itemInfo + "}"
        + "@" + Integer.toHexString(hashCode());
    }

    /**
     * Uses RsDownloader's free-flow URL getter when one is set, passing the type and original URL;
     * otherwise the item URL. Called only when the request is first built.
     */
    private String resolveUrl(@NonNull DownloadItem item) {
        if (RsDownloader.getInstance().getFreeFlowUrlGetter() != null) {
            return RsDownloader.getInstance().getFreeFlowUrlGetter().getFreeFlowUrl(
                    item.mRsType, item.mUrl);
        }
        return item.mUrl;
    }

    class LoaderListener implements ILoaderListener {

        LoaderListener() {

        }

        @Override
        public void onStart() {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "onStart: task = " + RsDownloadTask.this);
            }
        }

        @Override
        public void onProgress(long current, long total) {

        }

        @Override
        public void onCompleted(boolean isSync, long spendTime) {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "onCompleted: fromCache = " + isSync
                        + ", elapsed = " + spendTime + ", mRoundCount = " + roundCount
                        + ", task = " + RsDownloadTask.this);
            }
            // The listener is null once the session has removed this task, so late results only
            // reach the tracker.
            if (listener != null) {
                listener.onDownloadTaskFinished(RsDownloadTask.this, RESULT_SUCCESS);
            }
            reportDownloadResult(itemInfo, isSync, spendTime);
        }

        /**
         * No listener call here, so the session keeps this task as current while it is paused.
         */
        @Override
        public void onPaused(boolean isNetworkLimit) {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "onPaused：isNetworkLimit = " + isNetworkLimit);
            }
        }

        @Override
        public void onCanceled() {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "onCanceled: task = " + RsDownloadTask.this);
            }
            if (listener != null) {
                listener.onDownloadTaskFinished(RsDownloadTask.this, RESULT_CANCELED);
            }
            reportDownloadFailure(itemInfo, String.valueOf("-1"), "canceled");
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "onError： errCode = " + errorCode + ", msg = " + errorMsg);
            }
            // The raw code is passed on unchanged; the session retries only the codes it treats as
            // retryable.
            if (listener != null) {
                listener.onDownloadTaskFinished(RsDownloadTask.this, errorCode);
            }
            reportDownloadFailure(itemInfo, String.valueOf(errorCode), errorMsg);
        }
    }
}
