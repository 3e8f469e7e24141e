/*
 * Turns the session and stream callbacks of one SPDY request into exactly one outcome: a finish
 * event, a retry, a redirect or a hand-off to degradation. Session events arrive through
 * onSessionCallback. Stream events go through the Spdycb methods, and each of these first checks
 * that its user data equals the request id set by start, so events from an earlier attempt are
 * dropped. Headers, body chunks and the close code feed the Statistics object, the Repeater and
 * the abstract hooks that subclasses implement. Gzip bodies are buffered until the last chunk.
 * Failures are sorted into finish, retry or degrade, and the bFinish flag makes every later event
 * a no-op once an outcome is chosen.
 */
package anetwork.channel.anet;

import anet.channel.entity.ConnectedEvent;
import anet.channel.entity.EventType;
import anet.channel.strategy.StrategyCenter;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.bytes.ByteArray;
import anetwork.channel.bytes.SpdyByteArrayWrapper;
import anetwork.channel.degrade.util.DegradeHelper;
import anetwork.channel.entity.Repeater;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.ssl.ICertificationValidate;
import anetwork.channel.statist.Statistics;
import anetwork.channel.statist.StatisticsUtil;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;
import anetwork.channel.util.URLUtils;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;

import org.android.spdy.SpdyByteArray;
import org.android.spdy.SpdySession;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;
import org.android.spdy.TnetStatusCode;

/**
 * The SPDY callbacks that have a body lock on this instance, so session, stream and finish
 * handling for one request run one at a time; finish delivery also takes mFinishLock.
 */
public abstract class ACallback implements ISessionCallback, ICertificationValidate, Spdycb {

    private static final String TAG = "ANet.ACallback";

    protected Statistics mStatistcs;
    protected RequestConfig mConfig;
    protected SpdySession mSession;
    protected Repeater mForward;

    /**
     * Stream id of the accepted response, taken from spdyOnStreamResponse and set back to 0 by
     * reset.
     */
    protected long mStreamId = 0;

    /**
     * Body length parsed from the response headers, -1 before any headers arrive; passed to the
     * hooks as the entire size.
     */
    protected int mtotalLenght = -1;
    /**
     * Delivery counter for body chunks: a plain body gives 1, 2, 3 for three chunks, while a gzip
     * body is delivered once with index 1.
     */
    private int mIndex;
    /**
     * Taken from the Content-Encoding header; when true, chunks are buffered in tmpStream and
     * decompressed only on the last one.
     */
    private boolean bGzip = false;
    /**
     * Collects compressed chunks until the end flag; closeStream closes it and sets it back to
     * null.
     */
    private ByteArrayOutputStream tmpStream;
    /**
     * Response trace buffer, created by the statistics on the first data chunk and concluded on
     * the last.
     */
    private ByteArrayOutputStream traceStream = null;
    private boolean bDataReceived = false;
    protected Object mFinishLock = new Object();
    /**
     * Once true, every stream and session callback skips its work; it is set by the finish event,
     * by an accepted degrade and by an http redirect hand-off.
     */
    private volatile Boolean bFinish = false;
    /**
     * -1 until headers give the HTTP status; failure paths overwrite it: -11 session failure, -13
     * SSL failure, -5 for code -2005 or cancel, -9 other stream error, -10 timeout.
     */
    protected int statusCode = -1;
    public long startReqTime = 0;
    public Object mSessionLock = new Object();
    /**
     * When run, reports a timeout through onTimeOutException; it is cancelled on headers, stream
     * close, session failure and reset, and removed from DelayTaskMgr when the finish event is
     * sent.
     */
    public Task mCheckTask = new Task(new Runnable() {
        public void run() {
            ACallback.this.onTimeOutException("20S");
        }
    });

