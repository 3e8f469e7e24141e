/*
 * Lets a business request reuse the response of an earlier prefetch of the same request, matched
 * by the request's key. Callers first register a request with cacheRequest or cacheBusiness, which
 * marks it pending. The prefetch response later reaches handleCache. The business call goes
 * through sendRequest, which compares the two requests and then returns the stored response, parks
 * the caller until the response arrives, or downgrades. All maps share the request key, and one
 * handler thread runs both the wait timeout for parked callers and the expiry of stored responses;
 * destroying any activity wipes this state.
 */
package com.milavan.wireless.cnprefetch.task.mtop.external;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cnprefetch.TScheduleInitialize;
import com.milavan.wireless.cnprefetch.TScheduleThreadManager;
import com.milavan.wireless.cnprefetch.debug.LogCenter;
import com.milavan.wireless.cnprefetch.monitor.PrefetchPerformance;
import com.milavan.wireless.cnprefetch.task.mtop.CNMtopBizHolder;
import com.milavan.wireless.cnprefetch.task.mtop.TSMtopComparator;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.DowngradeMsg;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.IPrefetchCallback;
import com.milavan.wireless.cnprefetch.utils.SwitchConfigCenter;
import com.milavan.wireless.cnprefetch.utils.TimeConfigCenter;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopPrefetch;

/**
 * Mtop预加载入口管理类
 *
 */
public class MtopPrefetchManager {
    public static final String TAG = "CNTS.PrefetchManager";

    //待加载
    public static final int STATUS_PENDING = 1;
    //加载完毕
    public static final int STATUS_FETCHED = 2;

    /**
     * Created lazily by getInstance and never reset, so destroyInstance only empties the maps of
     * this one object.
     */
    private static MtopPrefetchManager instance;
    /**
     * 要预加载的Request缓存
     */
    private ConcurrentHashMap<String, MtopRequest> requestCache;
    /**
     * 预加载网络返回
     */
    private ConcurrentHashMap<String, MtopResponse> responseCache;
    /**
     * businessKey与预加载对应
     */
    private ConcurrentHashMap<String, String> bizKeyCache;
    /**
     * 请求状态
     */
    private ConcurrentHashMap<String, Integer> requestStatus;

    /**
     * 业务请求在预加载中没有命中的缓存
     */
    private ConcurrentHashMap<String, CNMtopBizHolder> holderCache;

    /**
     * Bound to the looper of the shared schedule handler thread, so parked-caller timeouts and
     * response expiry tasks run there rather than on the caller's thread.
     */
    private Handler timeoutHandler;

    /**
     * 清理超时任务
     */
    private ConcurrentHashMap<String, Runnable> timeoutTasks;

    /**
     * 参数检查免除的keys
     */
    private CopyOnWriteArrayList<String> ignoreKeys;

    /**
     * Registers the lifecycle hook first; the hook reads the maps only when an activity is
     * destroyed.
     */
    private MtopPrefetchManager() {
        registerActivityCallbacks(TScheduleInitialize.getContext());
        requestCache = new ConcurrentHashMap<>();
        responseCache = new ConcurrentHashMap<>();
        bizKeyCache = new ConcurrentHashMap<>();
        requestStatus = new ConcurrentHashMap<>();
        holderCache = new ConcurrentHashMap<>();
        timeoutHandler = new TimeoutHandler(TScheduleThreadManager.getInstance().getHandlerThread().getLooper());
        timeoutTasks = new ConcurrentHashMap<>();
        ignoreKeys = new CopyOnWriteArrayList<>();
    }

    /**
     * The second null test under the class lock keeps two racing threads from each building a
     * manager, and so from registering a lifecycle callback twice.
     */
    public static MtopPrefetchManager getInstance() {
        if (instance == null) {
            synchronized (MtopPrefetchManager.class) {
                if (instance == null) {
                    instance = new MtopPrefetchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Held weakly so the manager does not keep the context alive; it is only read for the null
     * check below.
     */
    private WeakReference<Context> mContextRef;

    /**
     * The callback clears the whole manager when any activity is destroyed, not only the one that
     * started the prefetch. Nothing is registered when the context is null or its application
     * context is not an Application, and each call adds one more callback.
     */
    public void registerActivityCallbacks(Context context) {
        mContextRef = new WeakReference<>(context);
        if (mContextRef.get() == null) {
            return;
        }
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleCallbackAdapter() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    MtopPrefetchManager.destroyInstance(MtopPrefetchManager.this);
                }
            });
        }
    }

