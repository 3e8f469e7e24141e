/*
 * Runs one request over a session obtained from SessionCenter, or over a new HttpSession when none
 * is obtained, and delivers the response either to a blocking SyncAccsTaskFuture or through the
 * repeater to a listener. async() picks the future, submits doRequest() to a thread pool and arms
 * a 20-second timeout task. doRequest() builds the method and headers, and sendRequest() registers
 * a callback that streams the status, headers and body chunks. The isFinish flag is shared by that
 * callback, the timeout task and cancelTask(); they claim it with getAndSet(true) so the first of
 * them calls onFinish(), which removes the timeout task and reports the final code.
 */
package anetwork.channel.accs;

import android.os.Handler;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.NoAvailStrategyException;
import anet.channel.NoNetworkException;
import anet.channel.RequestCb;
import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.entity.ConnInfo;
import anet.channel.session.HttpSession;

import anetwork.channel.Header;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.adapter.ParcelableFutureResponse;
import anetwork.channel.anet.ErrorFutureResponse;
import anetwork.channel.anet.ResponseHelper;
import anetwork.channel.bytes.ByteArray;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.entity.Task;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.util.ThreadPoolExecutorFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;

public class AccsTask extends Task {

    private static final String  TAG           = "ANet.AServerTask";

    /**
     * Handle of the submitted doRequest() job, kept so the timeout task can cancel it with
     * interruption.
     */
    Future<?>                    taskFuture;
    /**
     * Delayed job armed by commitTimeoutTask(); onFinish() removes it from DelayTaskMgr so it does
     * not fire after the task has completed.
     */
    private anetwork.channel.task.Task      timeoutTask;
    /**
     * Built by appendSeqNo from the config's sequence number and the "AServerTask" label, and
     * shared with the statistics and the repeater so their logs carry the same number.
     */
    final String                 seqNum;
    /**
     * Set when ResponseHelper.parseContentEncoding returns true for the headers; body chunks are
     * then buffered whole in gzipStream and only delivered, through ResponseHelper.unGZip, when
     * the final chunk arrives.
     */
    boolean                      bGZip         = false;
    ByteArrayOutputStream        gzipStream    = null;
    ByteArrayOutputStream        traceStream   = null;

    /**
     * Number of body chunks handled so far; zero marks the first chunk, which starts first-byte
     * timing and the trace stream.
     */
    int                          dataChunkIndex = 0;
    /**
     * Body length parsed from the headers and passed to the repeater with each plain chunk.
     */
    int                          contentLength = 0;
    /**
     * Running total of body bytes as received, so for a gzip body it is the compressed size.
     */
    int                          dataReceived  = 0;
    /**
     * Holds a negative code set by tryGetSession or the HTTP code from onResponseCode; the final
     * chunk finishes with this value.
     */
    int                          statusCode    = 0;

    /**
     * Chosen in async(); the callbacks cast it to SyncAccsTaskFuture only when isSync is true.
     */
    Future<anetwork.channel.Response>              futureResponse = null;
    AtomicBoolean                isFinish       = new AtomicBoolean(false);
    /**
     * True when there is no listener or its state masked with 0x1f is zero; results are then
     * collected in SyncAccsTaskFuture instead of being pushed through the repeater.
     */
    boolean                      isSync         = false;