    /**
     * session连接成功回调
     */
    public void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo connect) {
        // A null connect info only produces logging; no connect statistics or strategy event are
        // recorded.
        synchronized (this) {
            String seqNum = getSeqNo();
            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, seqNum, "[spdySessionConnectCB]");
            }

            // Taken before the statistics work, so the debug line can split the time since
            // startReqTime from the time spent inside this callback.
            long time = System.currentTimeMillis();
            if (connect != null) {
                mStatistcs.onConnected();
                // Connect time is TCP plus handshake, e.g. 80 + 120 = 200 ms; the same sum goes to
                // the statistics and to the CONNECTED event applied to the host's strategy.
                mStatistcs.onSessionConnected(connect.connectTime + connect.handshakeTime);

                ConnectedEvent connEvent = new ConnectedEvent(EventType.CONNECTED);
                connEvent.mConnectedTime = connect.connectTime + connect.handshakeTime;
                StrategyCenter.getInstance().applyConnEvent(mConfig.getHost(), mConfig.getConnStrategy(), EventType.CONNECTED, connEvent);
            }

            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                long doCallbackTime = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder(100);
                sb.append("[spdySessionConnectCB]-time=").append(time - startReqTime)
                  .append(";    doCallbackTime=").append(doCallbackTime - time)
                  .append(";    ");

                if (connect != null) {
                    sb.append("connect_time=").append(connect.connectTime)
                      .append(";");
                }

                sb.append("session=").append(session);
                TBSdkLog.d(TAG, seqNum, sb.toString());
            }
        }
    }

    public synchronized void spdyPingRecvCallback(SpdySession session, long arg1, Object arg2) {
        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, getSeqNo(), "[spdyPingRecvCallback]");
        }
    }

    private void utOnSessionFailed(int errorCode, String host, String ip, String port) {
        // When the helper returns no map, nothing is committed.
        Map<String, String> arg = StatisticsUtil.getArgsMap("spdy session failed error.", null, this.mConfig);
        if (arg != null) {
            arg.put("resultCode", String.valueOf(errorCode));
            arg.put("exceptionType", "nw");
            arg.put("ip", ip);
            arg.put("port", port);
            arg.put("host", host);
            Statistics.commitNetworkException(arg);
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, getSeqNo(), "[utOnSessionFailed] commit Network Exception args=" + arg);
            }
        }
    }

    public void spdySessionFailedError(SpdySession session, int error, Object arg2) {
        synchronized (this) {
            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, getSeqNo(), "[spdySessionFailedError] ERROR:" + error);
            }

            // The session is dropped before anything else, so getSession returns null before a
            // retry or degrade runs.
            clearSession();

            mCheckTask.cancel();
            // Reported and fed to the strategy as CONNECT_FAIL even when the request has already
            // finished.
            utOnSessionFailed(error, mConfig.getHost(), mConfig.getHostIp(), mConfig.getPort());
            StrategyCenter.getInstance().applyConnEvent(mConfig.getHost(), mConfig.getConnStrategy(), EventType.CONNECT_FAIL, null);

            if (!bFinish) {
                mStatistcs.onSessionClosed(String.valueOf(error));
                statusCode = -11;
                // With no network, retry and degrade are skipped and the request finishes with
                // -11.
                if (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO) {
                    onSessionFailed(error);
                    sendOnFinishCallback(statusCode);
                } else {
                    ErrorType errorType = parseSessionError(error);
                    mConfig.writeBackStaticsState(mStatistcs.getStatisticData());
                    // Degrade is tried for degrade-class errors, or for retry-class errors when
                    // retries are off. Example: -2004 on the first attempt is retry-class, so with
                    // retries allowed this branch is skipped and retry() runs. On a later attempt
                    // it becomes degrade-class and mForward.onDegrade is asked. A refused degrade
                    // falls through to the next branches.
                    if ((errorType == ErrorType.degrade || (errorType == ErrorType.retry && !this.mConfig.isAllowRetry()))
                            // 降级
                            && mForward.onDegrade(error, this.mConfig.getHost(), this.mConfig.getHostIp(), this.mConfig.getIntPort())) {
                        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                            TBSdkLog.i(TAG, "[spdySessionFailedError]degrade successfully.");
                        }

                        // 降级成功
                        bFinish = true;
                        // No finish event is sent from here; with bFinish set,
                        // sendOnFinishCallback will not deliver one, and mForward carries the
                        // request on.
                        mStatistcs.onDegrade();
                    } else if ((errorType == ErrorType.degrade || errorType == ErrorType.retry) && this.mConfig.isAllowRetry()) {
                        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                            TBSdkLog.i(TAG, "[spdySessionFailedError]degrade fail. retry");
                        }
                        // Retry only resets per-attempt state and clears the request id, so all
                        // stream events are ignored until start is called with a new id.
                        retry();
                    } else {
                        onSessionFailed(error);
                        // Compared against the raw error, not the code mapped by TnetStatusCode;
                        // other errors keep -11.
                        if (error == -3500) {
                            statusCode = -13;
                            mStatistcs.onException(statusCode, "SPDY SSL failed.", null);
                        } else if (error == -2005) {
                            statusCode = -5;
                        }

                        sendOnFinishCallback(statusCode);
                    }
                }
            }
        }
    }

    @Override
    public void onSessionCallback(ASessionCallbackParam param) {
        // A null param or an unknown method id is ignored.
        if (null != param) {
            if (param.methodId == ASessionCallbackParam.MethodID.SPDYPINGRECVCALLBACK) {
                spdyPingRecvCallback(param.session, param.unique_id, param.sessionUserData);
            } else if (param.methodId == ASessionCallbackParam.MethodID.SPDYSESSIONCONNECTCB) {
                spdySessionConnectCB(param.session, param.data);
            } else if (param.methodId == ASessionCallbackParam.MethodID.SPDYSESSIONFAILEDERROR) {
                spdySessionFailedError(param.session, param.error, param.sessionUserData);
            }
        }
    }

    @Override
    public synchronized void spdyDataSendCallback(SpdySession session, boolean isSuccess, long streamId, int totalSize, Object userData) {
        // Counts the body as posted only for the current request and only while it is unfinished.
        if (isSameRequestId(userData)) {
            if (!bFinish) {
                mStatistcs.onPosted();
            }
        }
    }

    @Override
    public synchronized void spdyOnStreamResponse(SpdySession session, long streamId, Map<String, List<String>> responseHeaders, Object userData) {
        boolean isRedirect = false;
        String seqNo = getSeqNo();
        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, seqNo, "[spdyOnStreamResponse]headers：" + responseHeaders);
        }

        if (isSameRequestId(userData)) {
            // Headers stop the timeout check even when the request is already finished.
            mCheckTask.cancel();
            if (!bFinish) {
                statusCode = ResponseHelper.parseStatusCode(responseHeaders);
                // A non-null URL means this response is a redirect, and the steps below take it
                // instead of delivering a body.
                URL redirectUrl = ResponseHelper.tryGetRedirectLocation(mConfig, statusCode, responseHeaders);

                mStatistcs.onTraceResponse(statusCode, responseHeaders);
                if (null != redirectUrl) {
                    // A scheme change (e.g. https to http) or a degrade decision ends SPDY
                    // handling and passes the redirect to mForward as plain http; otherwise
                    // redirect() resets state for the next SPDY request.
                    boolean schemeSame = redirectUrl.getProtocol().equalsIgnoreCase(this.mConfig.getOrigUrl().getProtocol());
                    boolean needDegrade = DegradeHelper.isSpdyNeedDegrade(redirectUrl, URLUtils.isHttpsUrl(this.mConfig
                                                                                                                   .getOrigUrl().toString()),
                                                                          this.mConfig.getDnsInfo());

                    // Updated before either branch, so both the http hand-off and the SPDY
                    // redirect use the new URL.
                    this.mConfig.updateRequest(redirectUrl);
                    if (needDegrade || !schemeSame) {
                        // 降级为http
                        bFinish = true;
                        this.mConfig.increaseRedirectTime();
                        this.mConfig.writeBackStaticsState(mStatistcs.getStatisticData());
                        this.mForward.onDegradeRedirect();
                        isRedirect = true;
                        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                            TBSdkLog.i(TAG, seqNo, "[spdyOnStreamResponse]使用http协议跳转:" + this.mConfig.getCurrentRedirectTimes());
                        }
                    } else {
                        // 跳转到下一跳
                        this.redirect();
                        isRedirect = true;
                    }
                }

                if (!isRedirect) {
                    mtotalLenght = ResponseHelper.parseBodyLength(responseHeaders);
                    // 10 * 1024 * 1024 = 10,485,760 bytes; larger image bodies are only reported,
                    // and the response is still processed.
                    if (mtotalLenght > 10 * 1024 * 1024 && ResponseHelper.isContentTypeImg(responseHeaders)) {
                        Map<String, String> args = new HashMap<String, String>();
                        args.put("resultCode", Integer.toString(-9998));
                        args.put("errorMsg", "content length exceeds 10M!");
                        args.put("url", this.mConfig.getOrigUrl().toString());
                        args.put("exceptionType", "rt");
                        Statistics.commitNetworkException(args);
                    }
                    bGzip = ResponseHelper.parseContentEncoding(responseHeaders);
                    mStreamId = streamId;
                    ResponseHelper.storeCookies(this.mConfig.getOrigUrl().toString(), responseHeaders, seqNo);

                    // Statistics, then the Repeater, then the subclass hook see the status in that
                    // order.
                    mStatistcs.onResponseCode(statusCode, responseHeaders);
                    mForward.onResponseCode(statusCode, responseHeaders);
                    onResponseCode(statusCode, responseHeaders);
                }
            }
        }
    }

    @Override
    public synchronized void spdyDataChunkRecvCB(SpdySession session, boolean isEnd, long streamId, SpdyByteArray dataArray, Object userData) {
        String seqNo = getSeqNo();
        if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
            StringBuilder sb = new StringBuilder("[spdyDataChunkRecvCB]");
            sb.append("streamId=").append(streamId)
              .append(";len=").append(dataArray.getDataLength())
              .append(";fin=").append(isEnd)
              .append(";bGzip=").append(bGzip)
              .append(";index=").append(mIndex)
              .append(";").append(System.getProperty("line.separator"));

            if (dataArray.getByteArray() != null) {
                // Chunks of up to 1024 bytes are logged as text in the platform default charset.
                if (dataArray.getDataLength() <= 1024) {
                    sb.append("data=")
                      .append(new String(dataArray.getByteArray(), 0, dataArray.getDataLength()));
                }
            } else {
                sb.append("data=null");
            }

            TBSdkLog.d(TAG, seqNo, sb.toString());
        }

        if (isSameRequestId(userData)) {
            if (!bFinish) {
                // bDataReceived is false only before the first received chunk, so first-byte
                // statistics and the trace stream are set up once.
                if (!bDataReceived) {
                    bDataReceived = true;
                    mStatistcs.onDataFirstReceived();
                    traceStream = mStatistcs.createResponseTraceStream();
                }
                byte[] bytes = dataArray.getByteArray();
                int len = dataArray.getDataLength();

                if (bGzip) {
                    // falls back to the last chunk when decompression fails
                    byte[] gzipBytes = bytes;
                    // Created lazily and set back to null by closeStream, so a retried attempt
                    // starts with an empty buffer.
                    if (tmpStream == null) {
                        tmpStream = new ByteArrayOutputStream();
                    }
                    try {
                        tmpStream.write(bytes, 0, len);
                    } catch (Throwable e) {
                        TBSdkLog.w(TAG, seqNo, "[spdyDataChunkRecvCB]tmpStream.write(out) error.", e);
                    }

                    if (isEnd) {
                        try {
                            tmpStream.flush();
                            // If unGZip throws, gzipBytes keeps the last chunk and len keeps that
                            // chunk's length; if it returns null, the same fallback happens below.
                            gzipBytes = ResponseHelper.unGZip(tmpStream.toByteArray());
                        } catch (Throwable e) {
                            TBSdkLog.w(TAG, seqNo, "[spdyDataChunkRecvCB]tmpStream.flush() error.", e);
                        } finally {
                            closeStream();
                        }

                        if (gzipBytes != null) {
                            // Example: three 400-byte compressed chunks that expand to 5000 bytes
                            // give one delivery with index 1 and len 5000.
                            len = gzipBytes.length;
                        } else {
                            gzipBytes = bytes;
                        }

                        ++mIndex;

                        ByteArray ungzipByteArray = new ByteArray(gzipBytes);

                        // The Repeater gets the byte count of the array it receives, while the
                        // subclass hook also gets the header length.
                        mForward.onDataReceiveSize(mIndex, gzipBytes.length, ungzipByteArray);
                        onDataReceiveSize(mIndex, len, mtotalLenght, gzipBytes);
                        mStatistcs.traceResponseData(traceStream, gzipBytes, len);
                    }
                } else {
                    ++mIndex;

                    SpdyByteArrayWrapper byteArray = new SpdyByteArrayWrapper(dataArray);
                    // Each plain chunk is passed on at once, wrapping the SPDY buffer, with the
                    // header length as its size.
                    mForward.onDataReceiveSize(mIndex, mtotalLenght, byteArray);
                    onDataReceiveSize(mIndex, len, mtotalLenght, bytes);
                    mStatistcs.traceResponseData(traceStream, bytes, len);
                }

                if (isEnd) {
                    // Runs on the final chunk for both the gzip and the plain path.
                    mStatistcs.concludeTraceResponse(traceStream);
                }
            }
        }
    }

    /**
     * Can be called repeatedly; after the first call the field is null and nothing happens.
     */
    private void closeStream() {
        if (this.tmpStream != null) {
            try {
                this.tmpStream.close();
            } catch (Throwable e) {
                TBSdkLog.w(TAG, getSeqNo(), "[closeStream]tmpStream.close() error.", e);
            }

            tmpStream = null;
        }
    }

    @Override
    public synchronized void spdyDataRecvCallback(SpdySession session, boolean isEnd, long streamId, int length, Object userData) {
        if (isSameRequestId(userData)) {
            if (!bFinish) {
                TBSdkLog.i(TAG, getSeqNo(), "[spdyDataRecvCallback] fin:" + isEnd);
                // Only the end flag matters: statistics record completion with the header length,
                // then the subclass is told; the finish event itself comes from the stream close
                // callback.
                if (isEnd) {
                    mStatistcs.onDataFinished(mtotalLenght);

                    // 解析结束
                    onDataFinished();
                }
            }
        }
    }

    @Override
    public void spdyRequestRecvCallback(SpdySession session, long streamId, Object userData) {

    }

    @Override
    public synchronized void spdyStreamCloseCallback(SpdySession session, long streamId, int logcode, Object userData, SuperviseData superviseData) {
        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            StringBuilder sb = new StringBuilder("[spdyStreamCloseCallback]");
            sb.append("streamId=").append(streamId);
            sb.append("; session=").append(session);
            sb.append("; bFinish=").append(bFinish);
            sb.append("; spdystatus=").append(logcode);

            TBSdkLog.i(TAG, getSeqNo(), sb.toString());
        }

        // Supervise statistics are recorded even for a stale request id.
        mStatistcs.onStaticsDataReceived(superviseData);

        if (isSameRequestId(userData)) {
            mCheckTask.cancel();

            if (!bFinish) {
                mStatistcs.onStreamClosed(logcode);

                // Example: close code 0 maps to finish, so statusCode keeps the HTTP status, e.g.
                // 200, and the finish event carries 200.
                ErrorType errorType = parseSpdyStatusCode(logcode);
                mConfig.writeBackStaticsState(mStatistcs.getStatisticData());
                // && binds tighter than ||, so this is the same rule as for session errors:
                // degrade, or retry with retries off. -9 is passed as the error code.
                if ((errorType == ErrorType.degrade || errorType == ErrorType.retry && !this.mConfig.isAllowRetry())
                        && mForward.onDegrade(-9, mConfig.getHost(), this.mConfig.getHostIp(), this.mConfig.getIntPort())) {
                    bFinish = true;
                    mStatistcs.onDegrade();
                } else {
                    if ((errorType == ErrorType.degrade || errorType == ErrorType.retry) && this.mConfig.isAllowRetry()) {
                        this.retry();
                    } else {
                        if (logcode == -2005) {
                            statusCode = -5;
                        } else if (logcode != 0) {
                            statusCode = -9;
                        }
                        onStreamCloseCallback(logcode);
                        sendOnFinishCallback(statusCode);
                        // The session is dropped only on this final path; retry and degrade keep
                        // it.
                        clearSession();
                    }
                }
            }
        }
    }

    /**
     * Stream Close回调中解析错误码
     */
    private ErrorType parseSpdyStatusCode(int spdystatus) {
        // The ten listed close codes mean retry on the first attempt and degrade once a retry has
        // happened; 0 and -2005 mean finish, and any other code means degrade.
        ErrorType ret = ErrorType.finish;
        switch (TnetStatusCode.getStatusCode(spdystatus)) {
            case -2005:
                // Also sets statusCode to -5 as a side effect, before the caller's own -2005
                // check.
                statusCode = -5;
                break;
            case 0:
                ret = ErrorType.finish;
                break;
            case -2020:
            case -2018:
            case -2017:
            case -2016:
            case -2015:
            case -2014:
            case -2012:
            case -2011:
            case -2004:
            case -2003:
                if (mConfig.getCurrentRetryTimes() > 0) {
                    ret = ErrorType.degrade;
                } else {
                    ret = ErrorType.retry; // 重试
                }

                break;
            default: // 降级
                ret = ErrorType.degrade;
                break;
        }

        TBSdkLog.i(TAG, getSeqNo(), "[parseSpdyStatusCode] ret:" + ret);
        return ret;
    }

    /**
     * session 错误回调解析 该错误回调为请求出错的回调
     */
    private ErrorType parseSessionError(int error) {
        // The listed session codes follow the same first-attempt retry, then degrade rule; -2005
        // alone means finish, and -2031, -2030 and unknown codes mean degrade.
        ErrorType type = ErrorType.finish;
        switch (TnetStatusCode.getStatusCode(error)) {
            case -2005:
                type = ErrorType.finish;
                break;
            case -3500:
            case -2500:
            case -2050:
            case -2022:
            case -2021:
            case -2020:
            case -2019:
            case -2018:
            case -2017:
            case -2016:
            case -2015:
            case -2014:
            case -2013:
            case -2012:
            case -2011:
            case -2010:
            case -2004:
            case -2003:
            case -2002:
                if (mConfig.getCurrentRetryTimes() > 0) {
                    type = ErrorType.degrade;
                } else {
                    type = ErrorType.retry; // 重试
                }

                break;
            case -2031:
            case -2030:
                type = ErrorType.degrade;
                break;
            default: // 降级
                type = ErrorType.degrade;
                break;
        }

        return type;
    }

    /**
     * Written without mSessionLock, while clearSession takes that lock.
     */
    public void setSession(SpdySession session) {
        this.mSession = session;
    }

    public SpdySession getSession() {
        return this.mSession;
    }

    /**
     * 重试
     */
    public void retry() {
        // Only resets state; the caller must send the next request and call start again.
        reset();
    }

    /**
     * 跳转 重置状态 下次请求会跳转
     */
    public void redirect() {
        // Same reset as retry; the request URL was already updated in spdyOnStreamResponse.
        reset();
    }

    public void doFinish() {
        synchronized (this) {
            TBSdkLog.i(TAG, getSeqNo(), "[doFinish]");
            // Sends whatever statusCode holds; the timeout path sets -10 before calling it.
            sendOnFinishCallback(this.statusCode);
        }
    }

    protected synchronized void doCancel() {
        // Does nothing beyond closing the gzip buffer if the request has already finished.
        this.sendOnFinishCallback(-5);
    }

    /**
     * finish delivers the result, retry resets for another SPDY attempt, degrade hands the request
     * to mForward.onDegrade.
     */
    enum ErrorType {
        finish, degrade, retry;
    }

    /**
     * 发起请求统计
     */
    public void start(long startReqTime, Object requestRef) {
        // Must be called for each attempt: until the request id is set here, isSameRequestId
        // rejects every stream event.
        this.startReqTime = startReqTime;
        setRequestId(requestRef);
        this.mStatistcs.onStarted();
    }

    /**
     * 回调
     *
     * @param statusCode
     * @param responseHeaders
     */
    public abstract void onResponseCode(int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * As called here, readSize receives the chunk index, totalSize the chunk or decompressed
     * length, and entireSize the header body length.
     */
    public abstract void onDataReceiveSize(int readSize, int totalSize, int entireSize, byte[] data);

    /**
     * Called on the end flag, before the finish event.
     */
    public abstract void onDataFinished();

    /**
     * Called only on the final close path, just before the finish event.
     */
    public abstract void onStreamCloseCallback(int logcode);

    /**
     * Called only when a session failure ends the request, not when it retries or degrades.
     */
    public abstract void onSessionFailed(int errorId);

    private void sendOnFinishCallback(int code) {
        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, getSeqNo(), "[sendOnFinishCallback] bFinish:" + bFinish);
        }
        // Runs outside mFinishLock and even when the request is already finished, so buffered
        // compressed data is always dropped.
        closeStream();
        synchronized (mFinishLock) {
            // Only the first call delivers an event; later calls just set bFinish again.
            if (!bFinish) {
                DelayTaskMgr.removeTask(mCheckTask);

                DefaultFinishEvent event = new DefaultFinishEvent(code, mStatistcs.getStatisticData());
                mStatistcs.onFinish(event, true);

                mForward.onFinish(event);
                // Checks the statusCode field, not the code argument; e.g. after a 200 response
                // the host's degrade cache is cleared.
                if (statusCode >= 0) {
                    DegradeHelper.clearDegradeCache(this.mConfig.getHost());
                }

                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, getSeqNo(), "[sendOnFinishCallback] " + event);
                }
            }
            bFinish = true;
        }
    }

    /**
     * bFinish and statusCode are left unchanged.
     */
    private void reset() {
        mStreamId = 0;
        mtotalLenght = 0;
        mIndex = 0;
        bDataReceived = false;
        bGzip = false;
        tmpStream = null;
        mCheckTask.cancel();
        setRequestId(null);
    }

    final void onTimeOutException(String msg) {
        TBSdkLog.i(TAG, getSeqNo(), "[onTimeOutException]" + msg);
        // Records "20S" whatever the message is.
        mStatistcs.onTimeoutException("20S");
        closeStream();
        // Skipped once finished or once a response has been received.
        if (!bFinish && !mStatistcs.isRequestResponsed) {
            if (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO) {
                statusCode = -10;
                doFinish();
            } else {
                // Degrade is offered with -10; if mForward refuses, the request finishes with -10;
                // if it accepts, it finishes silently here.
                if (!mForward.onDegrade(-10, this.mConfig.getHost(), this.mConfig.getHostIp(), this.mConfig.getIntPort())) {
                    // 不需要降级
                    statusCode = -10;
                    doFinish();
                } else {
                    bFinish = true;
                    mStatistcs.onDegrade();
                }
            }
        }
    }

    private void clearSession() {
        synchronized (mSessionLock) {
            this.mSession = null;
        }
    }

    public void onSubmitRequestError() {
        mCheckTask.cancel();
        // Takes the same path as a timeout; the message only appears in the log.
        onTimeOutException("submitRequestError");
    }

    /**
     * for check request id
     */
    protected Object requestId = null;

    /**
     * Synchronized on this instance, like the check in isSameRequestId.
     */
    private synchronized void setRequestId(Object id) {
        requestId = id;
    }

    private boolean isSameRequestId(Object id) {
        boolean isSame = false;

        synchronized (this) {
            // A null id on either side never matches, so events after reset or before start are
            // dropped.
            if (id != null && this.requestId != null) {
                isSame = id.equals(this.requestId);
            }
        }

        if (!isSame) {
            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, getSeqNo(), "requestId not match. rId:" + id + " requestId:" + requestId);
            }
        }
        return isSame;
    }

    protected String getSeqNo() {
        // Null when no statistics object is set.
        return this.mStatistcs != null ? this.mStatistcs.getSeqNo() : null;
    }
}