    //页面销毁时，清理一下缓存
    public static void destroyInstance(MtopPrefetchManager manager) {
        // Empties the manager's caches and cancels its posted tasks; the singleton itself stays in
        // place.
        manager.onPageDestory();
    }

    /**
     * 外部使用时，调用这一方法进行request缓存
     *
     * @param request 业务请求中的request
     */
    public void cacheRequest(MtopRequest request, String bizKey) {
        // A rejected request leaves every map untouched.
        if (request == null
                || TextUtils.isEmpty(request.getApiName())) {
            LogCenter.loge(TAG, "handlePrefetchRequest: 请求内容异常");
            return;
        }
        // All three maps use request.getKey(). Caching the same key again overwrites request and
        // bizKey and resets the status to pending, so a response already stored for it is not
        // handed out until handleCache marks it fetched again.
        requestCache.put(request.getKey(), request);
        bizKeyCache.put(request.getKey(), bizKey);
        requestStatus.put(request.getKey(), STATUS_PENDING);
    }

    /**
     * 外部使用时，调用这一方法进行request缓存
     *
     * @param business 业务请求中的business
     */
    public void cacheBusiness(MtopBusiness business, String bizKey) {
        // Applies the same checks before reading business.request, so a null business or request
        // is skipped instead of throwing.
        if (business != null
                && business.request != null
                && !TextUtils.isEmpty(business.request.getApiName())) {
            cacheRequest(business.request, bizKey);
        }
    }

    /**
     * 外部直接使用预加载
     * <p>
     * 如果prefetch没有命中的话，比如说是由于开关或者缓存原因造成的返回，都会降级直接请求
     */
    public void prefetchData(IMTOPDataObject prefetchData, @NonNull IPrefetchCallback callback) {
        // Same as prefetchWithHeaders with no headers.
        prefetchWithHeaders(prefetchData, null, callback);
    }

    /**
     * 带header的prefetch方法
     *
     * @param headers      需要带的headers
     */
    public void prefetchWithHeaders(IMTOPDataObject prefetchData, Map<String, String> headers, @NonNull IPrefetchCallback callback) {
        // Builds the business from the data object on the shared Mtop instance with its configured
        // ttid; headers are attached only when the map is non-empty.
        Mtop mtopInstance = getMtopInstance();
        MtopBusiness business = MtopBusiness.build(mtopInstance, prefetchData, mtopInstance.getMtopConfig().ttid);
        if (headers != null && headers.size() > 0) {
            business.headers(headers);
        }
        sendBusiness(business, callback);
    }


    /**
     * 利用业务中的business进行预加载
     *
     * @param business 在Prefetch中，我们只会使用其中的request
     * @param callback 预加载回调
     */
    public void sendBusiness(@NonNull MtopBusiness business, @NonNull IPrefetchCallback callback) {
        // A null callback is only logged, because there is nothing to report to. A null business
        // is reported through onPrefetch with an error response and an empty bizKey, not through
        // onDowngrade.
        if (callback == null) {
            LogCenter.loge(TAG, "sendRequest: 回调为空");
            return;
        }
        if (business == null) {
            callback.onPrefetch(new MtopResponse("PREFETCH_REQUEST_NULL_ERROR", "预加载请求体为空"), "");
            return;
        }
        sendRequest(business.request, callback);
    }

    /**
     * 利用request行预加载
     *
     * @param request  业务请求中的request
     * @param callback 预加载接口回调
     */
    public void sendRequest(@NonNull MtopBusiness business, @NonNull IPrefetchCallback callback) {
        // Only forwards to sendBusiness, which passes business.request on to the MtopRequest
        // overload.
        sendBusiness(business, callback);
    }

    /**
     * Whether a prefetch was made for this request (same key) and is still kept.
     */
    public boolean isPrefetched(MtopRequest request) {
        // Stays true until the key leaves requestCache through a hit, a missing status, a parked
        // caller's timeout, expiry or page destroy. A comparison mismatch keeps the entry.
        return request != null && requestCache.containsKey(request.getKey());
    }

