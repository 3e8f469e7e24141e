/*
 * Background check of pushed cache entries. When ValidatorConfig allows it, start creates a
 * dedicated handler thread and runs ValidateTask on it three minutes later. Each run advances one
 * iterator over the store's entries, picks the next entry whose isValid is false and fetches its
 * URL through H5NetworkManager, then reposts itself one second later until the iterator is
 * exhausted and the looper quits. validateEntry turns status, lengths, MD5 and timing into one
 * ResourceReporter record per attempt, whatever the outcome.
 */
package com.alipay.mobile.network.ccdn.validator;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.alipay.mobile.common.transport.h5.H5HttpUrlRequest;
import com.alipay.mobile.common.transport.h5.H5HttpUrlResponse;
import com.alipay.mobile.common.transport.h5.H5NetworkManager;
import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import com.alipay.mobile.network.ccdn.cache.CacheManager;
import com.alipay.mobile.network.ccdn.cache.PushedResource.PushedResourceEntry;
import com.alipay.mobile.network.ccdn.config.CacheService;
import com.alipay.mobile.network.ccdn.report.ResourceReporter;
import com.alipay.mobile.network.ccdn.util.AppEnv;
import com.alipay.mobile.network.ccdn.util.CcdnLog;
import com.alipay.mobile.network.ccdn.util.HashUtil;
import com.alipay.mobile.network.ccdn.util.NumberUtil2;
import com.alipay.mobile.network.ccdn.util.StreamUtils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.StatusLine;

public class ResourceValidator implements CacheService {

    /**
     * Source of the entries to check; only listEntries is used here.
     */
    private CacheManager store;
    /**
     * Bound to the validator's own looper and set only by start, so ValidateTask cannot be
     * scheduled before start succeeds.
     */
    private Handler handler;

    private H5NetworkManager networkManager;

    public ResourceValidator(CacheManager store) {
        this.store = store;
    }

