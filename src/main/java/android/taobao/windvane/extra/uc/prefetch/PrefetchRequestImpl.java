/*
 * Sends one early request for a page and holds its network callbacks until a web view event
 * handler is attached, then replays them in arrival order and forwards later ones directly.
 * prefetch picks the thread, and prefetchInternal sends through the SSR service when SsrFilter
 * accepts the url, otherwise through a TNet request. Every callback takes mLock and either
 * forwards through the private on* methods or appends a NetworkEvent to mCachedEvent.
 * bindUCEventHandler takes the same lock, installs the handler and drains the list. Error or
 * finish drops the handler and request, and the sent and used flags make sending and binding
 * one-shot per instance.
 */
package android.taobao.windvane.extra.uc.prefetch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.taobao.windvane.extra.uc.AliRequestAdapter;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.interfaces.EventHandler;
import android.text.TextUtils;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.Request;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.riverlogger.RVLLevel;
import com.taobao.android.riverlogger.RVLLog;
import com.taobao.android.tbexecutor.tbhandler.HandlerThreadFactory;
import com.taobao.mtop.IssrRequestCallback;
import com.taobao.mtop.IssrService;
import com.taobao.mtop.SsrAdapter;
import com.taobao.mtop.SsrFilter;
import com.taobao.mtop.SsrRequest;
import com.taobao.mtop.SsrResponse;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class PrefetchRequestImpl {
    private static final String MODULE = "WindVane/Prefetch";

    /**
     * Makes "check handler, then forward or cache" atomic against bindUCEventHandler, so an event
     * is never cached after the replay has run and replayed events keep their order ahead of new
     * ones.
     */
    private final Object mLock = new Object();

    /**
     * Set before sending and nulled by clearStates, or when no SSR service exists, so
     * isPrefetchedUrl only matches a request still in flight or unconsumed; also supplies the url
     * for log entries.
     */
    private volatile ResourceRequest mPrefetchedRequest;

    /**
     * Every "time" log field is measured from this, e.g. a start at 10000 ms and a response at
     * 10250 ms logs time 250.
     */
    private volatile long mPrefetchStartTime;

    /**
     * Null until bindUCEventHandler; while null, callbacks are cached instead of forwarded, and it
     * returns to null after error or finish.
     */
    private volatile EventHandler mEventHandler;

    /**
     * Created fresh by prefetchInternal; after that it is read and written only under mLock.
     */
    private List<NetworkEvent> mCachedEvent;

    /**
     * Set only once prefetchInternal really starts a send, and never reset.
     */
    private volatile boolean mPrefetchSent = false;
    /**
     * Set by the first bind call even if nothing was prefetched, so any later bind returns false.
     */
    private volatile boolean mPrefetchUsed = false;

    /**
     * 判断url是否对应已经发出的预请求
     */
    boolean isPrefetchedUrl(@NonNull String url) {
        // Reads the volatile field once so the null check and the comparison see the same object
        // even if clearStates runs meanwhile.
        ResourceRequest prefetchedRequest = mPrefetchedRequest;
        if (prefetchedRequest == null) {
            return false;
        }
        // Exact string match, so a url differing only in query order or fragment does not count as
        // prefetched.
        return TextUtils.equals(url, prefetchedRequest.url);
    }

    void prefetch(ResourceRequest request) {
        if (request == null) {
            return;
        }
        // Cheap early exit before logging and thread posting; the check in prefetchInternal covers
        // a send that is still queued.
        if (mPrefetchSent) {
            RVLLog.a(RVLLevel.Error, MODULE, "prefetch has been sent");
            return;
        }

        // Stamped before any thread hop, so later elapsed times include the posting delay.
        mPrefetchStartTime = SystemClock.uptimeMillis();

        RVLLog.a(RVLLevel.Info, MODULE)
                .gk("prefetch", null).D("url", request.url)
                .D("header", request.headers)
                .D("timestamp", mPrefetchStartTime)
                .done();
        final HandlerThread prefetchThread = HandlerThreadFactory.handlerThread("WindVanePrefetch");
        // Work moves to the prefetch thread only when called on the main looper and the factory
        // returned a thread; that same handler is then given to the SSR service for its callbacks.
        // Otherwise the send starts on the calling thread with a null handler.
        if (Looper.myLooper() == Looper.getMainLooper() && prefetchThread != null) {
            final Handler handler = new Handler(prefetchThread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    prefetchInternal(request, handler);
                }
            });
        } else {
            prefetchInternal(request, null);
        }
    }

    private void prefetchInternal(final ResourceRequest request, Handler prefetchHandler) {
        if (request == null) {
            return;
        }
        // Repeated here because a posted run can execute after another call already sent.
        if (mPrefetchSent) {
            RVLLog.a(RVLLevel.Error, MODULE, "prefetch has been sent");
            return;
        }
        // Marked before every exit below, so even a missing SSR service makes later prefetch calls
        // rejected.
        mPrefetchSent = true;
        mCachedEvent = new ArrayList<>();
        mPrefetchedRequest = request;

        final String url = request.url;
        // The filter decides the transport: accepted urls go through the SSR service, all others
        // through DegradableNetwork.
        if (SsrFilter.validate(url)) {
            IssrService ssrService = SsrAdapter.getService();
            if (ssrService == null) {
                RVLLog.a(RVLLevel.Error, MODULE, "service is null");
                // Drops the request so isPrefetchedUrl will not match a url that was never sent;
                // mPrefetchSent stays true.
                mPrefetchedRequest = null;
                return;
            }
            SsrRequest.Builder builder = new SsrRequest.Builder();
            SsrRequest ssrRequest = builder.url(url)
                    .headers(request.headers)
                    .method(request.method)
                    .build();

            RVLLog.a(RVLLevel.Info, MODULE)
                    .gk("beforeSend", null)
                    .D("time", SystemClock.uptimeMillis() - mPrefetchStartTime)
                    .done();

            ssrService.asyncSend(ssrRequest, new IssrRequestCallback() {
                @Override
                public void onResponse(SsrRequest ssrRequest, int code, Map<String, List<String>> headers) {
                    RVLLog.a(RVLLevel.Info, MODULE)
                            .gk("ssrOnResponse", null)
                            .D("url", mPrefetchedRequest.url)
                            .D("time", SystemClock.uptimeMillis() - mPrefetchStartTime)
                            .done();
                    // Same pattern in every callback: under the lock, forward when a handler is
                    // bound, else cache the event with its arguments in the order
                    // bindUCEventHandler unpacks them.
                    synchronized (mLock) {
                        if (mEventHandler != null) {
                            PrefetchRequestImpl.this.onResponse(code, headers);
                        } else {
                            mCachedEvent.add(new NetworkEvent(EventType.ON_RESPONSE, code, headers));
                        }
                    }
                }

                @Override
                public void onReceiveData(SsrRequest ssrRequest, byte[] bytes) {
                    // Null chunks produce neither a forward nor a cached event.
                    if (bytes == null) {
                        return;
                    }
                    synchronized (mLock) {
                        if (mEventHandler != null) {
                            PrefetchRequestImpl.this.onReceiveData(bytes, bytes.length);
                        } else {
                            // The cached event keeps its own copy of the bytes, independent of
                            // whatever the sender later does with its array; the direct path
                            // passes the original.
                            byte[] bytedata = Arrays.copyOf(bytes, bytes.length);
                            mCachedEvent.add(new NetworkEvent(EventType.ON_DATA_RECEIVED, bytedata, bytedata.length));
                        }
                    }
                }

                @Override
                public void onError(SsrRequest ssrRequest, SsrResponse ssrResponse) {
                    synchronized (mLock) {
                        // An error with a null response is dropped entirely, leaving handler and
                        // request in place.
                        if (ssrResponse != null) {
                            if (mEventHandler != null) {
                                PrefetchRequestImpl.this.onError(ssrResponse.code, ssrResponse.message);
                            } else {
                                mCachedEvent.add(new NetworkEvent(EventType.ON_ERROR, ssrResponse.code, ssrResponse.message));
                            }
                        }
                    }
                }

                @Override
                public void onFinish(SsrRequest ssrRequest) {
                    synchronized (mLock) {
                        if (mEventHandler != null) {
                            PrefetchRequestImpl.this.onFinish();
                        } else {
                            mCachedEvent.add(new NetworkEvent(EventType.ON_FINISHED));
                        }
                    }
                }
            }, prefetchHandler);
        } else {
            Request tnetRequest = new RequestImpl(url);

            //设置重定向行为
            tnetRequest.setFollowRedirects(false);
            // Retries, timeouts and cookie use follow the same settings AliRequestAdapter uses,
            // with cookies decided per url.
            tnetRequest.setRetryTime(AliRequestAdapter.retryTimes);
            tnetRequest.setConnectTimeout(AliRequestAdapter.connectTimeout);
            tnetRequest.setReadTimeout(AliRequestAdapter.readTimeout);
            tnetRequest.setCookieEnabled(WVUCWebView.isNeedCookie(url));

            tnetRequest.setMethod(request.method);
            // Each request header is copied one by one; a null map sends none.
            if (request.headers != null) {
                for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                    tnetRequest.addHeader(entry.getKey(), entry.getValue());
                }
            }

            DegradableNetwork degradableNetwork = new DegradableNetwork(Globals.getApplication());
            // TNetCallBack bundles the finish, progress and response-code listeners so one object
            // receives all three.
            degradableNetwork.asyncSend(tnetRequest, url, null, new TNetCallBack() {
                @Override
                public void onFinished(anetwork.channel.NetworkEvent.FinishEvent finishEvent, Object o) {
                    if (finishEvent == null) {
                        return;
                    }
                    int code = finishEvent.getHttpCode();
                    // Only a negative code is treated as failure and becomes an error event; any
                    // non-negative code, including 4xx or 5xx already seen as a response, ends
                    // with finish.
                    if (code < 0) {
                        String desc = finishEvent.getDesc();
                        RVLLog.a(RVLLevel.Error, MODULE,
                                "error code = " + code + ", desc=" + desc + ", url = " + url);
                        synchronized (mLock) {
                            if (mEventHandler != null) {
                                onError(code, desc);
                            } else {
                                mCachedEvent.add(new NetworkEvent(EventType.ON_ERROR, code, desc));
                            }
                        }
                    } else {
                        synchronized (mLock) {
                            if (mEventHandler != null) {
                                onFinish();
                            } else {
                                mCachedEvent.add(new NetworkEvent(EventType.ON_FINISHED));
                            }
                        }
                    }
                }

                @Override
                public void onDataReceived(anetwork.channel.NetworkEvent.ProgressEvent progressEvent, Object o) {
                    if (progressEvent == null) {
                        return;
                    }
                    synchronized (mLock) {
                        byte[] bytedata = progressEvent.getBytedata();
                        if (mEventHandler != null) {
                            PrefetchRequestImpl.this.onReceiveData(bytedata, progressEvent.getSize());
                        } else {
                            bytedata = Arrays.copyOf(bytedata, bytedata.length);
                            // The size comes from the progress event rather than the array length,
                            // and the handler receives that same size on replay.
                            mCachedEvent.add(new NetworkEvent(EventType.ON_DATA_RECEIVED, bytedata, progressEvent.getSize()));
                        }
                    }
                }

                @Override
                public boolean onResponseCode(int i, Map<String, List<String>> headers, Object o) {
                    synchronized (mLock) {
                        if (mEventHandler != null) {
                            PrefetchRequestImpl.this.onResponse(i, headers);
                        } else {
                            mCachedEvent.add(new NetworkEvent(EventType.ON_RESPONSE, i, headers));
                        }
                    }
                    return false;
                }
            });
        }
    }

    boolean bindUCEventHandler(EventHandler eventHandler) {
        if (mPrefetchUsed) {
            RVLLog.a(RVLLevel.Error, MODULE, "prefetch has been used, can't use it more than once.");
            return false;
        }
        mPrefetchUsed = true;
        if (mPrefetchedRequest != null) {
            RVLLog.a(RVLLevel.Info, MODULE)
                    .gk("webViewFetch", null).D("url", mPrefetchedRequest.url)
                    .D("time", SystemClock.uptimeMillis() - mPrefetchStartTime)
                    .done();
        }
        // Holding the lock for the whole replay makes callbacks arriving meanwhile wait, then see
        // the handler and forward directly after the cached ones.
        synchronized (mLock) {
            mEventHandler = eventHandler;
            for (NetworkEvent e : mCachedEvent) {
                if (e == null) {
                    continue;
                }
                switch (e.eventType) {
                    case EventType.ON_RESPONSE:
                        // Indices match the construction order: ON_RESPONSE is [code, headers],
                        // ON_DATA_RECEIVED is [bytes, size], ON_ERROR is [code, message].
                        onResponse((int) e.params[0], e.params[1] != null ? (Map) e.params[1] : null);
                        break;
                    case EventType.ON_DATA_RECEIVED:
                        onReceiveData((byte[]) e.params[0], (int) e.params[1]);
                        break;
                    case EventType.ON_ERROR:
                        onError((int) e.params[0], e.params[1] != null ? (String) e.params[1] : null);
                        break;
                    case EventType.ON_FINISHED:
                        onFinish();
                        break;
                    default:
                        break;
                }
            }
            // Emptied so replayed events cannot be delivered twice.
            mCachedEvent.clear();
            return true;
        }
    }

    private void onResponse(int code, Map<String, List<String>> header) {
        if (header != null) {
            String statusCode;
            // The first x-protocol value picks the status kind: "http" or "https" gives 0 and any
            // other value, e.g. "h2", gives 2. An empty x-protocol list falls through to the
            // ":status" check, which also gives 2, and headers with neither give 0.
            if (header.containsKey("x-protocol") && header.get("x-protocol").size() != 0) {
                statusCode = header.get("x-protocol").get(0);
                if (statusCode.equals("http") || statusCode.equals("https")) {
                    mEventHandler.status(0, 0, code, "");
                } else {
                    mEventHandler.status(2, 0, code, "");
                }
            } else if (header.containsKey(":status")) {
                mEventHandler.status(2, 0, code, "");
            } else {
                mEventHandler.status(0, 0, code, "");
            }
            // Headers are forwarded only after status and only when the map is non-null; the HTTP
            // code alone is not forwarded for a null map.
            mEventHandler.headers(header);
        }

        if (mPrefetchedRequest != null) {
            // For logging only, each header is flattened to its first value, and a null or empty
            // list logs as null.
            JSONObject headersJSON = new JSONObject();
            if (header != null) {
                for (Map.Entry<String, List<String>> entry : header.entrySet()) {
                    String key = entry.getKey();
                    List<String> headerList = entry.getValue();
                    if (headerList == null || headerList.size() <= 0) {
                        headersJSON.put(key, null);
                    } else {
                        headersJSON.put(key, headerList.get(0));
                    }
                }
            }
            RVLLog.a(RVLLevel.Info, MODULE)
                    .gk("onResponse", null)
                    .D("code", code)
                    .D("headers", headersJSON.toJSONString())
                    .D("url", mPrefetchedRequest.url)
                    .D("time", SystemClock.uptimeMillis() - mPrefetchStartTime)
                    .done();
        }
    }

    private void onReceiveData(byte[] bytedata, int size) {
        // Null data is skipped, so the handler only ever sees non-null buffers.
        if (bytedata != null) {
            mEventHandler.data(bytedata, size);
        }
    }

    private void onError(int code, String msg) {
        mEventHandler.error(code, msg);
        if (mPrefetchedRequest != null) {
            RVLLog.a(RVLLevel.Info, MODULE)
                    .gk("onError", null)
                    .D("url", mPrefetchedRequest.url)
                    .D("code", code)
                    .D("msg", msg)
                    .D("time", SystemClock.uptimeMillis() - mPrefetchStartTime)
                    .done();
        }
        // After this the handler is null, so any callback arriving later is appended to
        // mCachedEvent, which is never replayed again because binding is one-shot.
        clearStates();
    }

    private void onFinish() {
        mEventHandler.endData();
        if (mPrefetchedRequest != null) {
            RVLLog.a(RVLLevel.Info, MODULE)
                    .gk("onFinish", null)
                    .D("url", mPrefetchedRequest.url)
                    .D("time", SystemClock.uptimeMillis() - mPrefetchStartTime)
                    .done();
        }
        // Same terminal cleanup as onError, once endData has been delivered.
        clearStates();
    }

    /**
     * The flags are left set, so a cleared instance cannot send or bind again.
     */
    private void clearStates() {
        mEventHandler = null;
        mPrefetchedRequest = null;
    }

    /**
     * One buffered callback: a type tag plus its arguments kept as the varargs array.
     */
    public static class NetworkEvent {
        @EventType
        final int eventType;
        final Object[] params;

        NetworkEvent(@EventType int eventType, Object... params) {
            this.eventType = eventType;
            this.params = params;
        }
    }

    /**
     * Plain int constants used as the switch labels in bindUCEventHandler; the annotation only
     * marks int parameters and fields that carry them.
     */
    public @interface EventType {
        int ON_RESPONSE = 0;
        int ON_DATA_RECEIVED = 1;
        int ON_ERROR = 2;
        int ON_FINISHED = 3;
    }

    private interface TNetCallBack extends NetworkCallBack.FinishListener, NetworkCallBack.ProgressListener, NetworkCallBack.ResponseCodeListener {
    }
}