    /**
     * Synchronized together with handleCache, so a caller checking the status and a response
     * arriving cannot interleave. Either the caller sees FETCHED, or handleCache finds the
     * caller's holder.
     */
    public synchronized void sendRequest(@NonNull MtopRequest request, @NonNull IPrefetchCallback callback) {
        if (callback == null) {
            LogCenter.loge(TAG, "sendRequest: 回调为空");
            return;
        }
        if (request == null) {
            return;
        }
        // Downgrade code 1: no API name, or nothing was registered under this key.
        if (TextUtils.isEmpty(request.getApiName())
                || !requestCache.keySet().contains(request.getKey())) {
            LogCenter.loge(TAG, "sendRequest: no cache request:" + request.getKey());
            DowngradeMsg msg = new DowngradeMsg();
            msg.msg = "没有request的预加载缓存或request为空";
            msg.code = 1;
            callback.onDowngrade(request, msg);
            return;
        }
        // Downgrade code 2: the prefetch switch is off. The registered request, status and bizKey
        // stay cached.
        if (!SwitchConfigCenter.getInstance().isMtopPrefetchOpen()) {
            DowngradeMsg msg = new DowngradeMsg();
            msg.msg = "mtop prefetch开关未打开";
            msg.code = 2;
            callback.onDowngrade(request, msg);
            return;
        }
        LogCenter.logd(TAG, "sendRequest: start ");
        MtopRequest requestCopy = requestCache.get(request.getKey());
        LogCenter.logd(TAG, "sendRequest: has cache:" + JSON.toJSONString(requestCopy));
        //对比业务请求request
        MtopPrefetch.CompareResult compareResult = new MtopPrefetch.CompareResult();
        try {
            compareResult = new TSMtopComparator().compare(request, requestCopy, ignoreKeys);
        } catch (Exception e) {
            LogCenter.loge(TAG, "sendRequest error: " + e.getMessage());
        }
        if (compareResult.isSame()) {
            LogCenter.logi(TAG, "sendRequest:compare is same ");
            // A request without a status is dropped from requestCache and its bizKey is handed to
            // the downgrade (code 3).
            Integer status = requestStatus.get(requestCopy.getKey());
            if (status == null) {
                LogCenter.loge(TAG, "sendRequest:have not request status ");
                requestCache.remove(requestCopy.getKey());
                DowngradeMsg msg = new DowngradeMsg();
                msg.msg = "没有对应request的请求状态";
                msg.code = 3;
                msg.bizKey = bizKeyCache.remove(request.getKey());
                callback.onDowngrade(request, msg);
                return;
            }
            // Needs both a FETCHED status and a stored response. The key is then removed from
            // every map and its expiry task cancelled, so each prefetched response is handed out
            // at most once.
            if (status == STATUS_FETCHED && responseCache.keySet().contains(requestCopy.getKey())) {
                LogCenter.logi(TAG, "sendRequest:prefetch data is hit ");
                MtopResponse mtopResponse = responseCache.remove(requestCopy.getKey());
                String bizKey = bizKeyCache.remove(requestCopy.getKey());
                requestCache.remove(requestCopy.getKey());
                requestStatus.remove(requestCopy.getKey());
                holderCache.remove(requestCopy.getKey());
                Handler handler = timeoutHandler;
                if (timeoutTasks.keySet().contains(requestCopy.getKey())) {
                    Runnable timeoutTask = timeoutTasks.remove(requestCopy.getKey());
                    if (timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                }
                callback.onPrefetch(mtopResponse, bizKey);
            } else {
                // The response has not arrived yet. The caller is parked in holderCache under its
                // key, and a message carrying the holder is posted that TimeoutHandler turns into
                // a downgrade after getBizWaitTimeout. A second caller for the same key replaces
                // the holder, while the first caller's message stays posted.
                LogCenter.loge(TAG, "sendRequest:prefetch has request but not return，status:" + status);
                //利用holder进行业务request的保存
                CNMtopBizHolder holderData = new CNMtopBizHolder();
                holderData.request = request;
                holderData.callback = callback;
                holderCache.put(request.getKey(), holderData);
                Message message = timeoutHandler.obtainMessage();
                // The current time truncated to int tags this message, and handleCache passes that
                // tag to removeMessages to cancel it.
                message.what = (int) (System.currentTimeMillis());
                message.obj = holderData;
                holderData.holderMsg = message;
                // The bizKey moves out of bizKeyCache into the holder, so later delivery or
                // downgrade still carries it.
                holderData.bizKey = bizKeyCache.remove(request.getKey());
                timeoutHandler.sendMessageDelayed(message, TimeConfigCenter.getInstance().getBizWaitTimeout());
            }
        } else {
            // Downgrade code 3 with the differing data in the message. The request and status stay
            // cached, and only the bizKey is taken.
            LogCenter.loge(TAG, "sendRequest:compare is not same,pass content::" + JSON.toJSONString(compareResult));
            DowngradeMsg msg = new DowngradeMsg();
            msg.msg = "参数比照不一致：" + (compareResult != null && compareResult.getData() != null ? compareResult.getData().toString() : "");
            msg.code = 3;
            msg.bizKey = bizKeyCache.remove(request.getKey());
            callback.onDowngrade(request, msg);
        }
    }

    /**
     * prefetch缓存
     *
     * @param response prefetch的response
     */
    public synchronized void handleCache(MtopResponse response) {
        // The response is matched through getFullKey(), so it is found only when that value equals
        // the key cacheRequest stored.
        if (response == null
                || TextUtils.isEmpty(response.getApi())) {
            LogCenter.loge(TAG, "handleCache: response 数据为空");
            return;
        }
        LogCenter.logi(TAG, "handleCache:save response:" + response.getApi());
        String apiName = response.getApi();
        // A response for an unregistered key is discarded, along with any leftover status and
        // bizKey.
        if (!requestCache.keySet().contains(response.getFullKey())) {
            LogCenter.loge(TAG, "handleCache:  no request cache::" + apiName);
            requestStatus.remove(response.getFullKey());
            bizKeyCache.remove(response.getFullKey());
            return;
        }
        MtopRequest requestCopy = requestCache.get(response.getFullKey());
        if (requestCopy == null) {
            LogCenter.loge(TAG, "handleCache:  getRequest by apiname is null::" + apiName);
            return;
        }
        // A registered request with no status is dropped completely and its response discarded.
        if (!requestStatus.keySet().contains(requestCopy.getKey())) {
            requestCache.remove(requestCopy.getKey());
            bizKeyCache.remove(requestCopy.getKey());
            LogCenter.loge(TAG, "handleCache:  no request prefetch status cache::" + apiName);
            return;
        }

        //从正确的请求体中获取request
        if (holderCache.keySet().contains(requestCopy.getKey())) {
            LogCenter.logi(TAG, "handleCache: 命中holder中有该请求");
            CNMtopBizHolder holderData = holderCache.remove(requestCopy.getKey());
            if (holderData != null && holderData.callback != null) {
                MtopPrefetch.CompareResult compareResult = new MtopPrefetch.CompareResult();
                try {
                    compareResult = new TSMtopComparator().compare(requestCopy, holderData.request,ignoreKeys);
                } catch (Exception e) {
                    LogCenter.loge(TAG, "sendRequest error: " + e.getMessage());
                }
                //存在业务请求和response参数相同的情况，直接回调返回数据
                if (compareResult.isSame()) {
                    if (holderData.holderMsg != null) {
                        LogCenter.loge(TAG, "handleCache: 删除该超时任务");
                        timeoutHandler.removeMessages(holderData.holderMsg.what);
                    }
                    LogCenter.logi(TAG, "handleCache: holder直接返回");
                    bizKeyCache.remove(requestCopy.getKey());
                    String bizKey = holderData.bizKey;
                    holderData.callback.onPrefetch(response, bizKey);
                    requestCache.remove(requestCopy.getKey());
                    requestStatus.remove(requestCopy.getKey());
                    return;
                }
            } else {
                LogCenter.loge(TAG, "handlePrefetchCache: holder or holders callback is null ");
            }
        }
        // Otherwise the response is stored and marked FETCHED, and an expiry task is posted after
        // getResponseCacheTimeout. The task is kept in timeoutTasks so a hit in sendRequest can
        // cancel it.
        responseCache.put(requestCopy.getKey(), response);
        requestStatus.put(requestCopy.getKey(), STATUS_FETCHED);
        LogCenter.logi(TAG, "handleCache:save response finish");
        Handler handler = timeoutHandler;
        Runnable task = () -> onCacheTimeout(requestCopy);
        handler.postDelayed(task, TimeConfigCenter.getInstance().getResponseCacheTimeout());
        timeoutTasks.put(requestCopy.getKey(), task);
    }

    /**
     * Does nothing when a hit has already taken the response; otherwise drops every cache entry
     * for the request.
     */
    private void onCacheTimeout(MtopRequest request) {
        if (responseCache == null) {
            return;
        }
        if (responseCache.keySet().contains(request.getKey())) {
            LogCenter.logi(TAG, "run: response缓存超时了，直接删除，缓存对应的接口：" + request.getApiName());
            clearRequest(request);
        }
    }

    /**
     * 清理数据
     */
    private void onPageDestory() {
        // Also clears ignoreKeys, so keys given to addIgnoreKeys must be added again after each
        // activity destroy.
        LogCenter.logi(TAG, "onPageDestory: 清理缓存");
        if (requestCache != null) {
            requestCache.clear();
        }
        if (responseCache != null) {
            responseCache.clear();
        }
        if (bizKeyCache != null) {
            bizKeyCache.clear();
        }
        if (requestStatus != null) {
            requestStatus.clear();
        }
        if (holderCache != null) {
            holderCache.clear();
        }
        if (timeoutHandler != null) {
            // Passing null drops every posted timeout message and expiry task. The loop below then
            // only empties timeoutTasks.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (ignoreKeys != null) {
            ignoreKeys.clear();
        }
        if (timeoutTasks != null) {
            Handler handler = timeoutHandler;
            Iterator<String> iterator = timeoutTasks.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Runnable task = timeoutTasks.remove(key);
                try {
                    handler.removeCallbacks(task);
                } catch (Exception e) {
                }
            }
        }
        PrefetchPerformance.getInstance().clear();
        LogCenter.logi(TAG, "onPageDestory: 清理缓存完毕");
    }

