/*
 * Collects trackable records on one dedicated HandlerThread and, on request, prunes them or
 * reports them with an error. Public add, flush and report only post messages (codes 0, 1 and 3),
 * and innerHandleMessage makes every pool change on the handler thread, so only that thread
 * touches the unsynchronized LinkedList. A flush keeps only kept items younger than the timeout
 * and raises an overflow error when too many survive. A report flushes first and then sends the
 * survivors' details with the reason. destroy stops the thread and clears the singleton, so the
 * next getInstance builds a new pool.
 */
package com.alipay.mobile.paladin.core.log.track;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.PaladinProxy;
import com.alipay.mobile.paladin.core.api.proxy.IStabilityProxy;
import com.alipay.mobile.paladin.core.log.logger.PaladinTracker;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 日志信息管理池
 */
public class PaladinTrackPool {

    // 超时清理时间
    private static final long TRACKABLE_TIMEOUT = 60 * 1000;

    /**
     * Owned by the handler thread; it is read or changed only inside innerHandleMessage and the
     * helpers it calls.
     */
    private List<AbsTrackable> mPool = new LinkedList<>();

    private static volatile PaladinTrackPool sPool;

    private Handler mHandler;

    private HandlerThread mThread;

    private PaladinTrackPool() {
        mThread = new HandlerThread("PldTrackPool");
        mThread.start();
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                innerHandleMessage(msg);
            }
        };
    }

    /**
     * Double-checked locking on the class; sPool is volatile, so a thread that sees it non-null
     * also sees the handler set in the constructor.
     */
    public static PaladinTrackPool getInstance() {
        if (null == sPool) {
            synchronized (PaladinTrackPool.class) {
                if (null == sPool) {
                    sPool = new PaladinTrackPool();
                }
            }
        }
        return sPool;
    }

    public void add(AbsTrackable item) {
        // When the pool is disabled by config, items are dropped here, while flush and report
        // still run on whatever the pool already holds.
        if (!PaladinAppConfig.getInstance().isEnableTrackPool()) {
            return;
        }
        // The handler is read once into a local because destroy can null the field from another
        // thread; after destroy these calls do nothing.
        Handler handler = mHandler;
        if (handler == null ) {
            return;
        }

        Message message = Message.obtain();
        message.what = 0;
        message.obj = item;
        handler.sendMessage(message);
    }

    public void flush(String appId) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }

        Message message = Message.obtain();
        message.what = 1;
        JSONObject data = new JSONObject();
        data.put("appId", appId);
        message.obj = data;
        handler.sendMessage(message);
    }

    public void report(String appId, String errorId, String reason) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 3;
        JSONObject data = new JSONObject();
        data.put("appId", appId);
        data.put("errorId", errorId);
        data.put("reason", reason);
        message.obj = data;
        handler.sendMessage(message);
    }

    @TargetApi(18)
    public void destroy() {
        synchronized (PaladinTrackPool.class) {
            if (mThread != null) {
                // quitSafely, which needs API 18, lets messages that are already due run before
                // the looper stops. Nulling the fields makes this instance's later add, flush and
                // report return early, and clearing sPool lets getInstance start a fresh pool.
                mThread.quitSafely();
                mThread = null;
                mHandler = null;
            }
            sPool = null;
            PaladinLogger.d("tracker pool is destoryed");
        }
    }

    /**
     * Rebuilds the pool from items that are non-null, kept, and at most TRACKABLE_TIMEOUT (60000
     * ms) old. For example, a kept item stamped 61000 ms ago is logged and dropped, while one
     * stamped 30000 ms ago survives. If iteration throws, only the items collected before the
     * failure are kept.
     */
    private void innerFlush(String appId) {
        // 清理超时的数据
        List<AbsTrackable> cleanPool = new LinkedList<>();
        Iterator<AbsTrackable> iterator = mPool.iterator();
        long currentTime = System.currentTimeMillis();
        try {
            while(iterator.hasNext()) {
                AbsTrackable item = iterator.next();
                if (item != null && item.keep) {
                    if ((currentTime - item.timestamp) <= TRACKABLE_TIMEOUT) {
                        cleanPool.add(item);
                    } else {
                        PaladinLogger.d("cleanup trackable because of timeout: " + item.toStringInfo());
                    }
                }
            }
        } catch (Exception e) {
            PaladinLogger.e("PaladinTrackPool.innerFlush.e: " + e.getMessage());
        }

        mPool.clear();
        mPool.addAll(cleanPool);
        // Overflow clears the whole pool after reporting it; with a maximum of 2 and survivors
        // named a, b and c, the error text is "a,b,c," with a trailing comma.
        if (mPool.size() > PaladinAppConfig.getInstance().getTrackablePoolMaxSize()) {
            // 数据池超过最大记录数，则发送异常
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mPool.size(); i++) {
                stringBuilder.append(mPool.get(i).name);
                stringBuilder.append(",");
            }
            PaladinLogger.e("Trackable Pool Overflow :" + stringBuilder.toString());
            PaladinTracker.error(appId, PaladinTrackerId.Error_TRACKABLE_POOL_SIZE_OVERFLOW.value(),
                                stringBuilder.toString());
            mPool.clear();
        }
    }

    private void innerReset() {
        mPool.clear();
    }

    private String translateToReportMessage(String error) {
        StringBuffer sb = new StringBuffer();
        // The format is [reason][info1info2...], with each non-null item's toStringInfo
        // concatenated without a separator.
        sb.append("[" + error + "][");
        for (AbsTrackable item: mPool) {
            if (item != null) {
                sb.append(item.toStringInfo());
            }
        }
        sb.append("]");
        return sb.toString();
    }

    private void innerHandleMessage(Message message) {
        switch (message.what) {
            case 0:
                mPool.add((AbsTrackable)message.obj);
                break;
            case 1:
                innerFlush(((JSONObject)message.obj).getString("appId"));
                break;
            case 2:
                innerReset();
                break;
            case 3:
                // 将池中保留的数据与错误原因一起上报
                String appIdReport = ((JSONObject)message.obj).getString("appId");
                String errorId = ((JSONObject)message.obj).getString("errorId");

                // Flushing first means the report lists only kept, unexpired items, and an
                // overflow here empties the pool before the message is built.
                innerFlush(appIdReport);

                String errorMessage = translateToReportMessage(((JSONObject)message.obj).getString("reason"));

                PaladinLogger.e("PldTrackPool Report Error Message: ", errorMessage);
                PaladinTracker.event(appIdReport, new Event.Error(errorMessage).setTrackId(errorId));

                // Besides the generic error event, black-screen and stuck ids are also forwarded
                // to the stability proxy with the same message.
                if (PaladinTrackerId.Error_BLACK_SCREEN.value().equals(errorId)) {
                    IStabilityProxy stabilityProxy = PaladinProxy.get(IStabilityProxy.class);
                    if (null != stabilityProxy) {
                        stabilityProxy.trackBlackScreen(appIdReport, errorMessage);
                    } else {
                        PaladinLogger.e("report black screen failed for proxy is null");
                    }
                } else if (PaladinTrackerId.Error_STUCK.value().equals(errorId)) {
                    IStabilityProxy stabilityProxy = PaladinProxy.get(IStabilityProxy.class);
                    if (null != stabilityProxy) {
                        stabilityProxy.trackStuck(appIdReport, errorMessage);
                    } else {
                        PaladinLogger.e("report stuck failed for proxy is null");
                    }
                }
                break;
            default:
        }
    }

}