    public AccsTask(RequestConfig config, ParcelableObject context, Handler handler, ParcelableNetworkListener listener) {
        super(config, context, handler, listener);
        seqNum = appendSeqNo(config.getSeqNo(), "AServerTask");
        statistcs.setSeqNo(seqNum);
        repeater.setSeqNo(seqNum);
        // An exception from the listener query is ignored and leaves isSync false, so the listener
        // path is used.
        try {
            if (listener == null || (listener.getListenerState() & 0x1f) == 0) {
                isSync = true;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Returns at once; without a network it returns an ErrorFutureResponse with code -2 and starts
     * neither the request nor the timeout.
     */
    public ParcelableFuture async() {
        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, seqNum, "[async] AServer request. Url=" + config.getOrigUrl().toString());
        }
        if (!NetworkStatusHelper.isNetworkAvailable()) {
            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, seqNum, "[async]network unavailable " + NetworkStatusHelper.getNetworkDetail());
            }
            futureResponse = new ErrorFutureResponse(-2, repeater, statistcs);
        } else {
            if (isSync) {
                futureResponse = new SyncAccsTaskFuture(this);
            } else {
                futureResponse = new AccsTaskFuture(this);
            }

            // taskFuture is assigned before commitTimeoutTask() runs, so the timeout job can
            // cancel the pool job.
            taskFuture = ThreadPoolExecutorFactory.getNonBlockingThreadPoolExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    doRequest();
                }
            });
            commitTimeoutTask();
        }
        return new ParcelableFutureResponse(futureResponse);
    }

    /**
     * 发起真实的请求
     */
    @SuppressWarnings("deprecation")
    final void doRequest() {
        statistcs.onStarted();
        // When no session is obtained, statusCode already holds the error, yet the request is
        // still tried on a fresh HttpSession for the configured host.
        Session session = tryGetSession();
        if (session == null) {
            session = new HttpSession(GlobalAppRuntimeInfo.getContext(), new ConnInfo(config.getHost(), seqNum, null));
        }

        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable))
            TBSdkLog.i(TAG, seqNum, "session:" + session.toString());
        // Any method other than exactly "GET" is sent as POST.
        Session.Method method = ("GET".equals(config.getMethod())) ? Session.Method.GET : Session.Method.POST;
        // Headers are copied into a map, so a repeated header name keeps only its last value.
        Map<String, String> req_headers = new HashMap<String, String>();
        for (Header header : config.getHeaders()) {
            req_headers.put(header.getName(), header.getValue());
        }
        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable))
            TBSdkLog.i(TAG, seqNum, "[doRequest] request heads: " + req_headers.toString());
        sendRequest(session, method, req_headers);
        TBSdkLog.i(TAG, seqNum, "[doRequest] send request. ");
    }

    /**
     * Asks SessionCenter for a session within the configured connect timeout and marks the
     * statistics connected on success; each failure sets a status code (-2 no network, -22
     * timeout, -20 connect failure or no strategy, -23 anything else), records it in the
     * statistics and yields null.
     */
    private Session tryGetSession() {
        try {
            // Elapsed nanoseconds are divided by 1,000,000 to log whole milliseconds, e.g.
            // 3,500,000 ns logs 3.
            long start = System.nanoTime();
            Session session = SessionCenter.getInstance().getThrowsException(
                    config.getOrigUrl().toString(), config.getConnectTimeout());
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable))
                TBSdkLog.d(TAG, seqNum, "[tryGetSession] get session cost: " + (System.nanoTime() - start) / (1000 * 1000));
            statistcs.onConnected();
            return session;
        } catch (NoNetworkException e) {
            statusCode = -2;
            statistcs.onException(statusCode, "NO NET", e);
            TBSdkLog.e(TAG, seqNum, "[tryGetSession]NO Network");
        } catch (TimeoutException e) {
            statusCode = -22;
            statistcs.onException(statusCode, "ACCS Timeout Exception", e);
            if (TBSdkLog.isLogEnable(LogEnable.ErrorEnable))
                TBSdkLog.e(TAG, seqNum, "[tryGetSession]ACCS TimeoutException" + NetworkStatusHelper.getNetworkDetail() + config.getOrigUrl(), e);
        } catch (ConnectException e) {
            statusCode = -20;
            statistcs.onException(statusCode, "ACCS Connect Exception", e);
            if (TBSdkLog.isLogEnable(LogEnable.ErrorEnable))
                TBSdkLog.e(TAG, seqNum, "[tryGetSession]ACCS ConnectException " + NetworkStatusHelper.getNetworkDetail() + config.getOrigUrl(), e);
        } catch (NoAvailStrategyException e) {
            statusCode = -20;
            statistcs.onException(statusCode, "ACCS No Available Strategy Exception", e);
            if (TBSdkLog.isLogEnable(LogEnable.ErrorEnable))
                TBSdkLog.e(TAG, seqNum, "[tryGetSession]no available strategy " + config.getOrigUrl(), e);
        } catch (Exception e) {
            statusCode = -23;
            statistcs.onException(statusCode, "ACCS Exception", e);
            TBSdkLog.e(TAG, seqNum, "[tryGetSession]error happened", e);
        }
        return null;
    }

    private void sendRequest(Session session, Session.Method method, Map<String, String> req_headers) {
        // A null session sends nothing; doRequest() falls back to HttpSession, so it never passes
        // null.
        if (session == null)
            return;
        if (statistcs.isNeedTrace()) {
            statistcs.onTraceRequest(config, session.getIp(), String.valueOf(session.getPort()));
        }
        session.request(config.getOrigUrl(), method, req_headers, config.getRequestBody(), new RequestCb() {

            @Override
            public void onResponseCode(int httpCode, Map<String, List<String>> header) {
                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    StringBuilder info = new StringBuilder("[onResponseCode]");
                    info.append("responseCode:").append(httpCode);

                    if (header != null) {
                        info.append(", header:").append(header.toString());
                    }
                    TBSdkLog.i(TAG, seqNum, info.toString());
                }
                // Headers that arrive after the task has finished are logged but otherwise
                // dropped.
                if (isFinish.get())
                    return;

                try {
                    // Cookies from each accepted response are stored for the original URL before
                    // the code is delivered.
                    ResponseHelper.storeCookies(config.getOrigUrl().toString(), header, seqNum);

                    statusCode = httpCode;
                    // Synchronous callers get the headers stored on the future, and asynchronous
                    // ones get them pushed through the repeater.
                    if (isSync) {
                        ((SyncAccsTaskFuture) futureResponse).setHeader(header);
                    } else {
                        repeater.onResponseCode(httpCode, header);
                    }
                    statistcs.onResponseCode(httpCode, header);
                    statistcs.onTraceResponse(httpCode, header);
                    // 304, 204 and every 1xx code finish at once without waiting for a body; e.g.
                    // a 204 calls onFinish(204) here, and any later body callbacks are dropped by
                    // the isFinish checks.
                    if (httpCode == 304 || httpCode == 204
                            || (httpCode >= 100 && httpCode < 200)) {
                        if (!isFinish.getAndSet(true))
                            onFinish(httpCode);
                    } else {
                        if (ResponseHelper.parseContentEncoding(header)) {
                            bGZip = true;
                            gzipStream = new ByteArrayOutputStream(1024);
                        }
                        contentLength = ResponseHelper.parseBodyLength(header);
                    }
                } catch (Exception e) {
                    TBSdkLog.w(TAG, seqNum, "[onResponseCode] error.", e);
                    // Any error while handling the headers finishes the task with -21.
                    statistcs.onException(-21, "ACCS OnResponse Error", e);
                    onFinish(-21);
                }

            }

            @Override
            public void onDataReceive(byte[] data, long length, boolean fin) {
                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG, seqNum, "[onDataReceive] fin=" + fin + ", data:" + new String(data, 0, (int) length));
                }
                // Non-final chunks are dropped once the task is finished; a final chunk claims the
                // flag itself, so it is processed only if nothing finished the task first.
                if (!fin && isFinish.get()) {
                    return;
                }
                if (fin) {
                    if (isFinish.getAndSet(true) == true)
                        return;
                }
                try {
                    // The first chunk starts first-byte timing and opens the trace stream used for
                    // every later chunk.
                    if (dataChunkIndex == 0) {
                        statistcs.onDataFirstReceived();
                        traceStream = statistcs.createResponseTraceStream();
                    }
                    int size = (int) length;
                    dataChunkIndex++;
                    dataReceived += size;
                    // Compressed bodies are only buffered here; plain ones are forwarded chunk by
                    // chunk with the running chunk index and the header length.
                    if (bGZip) {
                        gzipStream.write(data, 0, size);
                    } else {
                        if (isSync) {
                            ((SyncAccsTaskFuture) futureResponse).writeData(data, size);
                        } else {
                            repeater.onDataReceiveSize(dataChunkIndex, contentLength, new ByteArray(data, size));
                        }
                    }
                    statistcs.traceResponseData(traceStream, data, size);
                    if (fin) {
                        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable))
                            TBSdkLog.i(TAG, seqNum, "[onDataReceive] all data receive. length=" + dataReceived);
                        // The decompressed body goes out as one extra delivery carrying the last
                        // chunk index and the decompressed length, e.g. three buffered chunks of
                        // 400 bytes that expand to 3,000 bytes are sent as one block with index 3.
                        if (bGZip) {
                            //解压缩
                            byte[] gzip = ResponseHelper.unGZip(gzipStream.toByteArray());
                            if (isSync) {
                                ((SyncAccsTaskFuture) futureResponse).writeData(gzip, gzip.length);
                            } else {
                                repeater.onDataReceiveSize(dataChunkIndex, gzip.length, new ByteArray(gzip));
                            }
                            try {
                                gzipStream.close();
                            } catch (IOException e1) {
                                //ignore
                            }
                        }
                        statistcs.onDataFinished(dataReceived);
                        statistcs.concludeTraceResponse(traceStream);
                        // The final chunk finishes with the HTTP code recorded in onResponseCode.
                        onFinish(statusCode);
                    }
                } catch (Exception e) {
                    TBSdkLog.w(TAG, seqNum, "[onDataReceive] error.", e);
                    // Any error while handling a chunk, decompression included, finishes the task
                    // with -21.
                    statistcs.onException(-21, "ACCS Receive Data Error", e);
                    onFinish(-21);
                }
            }

            @Override
            public void onException(int code, String msg) {
                if (TBSdkLog.isLogEnable(LogEnable.WarnEnable))
                    TBSdkLog.w(TAG, seqNum, "[onException] errorId:" + code + " detail:" + msg);
                // Only the first terminating event reports; the session's own code goes to the
                // statistics, while the task always finishes with -21.
                if (isFinish.getAndSet(true))
                    return;
                statistcs.onException(code, String.format("ACCS Exception Detail: %s", msg), null);
                onFinish(-21);
            }

        });
    }

    /**
     * Arms a 20,000 ms delayed job; if it fires before anything else finishes, it interrupts the
     * pool job and finishes with -22, the same code tryGetSession uses for a session timeout.
     */
    private void commitTimeoutTask() {
        timeoutTask = new anetwork.channel.task.Task(new Runnable() {
            @Override
            public void run() {
                if (!isFinish.getAndSet(true)) {
                    TBSdkLog.i(TAG, seqNum, "[commitTimeoutTask]time out");
                    if (taskFuture != null) {
                        taskFuture.cancel(true);
                    }
                    onFinish(-22);
                }
            }
        });
        DelayTaskMgr.sendTaskDelayed(timeoutTask, 20000L);
    }

    /**
     * Called by the cancel() of both future types; finishes with -5 unless something else has
     * already finished the task.
     */
    void cancelTask() {
        if (!isFinish.getAndSet(true)) {
            onFinish(-5);
        }
    }

    /**
     * Sets isFinish itself because the error paths in the callback call it without claiming the
     * flag first; for synchronous callers the code is stored and the future's latch released,
     * otherwise the finish event goes to the repeater.
     */
    final void onFinish(int statuscode) {
        isFinish.set(true);
        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable))
            TBSdkLog.i(TAG, seqNum, "[onFinish] statusCode: " + statuscode);
        DelayTaskMgr.removeTask(timeoutTask);
        // The same statistic data is attached to the finish event and to the synchronous result.
        DefaultFinishEvent finishEvent = new DefaultFinishEvent(statuscode, statistcs.getStatisticData());
        statistcs.onFinish(finishEvent, false);
        if (isSync) {
            ((SyncAccsTaskFuture) futureResponse).setHttpCode(statuscode);
            ((SyncAccsTaskFuture) futureResponse).onFinish(statistcs.getStatisticData());
        } else {
            repeater.onFinish(finishEvent);
        }
    }

}