    /**
     * 清除对应mtopRequest的request和response缓存
     */
    public void clearRequest(MtopRequest request) {
        // Clears five maps but not timeoutTasks. A still-posted expiry task later finds no
        // response and does nothing.
        if (request == null) {
            return;
        }
        LogCenter.logi(TAG, "clearRequest: 清理request:" + request.getApiName());
        if (requestCache != null) {
            requestCache.remove(request.getKey());
        }
        if (requestStatus != null) {
            requestStatus.remove(request.getKey());
        }
        if (responseCache != null) {
            responseCache.remove(request.getKey());
        }
        if (bizKeyCache != null) {
            bizKeyCache.remove(request.getKey());
        }
        if (holderCache != null) {
            holderCache.remove(request.getKey());
        }
    }

    /**
     * 业务请求等待预加载超时后的降级处理
     */
    public static class TimeoutHandler extends Handler {

        /**
         * Static, so it reaches the manager through getInstance rather than holding a reference to
         * it.
         */
        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages without a holder are ignored, and so are holders without a callback.
            if (msg == null || msg.obj == null) {
                return;
            }
            CNMtopBizHolder holderData = (CNMtopBizHolder) msg.obj;
            if (holderData.callback == null) {
                return;
            }
            LogCenter.loge(TAG, "handleMessage: 业务请求超时降级");
            DowngradeMsg errMsg = new DowngradeMsg();
            errMsg.msg = "业务请求等待prefetch返回超时";
            errMsg.code = 3;
            errMsg.bizKey = holderData.bizKey;
            // After the code 3 downgrade, every cache for the request is dropped, so a prefetch
            // response arriving later is discarded by handleCache.
            holderData.callback.onDowngrade(holderData.request, errMsg);
            MtopPrefetchManager.getInstance().clearRequest(holderData.request);
        }
    }

    public static Mtop getMtopInstance() {
        // Uses the default instance id with the schedule context and ttid, the same instance
        // prefetchWithHeaders builds on.
        return Mtop.instance(null, TScheduleInitialize.getContext(), TScheduleInitialize.getTtid());
    }

    /**
     * 对比缓存数据的时候，需要免除的keys
     */
    public void addIgnoreKeys(List<String> ignoreKeys) {
        // Keys accumulate, duplicates included, and are passed to every request comparison until
        // the next page destroy clears them.
        if (ignoreKeys == null) {
            return;
        }
        this.ignoreKeys.addAll(ignoreKeys);
    }
}