    @Override
    public void start() {
        // When disabled, no thread, network manager or task is created.
        if (ValidatorConfig.isEnabled()) {
            try {
                CcdnLog.info2("PushedResourceValidator", "Init validator...");

                HandlerThread thread = new HandlerThread("PushedResourceValidator");
                thread.start();
                handler = new Handler(thread.getLooper());
                networkManager = new H5NetworkManager(AppEnv.getContext());

                // 180000 ms is three minutes after start.
                handler.postDelayed(new ValidateTask(), 180000L);
                CcdnLog.info2("PushedResourceValidator", "schedule validate task with delay: 180000");
            } catch (Throwable e) {
                // Setup failures are logged and swallowed, so start never throws.
                CcdnLog.warn3("PushedResourceValidator", "Init validator task error: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Runs on the handler thread; its only state is the iterator, so each repost of the same
     * instance resumes where the previous run stopped.
     */
    class ValidateTask implements Runnable {

        private Iterator<PushedResourceEntry> entryIterator;

        private ValidateTask() {
        }

        @Override
        public void run() {
            CcdnLog.info2("PushedResourceValidator", "run validate task...");

            // Only the first run lists the entries; later runs reuse this iterator and do not
            // reread the store.
            if (entryIterator == null) {
                Collection<PushedResourceEntry> entries = store.listEntries();
                CcdnLog.info2("PushedResourceValidator", "start task, entries: " + entries.size());
                this.entryIterator = entries.iterator();
            }
            if (!this.entryIterator.hasNext()) {
                CcdnLog.info2("PushedResourceValidator", "finish task, no more pushed resource");
                // Quitting ends the handler thread's loop, so nothing further posted to this
                // handler runs.
                handler.getLooper().quit();
                return;
            }

            PushedResourceEntry targetEntry = null;
            try {
                // Skips entries whose isValid is true and stops at the first invalid one, so one
                // run validates at most one entry.
                do {
                    PushedResourceEntry entry = this.entryIterator.next();
                    if (!entry.isValid()) {
                        targetEntry = entry;
                        break;
                    }
                } while (this.entryIterator.hasNext());

                //do verify
                if (targetEntry != null) {
                    CcdnLog.info2("PushedResourceValidator", "validate resource: " + targetEntry.getUrl());
                    validateEntry(targetEntry);
                }

                // Paces the pass at one run per second, so three invalid entries need at least
                // three runs about a second apart.
                if (this.entryIterator.hasNext()) {
                    handler.postDelayed(this, 1000);
                } else {
                    CcdnLog.info2("PushedResourceValidator", "finish task, no more pushed resource");
                    handler.getLooper().quit();
                }
            } catch (Throwable e) {
                CcdnLog.warn3("PushedResourceValidator", "validate error: " + e.getMessage(), e);
                // Any exception ends the whole pass, not just the current entry.
                handler.getLooper().quit();
            }
        }

        /**
         * The result goes into code: 0 for a complete 200 body or any non-200 status, -1 when no
         * response arrived, -2 null response, -3 no status line, -4 no headers, -5 header and
         * entity lengths differ, -6 no stream, -7 body size differs, -9 exception.
         */
        private void validateEntry(PushedResourceEntry entry) {
            int code = -1;
            long length = 0;
            long ts = 0;
            String md5 = "";

            InputStream is = null;
            int size = 0;
            int sc = 0;
            String cc = "";
            final String url = entry.getUrl();
            try {
                H5HttpUrlRequest request = new H5HttpUrlRequest(url);
                // Caching is on, the only-if-cached tag is set and compression is off, and the
                // request is tagged with bizId ccdn_validator.
                request.setUseCache(true);
                request.setCompress(false);
                request.addTags("bizId", "ccdn_validator");
                request.addTags("only-if-cached", "true");

                // send sync request
                long startTime = SystemClock.elapsedRealtime();
                H5HttpUrlResponse response = null;
                Future future = networkManager.enqueue(request);
                // Blocks this thread at most three seconds; a timeout or failure returns with code
                // still -1, while the finally still records the elapsed time in ts.
                try {
                    // wait 3 seconds
                    response = (H5HttpUrlResponse)future.get(3, TimeUnit.SECONDS);
                } catch (Exception e) {
                   CcdnLog.error2("PushedResourceValidator", "get response failed: " + e.getMessage());
                   return;
                } finally {
                    ts = SystemClock.elapsedRealtime() - startTime;
                }

                if (response == null) {
                    code = -2;
                    CcdnLog.error2("PushedResourceValidator", "response is null");
                    return;
                }

                // check Status-Line
                StatusLine statusLine = response.getStatusLine();
                if (statusLine == null) {
                    code = -3;
                    CcdnLog.error2("PushedResourceValidator", "response status line is null");
                    return;
                }

                // check HTTP headers
                HttpUrlHeader header = response.getHeader();
                if (header == null) {
                    code = -4;
                    CcdnLog.error2("PushedResourceValidator", "response header is null");
                    return;
                } else {
                    cc = header.getHead("cache-control");
                }

                sc = statusLine.getStatusCode();
                // A non-200 status is not treated as an error: code becomes 0 and the real status
                // is reported through sc.
                if (sc != 200) {
                    code = 0;
                    return;
                }

                // 检查Content-Length
                length = NumberUtil2.parseLong(header.getHead("content-length"), 0);
                long entityLength = response.getHttpResponse().getEntity().getContentLength();
                if (length != entityLength) {
                    code = -5;
                    CcdnLog.error2("PushedResourceValidator", "inconsistent content length: " + entityLength + "/" + length);
                    return;
                }

                // check HTTP response content
                is = response.getInputStream();
                if (is == null) {
                    code = -6;
                    CcdnLog.error2("PushedResourceValidator", "response input stream is null");
                    return;
                }

                // check content MD5 and size
                MessageDigest digest = HashUtil.getDigest("MD5");
                // Reads the whole body in 4096-byte chunks, counting bytes and feeding the MD5
                // digest.
                byte[] buffer = new byte[4096];

                int n = 0;
                while ((n = is.read(buffer)) != -1) {
                    size += n;
                    digest.update(buffer, 0, n);
                }
                // check content size
                length = response.getHttpResponse().getEntity().getContentLength();
                if (length != size) {
                    code = -7;
                    CcdnLog.error2("PushedResourceValidator", "invalid content: " + size + "/" + length);
                } else {
                    code = 0;
                }
                // The hash is taken even after a -7 mismatch, so the report shows the MD5 of the
                // bytes actually read.
                md5 = HashUtil.toHex(digest.digest());

            } catch (Throwable e) {
                CcdnLog.error3("PushedResourceValidator", "get response failed: " + e.getMessage(), e);
                // -9 covers any exception in the try, from building the request to reading the
                // body.
                code = -9;
            } finally {
                // closeQuietly tolerates the null stream left by early returns.
                StreamUtils.closeQuietly(is);

                // Runs on every exit path, early returns included, so each attempted entry yields
                // one record: url, elapsed ms (tt), status (sc), length (cl), code (err), md5 and
                // cache-control (cc), with unreached fields keeping their initial 0 or empty
                // values.
                ResourceReporter.stat.record("url", url,
                        "tt", String.valueOf(ts), "sc", String.valueOf(sc), "cl", String.valueOf(length),
                        "err", String.valueOf(code), "md5", md5, "cc", cc);
            }
        }

    }

}
