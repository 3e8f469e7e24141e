/*
 * Keeps prefetched mtop requests and their responses in several maps keyed by the request key, so
 * that a later business call for the same request can be answered from the prefetch instead of a
 * new network call. handlePrefetchRequest registers a request as requested. cacheResponse stores
 * its response, or hands it straight to a business caller that is already waiting. sendRequest is
 * the business side: it compares the incoming request with the cached one and then delivers the
 * cached response, waits for it, or reports a downgrade through the callback. Waiting callers are
 * parked as holders with a delayed message on a TimeoutHandler, and stored responses expire
 * through a posted task; entries are removed once used, on timeout or expiry, or all together in
 * onPageDestory.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.PrefetchThreadHolder;
import com.milavan.wireless.cnprefetch.ScheduleInitializer;
import com.milavan.wireless.cnprefetch.debug.PrefetchLogger;
import com.milavan.wireless.cnprefetch.monitor.AlarmReporter;
import com.milavan.wireless.cnprefetch.monitor.PrefetchMonitor;
import com.milavan.wireless.cnprefetch.task.mtop.CNMtopBizHolder;
import com.milavan.wireless.cnprefetch.task.mtop.RequestComparator;
import com.milavan.wireless.cnprefetch.task.mtop.RequestPrefetchExtraConfig;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.DowngradeInfo;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.IPrefetchCallback;
import com.milavan.wireless.cnprefetch.utils.PrefetchConfig;
import com.milavan.wireless.cnprefetch.utils.SwitchManager;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopPrefetch;

public class PrefetchManager {
    public static final String TAG = "CNTS.PrefetchManager";
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * manager to another thread.
     */
    private static volatile PrefetchManager instance;

    /**
     * Held weakly so that the process-wide singleton does not keep the context alive; it is only
     * read to show debug toasts.
     */
    private WeakReference<Context> mContextRef = new WeakReference<>(ScheduleInitializer.getContext());

    //额外的比照keys集合
    private CopyOnWriteArrayList<String> extraKeys;

    /**
     * A key in this map is what sendRequest and cacheResponse treat as proof that a prefetch was
     * registered for that request.
     */
    private ConcurrentHashMap<String, MtopRequest> requestCache;

    /**
     * ConcurrentHashMap rejects null values, so handlePrefetchRequest needs a non-null config and
     * a non-null bizKey.
     */
    private ConcurrentHashMap<String, RequestPrefetchExtraConfig> extraConfigCache;

    /**
     * Filled only by cacheResponse, and emptied when a caller consumes the response, on expiry, or
     * on timeout.
     */
    private ConcurrentHashMap<String, MtopResponse> responseCache;

    //缓存bizkeys
    private ConcurrentHashMap<String, String> bizKeys;
    //缓存每个请求的状态码
    private ConcurrentHashMap<String, Integer> statusCache;

    //缓存前端业务请求的request和callback
    private ConcurrentHashMap<String, CNMtopBizHolder> holderCache;

    /**
     * Status values stored in statusCache; a missing entry means no status, which both sendRequest
     * and cacheResponse treat as grounds to drop the request.
     */
    public static final int STATUS_REQUESTED = 1;
    public static final int STATUS_RESPONSED = 2;

    public static PrefetchManager getInstance() {

        if (instance == null) {
            synchronized (PrefetchManager.class) {
                if (instance == null) {
                    instance = new PrefetchManager();
                }
            }
        }

        return instance;
    }

    private PrefetchManager() {
        this.requestCache = new ConcurrentHashMap<>();
        this.responseCache = new ConcurrentHashMap<>();
        this.bizKeys = new ConcurrentHashMap<>();
        this.statusCache = new ConcurrentHashMap<>();
        this.holderCache = new ConcurrentHashMap<>();

        extraConfigCache = new ConcurrentHashMap<>();
        // The handler runs on the shared prefetch looper thread, so timeout messages and expiry
        // tasks run there and not on the caller's thread.
        handler = new TimeoutHandler(PrefetchThreadHolder.getInstance().getLooperThread().getLooper());
        timeoutTasks = new ConcurrentHashMap<>();
        extraKeys = new CopyOnWriteArrayList<>();
    }

    /**
     * Registers a request, or re-registers it under the same key by overwriting every entry, which
     * resets its status to requested.
     */
    public void handlePrefetchRequest(MtopRequest request, String bizKey, RequestPrefetchExtraConfig config) {
        if (request == null || TextUtils.isEmpty((request.getApiName()))) {
            PrefetchLogger.loge(TAG, "handlePrefetchRequest: 请求内容异常");
            return;
        }

        requestCache.put(request.getKey(), request);
        bizKeys.put(request.getKey(), bizKey);
        statusCache.put(request.getKey(), STATUS_REQUESTED);
        extraConfigCache.put(request.getKey(), config);
    }

    /**
     * 是否有该请求，只判断有无
     */
    public boolean hasRequest(MtopRequest request) {
        if (request == null) {
            return false;
        }

        return requestCache.containsKey(request.getKey());
    }

    /**
     * Only unwraps business.request; all validation and storage happen in handlePrefetchRequest.
     */
    public void handlePrefetchBusiness(MtopBusiness business, String bizKey, RequestPrefetchExtraConfig config) {
        if (business == null || business.request == null || TextUtils.isEmpty(business.request.getApiName())) {
            return;
        }

        handlePrefetchRequest(business.request, bizKey, config);
    }

    /**
     * A null business is answered through onPrefetch with an error response and an empty bizKey,
     * not through onDowngrade.
     */
    public void sendBusinessRequest(@NonNull MtopBusiness business, @NonNull IPrefetchCallback requestCallback) {
        if (requestCallback == null) {
            PrefetchLogger.loge(TAG, "sendRequest: 回调为空");
            return;
        }

        if (business == null) {
            MtopResponse mtopResponse = new MtopResponse("PREFETCH_REQUEST_NULL_ERROR", "预加载请求体为空");
            requestCallback.onPrefetch(mtopResponse, "");
            return;
        }

        sendRequest(business.request, requestCallback);
    }

    //对本次请求跟缓存进行比较，
    //1、如果没有缓存或者对比不通过，给出降级信息
    //2、如果对比通过：
    //  2.1、已经返回有缓存数据，则直接回调
    //  2.2、没有缓存，则等待
    public void sendRequest(@NonNull MtopRequest request, @NonNull IPrefetchCallback requestCallback) {
        if (requestCallback == null) {
            PrefetchLogger.loge(TAG, "sendRequest: 回调为空");
            return;
        }

        if (request == null) {
            return;
        }

        // Downgrade code 1: no prefetch was registered under this key. The bizKey lookup may
        // therefore return null.
        if (TextUtils.isEmpty(request.getApiName()) || !requestCache.keySet().contains(request.getKey())) {
            PrefetchLogger.loge(TAG, "sendRequest: no cache request:" + request.getKey());

            DowngradeInfo downgradeInfo = new DowngradeInfo();
            String bizKey = bizKeys.get(request.getKey());
            downgradeInfo.msg = "没有request的预加载缓存或request为空";
            downgradeInfo.code = 1;
            downgradeInfo.bizKey = bizKey;
            requestCallback.onDowngrade(request, downgradeInfo);
            return;
        }

        // The switch is checked after the cache lookup, so a missing cache entry reports code 1
        // even while prefetch is switched off.
        if (!SwitchManager.getInstance().isMtopPrefetchOpen()) {
            DowngradeInfo downgradeInfo = new DowngradeInfo();
            String bizKey = bizKeys.get(request.getKey());
            downgradeInfo.msg = "mtop prefetch开关未打开";
            downgradeInfo.code = 2;
            downgradeInfo.bizKey = bizKey;
            requestCallback.onDowngrade(request, downgradeInfo);
            return;
        }

        PrefetchLogger.logd(TAG, "sendRequest: start ");
        MtopRequest cacheRequest = requestCache.get(request.getKey());

        PrefetchLogger.logd(TAG, "sendRequest: has cache:" + JSON.toJSONString(cacheRequest));

        //做比较
        MtopPrefetch.CompareResult compareResult = new MtopPrefetch.CompareResult();
        try {
            RequestComparator requestComparator = new RequestComparator();
            compareResult = requestComparator.compare(request, cacheRequest, extraKeys);
        } catch (Exception e) {
            PrefetchLogger.loge(TAG, "sendRequest error: " + e.getMessage());
        }

        if (compareResult.isSame()) {
            PrefetchLogger.logi(TAG, "sendRequest:compare is same ");
            // Status missing despite a cached request: the request and config are dropped and code
            // 3 is reported.
            Integer status = statusCache.get(cacheRequest.getKey());
            if (status == null) {
                PrefetchLogger.loge(TAG, "sendRequest:have not request status ");
                requestCache.remove(cacheRequest.getKey());
                extraConfigCache.remove(request.getKey());
                DowngradeInfo downgradeInfo = new DowngradeInfo();
                downgradeInfo.msg = "没有对应request的请求状态";
                downgradeInfo.code = 3;
                downgradeInfo.bizKey = bizKeys.remove(request.getKey());
                requestCallback.onDowngrade(request, downgradeInfo);
            } else if (status == STATUS_RESPONSED && responseCache.keySet().contains(cacheRequest.getKey())) {
                //对应响应体缓存好了，直接回调
                PrefetchLogger.logi(TAG, "sendRequest:prefetch data is hit ");
                // On a hit every entry for the key is consumed, and the expiry task is cancelled.
                // Otherwise that task could later clear a newer prefetch registered under the same
                // key.
                MtopResponse response = responseCache.remove(cacheRequest.getKey());
                String bizKey = bizKeys.remove(cacheRequest.getKey());
                requestCache.remove(cacheRequest.getKey());
                extraConfigCache.remove(request.getKey());
                statusCache.remove(cacheRequest.getKey());
                holderCache.remove(cacheRequest.getKey());
                Handler handler = this.handler;

                if (timeoutTasks.keySet().contains(cacheRequest.getKey())) {
                    Runnable task = timeoutTasks.remove(cacheRequest.getKey());
                    if (task != null) {
                        handler.removeCallbacks(task);
                    }
                }

                requestCallback.onPrefetch(response, bizKey);
                notifyPrefetchHit();
            } else {
                //请求了，但是还没返回
                PrefetchLogger.loge(TAG, "sendRequest:prefetch has request but not return，status:" + status);

                // Request sent but not answered yet. The caller is parked as a holder that
                // cacheResponse can find, and a delayed message makes TimeoutHandler downgrade it
                // when the wait time ends.
                CNMtopBizHolder holder = new CNMtopBizHolder();
                holder.request = request;
                holder.callback = requestCallback;
                holderCache.put(request.getKey(), holder);

                Message message = handler.obtainMessage();
                // The what value is the current time cut to an int. It is always removed together
                // with the holder object, so removeMessages drops only this holder's message.
                message.what = (int) System.currentTimeMillis();
                message.obj = holder;
                holder.holderMsg = message;
                holder.bizKey = bizKeys.get(request.getKey());
                handler.sendMessageDelayed(message, getWaitTimeout(request));

                // The response may have been cached while this holder was being stored.
                if (Integer.valueOf(STATUS_RESPONSED).equals(statusCache.get(request.getKey()))
                        && holderCache.remove(request.getKey(), holder)) {
                    handler.removeMessages(message.what, holder);
                    sendRequest(request, requestCallback);
                }
            }
        } else {
            // On a mismatch only the bizKey is removed; the cached request, status and any
            // response stay in place for a later call that matches.
            PrefetchLogger.loge(TAG, "sendRequest:compare is not same,pass content::" + JSON.toJSONString(compareResult));
            DowngradeInfo downgradeInfo = new DowngradeInfo();
            String data = compareResult != null && compareResult.getData() != null ? compareResult.getData().toString() : "";
            downgradeInfo.msg = "参数比照不一致：" + data;
            downgradeInfo.code = 3;
            downgradeInfo.bizKey = bizKeys.remove(request.getKey());
            requestCallback.onDowngrade(request, downgradeInfo);

            //弹出失败原因，便于debug
            if (ScheduleInitializer.isDebug()) {
                if (mContextRef == null){
                    return;
                }
                Context context = mContextRef.get();
                if (context == null) {
                    return;
                }
                Toast.makeText(context, "请求参数比照不一致：" + data, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows a debug-only toast on each hit, from sendRequest or cacheResponse.
     */
    private void notifyPrefetchHit() {
        if (ScheduleInitializer.isDebug()) {
            if (mContextRef != null) {
                Context context = mContextRef.get();
                if (context == null) {
                    return;
                }
                Toast.makeText(context, "mtop数据预取成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A positive per-request realRequestWaitOutTime wins. For example, 3000 waits 3000 ms, while 0
     * or a missing config falls back to the global default wait.
     */
    private long getWaitTimeout(@NonNull MtopRequest request) {
        RequestPrefetchExtraConfig config = extraConfigCache.get(request.getKey());
        if (config != null && config.realRequestWaitOutTime > 0) {
            PrefetchLogger.logi(TAG, "该mtop请求配置了自己的业务等待超时时长:" + config.realRequestWaitOutTime);
            return config.realRequestWaitOutTime;
        }

        long defaultTimeout = PrefetchConfig.getInstance().getDefaultWaitTimeout();
        PrefetchLogger.logi(TAG, "该mtop请求没配置了自己的业务等待超时时长，使用通用的:" + defaultTimeout);
        return defaultTimeout;
    }

    /**
     * Lookups here use response.getFullKey(), so a response is matched only when that equals the
     * key its request was stored under with getKey().
     */
    public void cacheResponse(MtopResponse response) {
        if (response == null || TextUtils.isEmpty(response.getApi())) {
            PrefetchLogger.loge(TAG, "handleCache: response 数据为空");
            return;
        }

        PrefetchLogger.logi(TAG, "handleCache:save response:" + response.getApi());
        String apiname = response.getApi();

        // A response with no registered request clears any stray status and bizKey, then reports
        // an alarm instead of caching.
        if (!requestCache.keySet().contains(response.getFullKey())) {
            PrefetchLogger.loge(TAG, "handleCache:  no request cache::" + apiname);

            statusCache.remove(response.getFullKey());
            bizKeys.remove(response.getFullKey());

            //对外监控下这种不合法的异常
            JSONObject object = new JSONObject();
            object.put("errorMsg", "请求缓存里不包括该请求");
            object.put("bizKey", response.getFullKey());

            AlarmReporter.getInstance().alarm_commitFail(
                    "cn_prefetch",
                    "mtop_prefetch_diff_exception",
                    object.toJSONString(),
                    "1",
                    "请求缓存里不包括该请求"
            );
            return;
        }

        MtopRequest request = requestCache.get(response.getFullKey());
        // Guards against the entry being removed by another thread between the containsKey check
        // and this get.
        if (request == null) {
            PrefetchLogger.loge(TAG, "handleCache:  getRequest by apiname is null::" + apiname);
            return;
        }

        // A request without a status is dropped with its config and bizKey, and the response is
        // discarded.
        if (!statusCache.keySet().contains(request.getKey())) {
            requestCache.remove(request.getKey());
            extraConfigCache.remove(request.getKey());
            bizKeys.remove(request.getKey());
            PrefetchLogger.loge(TAG, "handleCache:  no request prefetch status cache::" + apiname);
            return;
        }

        if (holderCache.keySet().contains(request.getKey())) {
            //holder中有该请求，直接判断一次数据是否一致，然后返回
            PrefetchLogger.logi(TAG, "handleCache: 命中holder中有该请求");
            // The holder is removed before comparing, so a caller waiting in sendRequest cannot
            // also claim it.
            CNMtopBizHolder holder = holderCache.remove(request.getKey());

            if (holder != null && holder.callback != null) {
                //再比较一次，一致直接返回，不一致就抛弃
                MtopPrefetch.CompareResult compareResult = new MtopPrefetch.CompareResult();
                try {
                    RequestComparator requestComparator = new RequestComparator();
                    // The registered prefetch request is compared against the waiting caller's
                    // request, using the same extra keys as sendRequest.
                    compareResult = requestComparator.compare(request, holder.request, extraKeys);
                } catch (Exception e) {
                    PrefetchLogger.loge(TAG, "sendRequest error: " + e.getMessage());
                }
                // When they differ, the code falls through to cache the response. The holder's
                // timeout message stays queued, so that caller is later downgraded by
                // TimeoutHandler, which also clears this request.
                if (compareResult.isSame()) {
                    if (holder.holderMsg != null) {
                        PrefetchLogger.loge(TAG, "handleCache: 业务已命中，删除超时handler的message");
                        handler.removeMessages(holder.holderMsg.what, holder);
                    }

                    PrefetchLogger.logi(TAG, "handleCache: holder直接返回");
                    // The response is handed over directly and never stored, so responseCache
                    // needs no cleanup on this path.
                    String bizKey = bizKeys.remove(request.getKey());
                    holder.callback.onPrefetch(response, bizKey);
                    requestCache.remove(request.getKey());
                    extraConfigCache.remove(request.getKey());
                    statusCache.remove(request.getKey());
                    notifyPrefetchHit();
                    return;
                }
            } else {
                PrefetchLogger.loge(TAG, "handlePrefetchCache: holder or holders callback is null ");
            }

        }
        // The response is stored before the status is set, so any reader that sees
        // STATUS_RESPONSED also finds the response.
        responseCache.put(request.getKey(), response);
        statusCache.put(request.getKey(), STATUS_RESPONSED);
        PrefetchLogger.logi(TAG, "handleCache:save response finish");

        // A business call may have stored its holder after the check above.
        CNMtopBizHolder lateHolder = holderCache.remove(request.getKey());
        if (lateHolder != null) {
            if (lateHolder.holderMsg != null) {
                handler.removeMessages(lateHolder.holderMsg.what, lateHolder);
            }
            // The re-entered sendRequest finds the response and consumes it, so no expiry task is
            // posted for it.
            sendRequest(lateHolder.request, lateHolder.callback);
            return;
        }

        //添加过期逻辑
        Handler handler = this.handler;

        // The expiry task captures this request, so it only clears entries under the same key.
        Runnable task = () -> expireResponse(request);

        handler.postDelayed(task, PrefetchConfig.getInstance().getExpireTime());
        // Recorded after posting so that the hit path in sendRequest can cancel the task when it
        // consumes the response.
        timeoutTasks.put(request.getKey(), task);
    }

    /**
     * Clears the request only while its response is still unconsumed; once a caller has taken it,
     * the task does nothing.
     */
    private void expireResponse(MtopRequest request) {
        if (responseCache == null) {
            return;
        }

        if (responseCache.keySet().contains(request.getKey())) {
            PrefetchLogger.logi(TAG, "run: response缓存超时了，直接删除，缓存对应的接口：" + request.getApiName());
            clearRequest(request);
        }
    }

    /**
     * Drops every cached request, response, status, holder and extra key. Queued timeout messages
     * and expiry tasks are removed, so waiting callers get no callback at all.
     */
    public void onPageDestory() {
        PrefetchLogger.logi(TAG, "onPageDestory: 清理缓存");
        if (requestCache != null) requestCache.clear();
        if (extraConfigCache != null) extraConfigCache.clear();
        if (responseCache != null) responseCache.clear();
        if (bizKeys != null) bizKeys.clear();
        if (statusCache != null) statusCache.clear();
        if (holderCache != null) holderCache.clear();

        if (handler != null) handler.removeCallbacksAndMessages(null);

        if (extraKeys != null) extraKeys.clear();

        // Each expiry entry is taken out of the map while iterating over its key set, which
        // ConcurrentHashMap's weakly consistent iterator allows.
        if (timeoutTasks != null) {
            Handler handler = new Handler(PrefetchThreadHolder.getInstance().getLooperThread().getLooper());
            Iterator<String> iterable = timeoutTasks.keySet().iterator();
            while (iterable.hasNext()) {
                String key = iterable.next();
                Runnable runnable = timeoutTasks.remove(key);
                try {
                    handler.removeCallbacks(runnable);
                } catch (Exception e) {
                }
            }
        }

        // Monitor state is reset along with the caches, so each page starts from empty.
        PrefetchMonitor.getInstance().reset();

        PrefetchLogger.logi(TAG, "onPageDestory: 清理缓存完毕");
    }

    /**
     * Expiry runnables posted by cacheResponse, keyed like the other maps.
     */
    private ConcurrentHashMap<String, Runnable> timeoutTasks;

    /**
     * Removes map entries only. Queued timeout messages and posted expiry tasks for the key are
     * left as they are.
     */
    public void clearRequest(MtopRequest request) {
        if (request == null) return;
        PrefetchLogger.logi(TAG, "clearRequest: 清理request:" + request.getApiName());
        if (requestCache != null) requestCache.remove(request.getKey());
        if (extraConfigCache != null) extraConfigCache.remove(request.getKey());
        if (statusCache != null) statusCache.remove(request.getKey());
        if (responseCache != null) responseCache.remove(request.getKey());
        if (bizKeys != null) bizKeys.remove(request.getKey());
        if (holderCache != null) holderCache.remove(request.getKey());
    }

    /**
     * Assigned once in the constructor and shared by the wait-timeout messages and the expiry
     * tasks.
     */
    private Handler handler;

    /**
     * Static, so it holds no reference to the manager and reaches it through getInstance when a
     * wait expires.
     */
    public static class TimeoutHandler extends Handler {

        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages that carry a holder are handled; holders without a callback are
            // skipped and left in the caches.
            if (msg == null || msg.obj == null) {
                return;
            }

            CNMtopBizHolder holder = (CNMtopBizHolder) msg.obj;
            if (holder.callback == null) {
                return;
            }

            PrefetchLogger.loge(TAG, "handleMessage: 业务请求超时降级");
            DowngradeInfo downgradeInfo = new DowngradeInfo();
            downgradeInfo.msg = "业务请求等待prefetch返回超时";
            // Timeouts use code 3, the same code as a comparison mismatch; only msg tells them
            // apart.
            downgradeInfo.code = 3;
            downgradeInfo.bizKey = holder.bizKey;
            holder.callback.onDowngrade(holder.request, downgradeInfo);

            //移除所有关于该请求的缓存
            PrefetchManager.getInstance().clearRequest(holder.request);

        }
    }

    public static Mtop getMtopInstance() {
        // Builds the Mtop instance with a null instance id, from the ScheduleInitializer context
        // and ttid.
        return Mtop.instance(null, ScheduleInitializer.getContext(), ScheduleInitializer.getTtid());
    }

    /**
     * 新增业务方某mtop接口额外的对比key
     */
    public void addExtraKeys(List<String> extras) {
        // Keys are appended as given, duplicates included. They apply to every comparison in this
        // manager and are cleared only by onPageDestory.
        if (extras == null) {
            return;
        }

        extraKeys.addAll(extras);
    }
}
