/*
 * Runs a queue of resource downloads one at a time on a dedicated HandlerThread and ends itself
 * when the queue drains. Callers add items with addItem, may set a SessionCallback, then call
 * startSession, which starts the thread, subscribes to network changes and posts
 * EVENT_SESSION_STARTED. From then on every state change (task results, network arrival, policy
 * changes, completion) goes as a message through SessionHandler, so tryDownloadNext and
 * onTaskFinished2 run on that one thread. A task may start only when a network is present, its
 * resource type is permitted by the image and video switches, and a WIFI-only item is not on a
 * mobile connection. Retryable results keep the task at the head of the pending list for another
 * round; other results remove it and count failures, and endSession reports the total and failed
 * counts once.
 */
package com.alimm.xadsdk.business.splashad.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.alimm.xadsdk.base.connectivity.NetworkStateObserver;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.api.RequestQueue;
import com.taobao.downloader.api.c;
import com.taobao.downloader.inner.IRetryPolicy;

import java.util.LinkedList;
import java.util.List;

public class RsDownloadSession implements NetworkStateObserver.NetworkChangeListener,
        RsDownloadTask.OnDownloadFinishedListener {

    private static final String TAG = "RsDownloadSession";

    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final int DEFAULT_READ_TIMEOUT = 10000;

    private static final int EVENT_SESSION_STARTED = 0;
    private static final int EVENT_TASK_FINISHED = 1;
    private static final int EVENT_DOWNLOAD_ALLOWED = 2;
    private static final int EVENT_RETRY_TASK = 3;
    private static final int EVENT_NETWORK_AVAILABLE = 4;
    private static final int EVENT_ALL_TASKS_COMPLETED = 5;

    /**
     * Guards pendingTasks and currentTask, which are touched both on the handler thread and from
     * caller threads in addItem and setDownloadAllowed.
     */
    private final Object mLock = new Object();

    /**
     * tryDownloadNext always takes the head of this list; non-WIFI items are inserted at the front
     * and WIFI-only items appended, see addTaskToPending.
     */
    private List<RsDownloadTask> pendingTasks = new LinkedList<>();
    /**
     * Collects tasks that ended without success once no further round was allowed for them.
     */
    private List<RsDownloadTask> failedTasks = new LinkedList<>();
    /**
     * Task currently running, or null; while it is set tryDownloadNext does nothing, so at most
     * one download runs at a time.
     */
    private RsDownloadTask currentTask;

    /**
     * Volatile because setDownloadAllowed may be called from any thread while the handler thread
     * reads these in isBlockedByPolicy.
     */
    private volatile boolean imageDownloadAllowed = true;
    private volatile boolean videoDownloadAllowed = true;

    /**
     * Last type reported by onNetworkChanged; -1 means no network and blocks every start, so
     * nothing downloads until onNetworkChanged reports another value.
     */
    private int mNetworkType = -1;
    /**
     * Set true only on the handler thread when EVENT_SESSION_STARTED is handled, so network or
     * policy callbacks between startSession and that message post no events.
     */
    private volatile boolean sessionStarted = false;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Zero-based position of the next task, used only in log output.
     */
    private int mCurrentIndex;
    private int failedTaskCount;
    /**
     * Snapshot of the pending list size taken in startSession.
     */
    private int totalTaskCount;
    private long sessionStartTime;
    private SessionCallback sessionCallback;
    private String cachePath;
    private int sessionType;

    private RequestQueue requestQueue;

    /**
     * Builds the request queue over cachePath with a RetryPolicy of 3; the queue is not started
     * until startSession.
     */
    public RsDownloadSession(Context context, int type, String cachePath) {
        sessionStarted = false;
        this.cachePath = cachePath;
        this.sessionType = type;

        requestQueue = new RequestQueue(context, new c.a_2().Cp(this.cachePath)
                .hB(true).a(new RetryPolicy(3)).aSy());
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "RsDownloadSession: mCachePath = " + this.cachePath + ", "
                    + "mSessionType = " + this.sessionType);
        }
    }

    private static String getEventName(int event) {
        switch (event) {
            case EVENT_SESSION_STARTED:
                return "EVENT_SESSION_STARTED";
            case EVENT_TASK_FINISHED:
                return "EVENT_TASK_FINISHED";
            case EVENT_DOWNLOAD_ALLOWED:
                return "EVENT_DOWNLOAD_ALLOWED";
            case EVENT_ALL_TASKS_COMPLETED:
                return "EVENT_ALL_TASKS_COMPLETED";
            case EVENT_NETWORK_AVAILABLE:
                return "EVENT_NETWORK_AVAILABLE";
            default:
                return String.valueOf(event);
        }
    }

    /**
     * Does nothing if the session is already live. Otherwise it records the task total and start
     * time, starts the worker thread, subscribes to network changes and starts the request queue
     * before posting EVENT_SESSION_STARTED, so the first download attempt happens on the worker
     * thread.
     */
    public synchronized void startSession() {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "startSession: mSessionStarted = " + sessionStarted
                    + ", mSessionType = " + sessionType);
        }

        if (sessionStarted) {
            return;
        }
        totalTaskCount = pendingTasks.size();
        sessionStartTime = SystemClock.elapsedRealtime();
        mHandlerThread = new HandlerThread("RsDownloadThread-" + sessionType);
        mHandlerThread.start();
        mHandler = new SessionHandler(mHandlerThread.getLooper());

        NetworkStateObserver.getInstance().addListener(this);

        requestQueue.start();

        Message message = mHandler.obtainMessage(EVENT_SESSION_STARTED);
        mHandler.sendMessage(message);
    }

    /**
     * Tears down only a started session: it marks it stopped first so later tryDownloadNext calls
     * return early, clears pending tasks, delivers onFinished once and drops the callback, then
     * quits the worker thread, stops and drops the request queue and unsubscribes from network
     * changes.
     */
    public synchronized void endSession() {
        int pendingTaskCount = pendingTasks.size();
        long sessionTime = SystemClock.elapsedRealtime() - sessionStartTime;
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "endSession: mSessionStarted = " + sessionStarted
                    + ", mSessionType = " + sessionType + ", pendingTaskCount = "
                    + pendingTaskCount + ", sessionTime = "
                    + sessionTime + ", mFailedTaskCount = "
                    + failedTaskCount + ", mTotalTaskCount = " + totalTaskCount);
        }
        if (sessionStarted) {
            sessionStarted = false;
            synchronized (mLock) {
                pendingTasks.clear();
            }
            if (sessionCallback != null) {
                sessionCallback.onFinished(totalTaskCount, failedTaskCount);
                sessionCallback = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            if (requestQueue != null) {
                requestQueue.stop();
                requestQueue = null;
            }
            NetworkStateObserver.getInstance().removeListener(this);
        }
    }

    /**
     * Only items added before startSession are counted in totalTaskCount, which is captured there.
     */
    public void addItem(DownloadItem downloadItem) {
        RsDownloadTask task = new RsDownloadTask(requestQueue, downloadItem, cachePath);
        addTaskToPending(task);
    }

    /**
     * Does nothing when neither switch changes. On a live session, a running task whose type is
     * now blocked is stopped, and if at least one type is still allowed, EVENT_DOWNLOAD_ALLOWED
     * makes the worker try the head of the queue again.
     */
    public void setDownloadAllowed(boolean imageAllowed, boolean videoAllowed) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setDownloadAllowed: imageAllowed = " + imageAllowed
                    + ", mImageDownloadAllowed = " + imageDownloadAllowed + ", videoAllowed = "
                    + videoAllowed + ", mVideoDownloadAllowed = " + videoDownloadAllowed
                    + ", mSessionType = " + sessionType);
        }
        if (imageDownloadAllowed == imageAllowed && videoDownloadAllowed == videoAllowed) {
            return;
        }
        imageDownloadAllowed = imageAllowed;
        videoDownloadAllowed = videoAllowed;

        if (sessionStarted) {
            synchronized (mLock) {
                // Only the running task is stopped here; pending tasks are checked by type when
                // started.
                if (currentTask != null && isBlockedByPolicy(currentTask.getItemInfo().mRsType)) {
                    currentTask.stop();
                }
            }

            if (imageDownloadAllowed || videoDownloadAllowed) {
                mHandler.sendEmptyMessage(EVENT_DOWNLOAD_ALLOWED);
            }
        }
    }

    /**
     * Types "1" and "4" follow the image switch; every other type, null included, follows the
     * video switch.
     */
    private boolean isBlockedByPolicy(String scene) {
        return (isImageType(scene) && !imageDownloadAllowed)
                || (!isImageType(scene) && !videoDownloadAllowed);
    }

    private boolean isImageType(String scene) {
        return "1".equals(scene) || "4".equals(scene);
    }

    /**
     * Checks in order: a network is present, the type is permitted, then a WIFI-only item is not
     * on a mobile connection.
     */
    private boolean isDownloadAllowed(RsDownloadTask task) {
        if (mNetworkType == -1) {
            LogUtils.d(TAG, "downloadAllowed failed because of no internet.");
            return false;
        }

        if (isBlockedByPolicy(task.getItemInfo().mRsType)) {
            LogUtils.d(TAG, "downloadAllowed failed because the type is disallowed.");
            return false;
        }

        // Type 0 is a mobile connection.
        if (mNetworkType == 0
                && task.getItemInfo().mNetwork == Request.Network.WIFI) {
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "downloadAllowed failed because request WIFI on mobile.");
            }
            return false;
        }

        return true;
    }

    public void setSessionCallback(SessionCallback callback) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setSessionCallback: callback = " + callback);
        }
        sessionCallback = callback;
    }

    /**
     * Runs on the worker thread; marks the session live and tries the first task.
     */
    private void beginSession() {
        sessionStarted = true;
        tryDownloadNext();
    }

    /**
     * Example: adding A (any network), B (WIFI only) and C (any network) in that order gives [C,
     * A, B], so non-WIFI items run first, newest first. Also makes this session the task's finish
     * listener.
     */
    private void addTaskToPending(RsDownloadTask task) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "addTaskToPending: task = " + task);
        }
        synchronized (mLock) {
            task.setListener(this);
            if (task.getItemInfo().mNetwork == Request.Network.WIFI) {
                pendingTasks.add(task);
            } else {
                pendingTasks.add(0, task);
            }
        }
    }

    /**
     * Detaching the listener means later callbacks from this task reach only the tracker, not the
     * session.
     */
    private void removeTaskFromPending(RsDownloadTask task) {
        synchronized (mLock) {
            pendingTasks.remove(task);
            task.setListener(null);
        }
    }

    /**
     * Starts the head of the pending list when nothing is running and the session is live. If that
     * head is not allowed, nothing starts and tasks behind it are not tried; the session waits for
     * EVENT_DOWNLOAD_ALLOWED or EVENT_NETWORK_AVAILABLE. An empty list posts
     * EVENT_ALL_TASKS_COMPLETED rather than ending the session inline.
     */
    private void tryDownloadNext() {
        if (currentTask != null || !sessionStarted) {
            LogUtils.d(TAG, "Try to download failed because ongoing task:" + currentTask);
            return;
        }
        synchronized (mLock) {
            int count = pendingTasks.size();
            // Example: with 5 tasks at start and 3 still pending the index is 2 and the log shows
            // 3/5.
            mCurrentIndex = totalTaskCount - count;
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "tryDownloadRs: " + (mCurrentIndex + 1) + "/" + totalTaskCount);
            }
            if (count > 0) {
                RsDownloadTask task = pendingTasks.get(0);
                if (isDownloadAllowed(task)) {
                    currentTask = task;
                    currentTask.start();
                }
            } else {
                mHandler.sendEmptyMessage(EVENT_ALL_TASKS_COMPLETED);
            }
        }
    }

    /**
     * Runs on the worker thread for each task result. The task leaves the pending list when a
     * network is present and either the result is not retryable or it has used all its rounds; a
     * non-success result then counts as a failure. Otherwise it stays at the head and is started
     * again. Example: result 0 on round 2 keeps the task, the same result on round 5 removes it as
     * failed. With network type -1 the task is always kept and tryDownloadNext refuses to start it
     * until the network returns.
     */
    private void onTaskFinished2(int resultCode, RsDownloadTask task) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onTaskFinished(" + (mCurrentIndex + 1) + "/" + totalTaskCount
                    + "): resultCode = " + resultCode + ", task = " + task + ", mNetworkType = "
                    + mNetworkType + ", mFailedTaskCount = " + failedTaskCount);
        }
        if (mNetworkType != -1 && (!needRetry(resultCode) || task.isRoundLimitReached())) {
            removeTaskFromPending(task);
            if (resultCode != RsDownloadTask.RESULT_SUCCESS) {
                ++failedTaskCount;
                failedTasks.add(task);
            }
        }

        synchronized (mLock) {
            currentTask = null;
        }

        // The session ends once the last task is removed; otherwise the next attempt may restart
        // the same task for another round.
        if (pendingTasks.size() == 0) {
            onAllTasksCompleted();
        } else {
            tryDownloadNext();
        }
    }

    private void onAllTasksCompleted() {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onAllTasksCompleted: mTotalTaskCount = " + totalTaskCount
                    + ",mFailedTaskCount = " + failedTaskCount
                    + ", this = " + this);
        }
        endSession();
    }

    private void resumeDownloads() {
        tryDownloadNext();
    }

    private void onNetworkAvailable() {
        tryDownloadNext();
    }

    public boolean isSessionStarted() {
        return sessionStarted;
    }

    /**
     * Results 0 and -6 are retryable; 0 equals RsDownloadTask.RESULT_CANCELED.
     */
    private boolean needRetry(int errorCode) {
        return errorCode == -6 || errorCode == 0;
    }

    /**
     * Called on the observer's thread; it records the type and wakes the worker only when the
     * session is live and some network exists. Losing the network does not stop the running task
     * here.
     */
    @Override
    public void onNetworkChanged(int type) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onNetworkChanged: mNetworkType = " + mNetworkType + ", type = " + type
                    + ", mSessionStarted = " + sessionStarted + ", mSessionType = " + sessionType);
        }
        mNetworkType = type;
        if (sessionStarted && mNetworkType != -1) {
            mHandler.sendEmptyMessage(EVENT_NETWORK_AVAILABLE);
        }
    }

    /**
     * Called on the download callback's thread; posting the result to the worker keeps
     * onTaskFinished2 from running alongside the other session handlers.
     */
    @Override
    public void onDownloadTaskFinished(RsDownloadTask task, int resultCode) {
        Message message = mHandler.obtainMessage(EVENT_TASK_FINISHED);
        message.arg1 = resultCode;
        message.obj = task;
        mHandler.sendMessage(message);
    }

    public interface SessionCallback {
        void onFinished(int totalCount, int failedCount);
    }

    /**
     * Dispatches each event to its session method on the worker thread, which serialises all
     * changes to the queue state.
     */
    class SessionHandler extends Handler {
        SessionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            int event = msg.what;
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "handleMessage: event = " + getEventName(event));
            }
            switch (event) {
                case RsDownloadSession.EVENT_SESSION_STARTED:
                    beginSession();
                    break;
                case RsDownloadSession.EVENT_TASK_FINISHED:
                    onTaskFinished2(msg.arg1, (RsDownloadTask) msg.obj);
                    break;
                case RsDownloadSession.EVENT_DOWNLOAD_ALLOWED:
                    resumeDownloads();
                    break;
                case RsDownloadSession.EVENT_NETWORK_AVAILABLE:
                    onNetworkAvailable();
                    break;
                case RsDownloadSession.EVENT_ALL_TASKS_COMPLETED:
                    onAllTasksCompleted();
                    break;
                default:
                    LogUtils.d(TAG, "handleMessage should never be here: event = " + event);
            }
        }
    }

    /**
     * Supplies a retry count plus connect and read timeouts; the instance made in the constructor
     * uses 3 retries and 10000 for both timeouts.
     */
    static class RetryPolicy implements IRetryPolicy {
        private int mRetryTimes;

        RetryPolicy(int retryTimes) {
            mRetryTimes = retryTimes;
        }

        @Override
        public int getRetryCount() {
            return mRetryTimes;
        }

        @Override
        public int getConnectTimeout() {
            return DEFAULT_CONNECT_TIMEOUT;
        }

        @Override
        public int getReadTimeout() {
            return DEFAULT_READ_TIMEOUT;
        }
    }
}
