/*
 * Decides from a remote JSON status list and this device's id whether the streaming and RPC speech
 * services may be used, and caches the answer in static fields shared by the whole process. Each
 * checkStatus call starts a new thread, and only one thread at a time performs the check; callers
 * that arrive meanwhile are queued and receive the same result when it ends. A result less than
 * five minutes old is reused without a request. Listeners are called on that background thread,
 * not on the caller's.
 */
package com.taobao.speech.asr;

import android.content.Context;

import com.taobao.speech.utils.DeviceId;
import com.taobao.speech.utils.HttpUtils;
import com.cyvomex.recognizer.Codecs;
import com.cyvomex.ztcodec.ZtCodec2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceStatusChecker {

    /**
     * True while one thread owns the check. It is claimed and released only with pendingListeners
     * locked.
     */
    static AtomicBoolean checking = new AtomicBoolean(false);
    static List<ServiceStatusListener> pendingListeners = new ArrayList<>();
    /**
     * Start time of the last network check. It begins at 0, so the first check always fetches;
     * MRecognizer reads it to decide when to check again.
     */
    static long lastCheckTime = 0;
    /**
     * Both flags stay false until a check completes.
     */
    static boolean streamAvailable = false;
    static boolean rpcAvailable = false;
    private static String downgradeUrl = "http://voice-status.example/go/rgn/voice/downgrade.php";

    public static void checkStatus(ServiceStatusListener paramListener, final Context context) {
        startCheck(paramListener, context);
    }

    public static long getLastCheckTime() {
        return lastCheckTime;
    }

    public static boolean isStreamAvailable() {
        return streamAvailable;
    }

    public static boolean isRpcAvailable() {
        return rpcAvailable;
    }

    private static void startCheck(final ServiceStatusListener listener, final Context context) {
        new Thread() {
            @Override
            public void run() {
                ZtCodec2.getInstance();
                boolean queued;
                synchronized (pendingListeners) {
                    // The claim and the enqueue share the lock used for flushing, so a late caller
                    // either joins the queue before it is flushed or wins the claim and runs its
                    // own check.
                    queued = !checking.compareAndSet(false, true);
                    if (queued) {
                        pendingListeners.add(listener);
                    }
                }
                if (!queued) {
                    long currTime = System.currentTimeMillis();
                    // 5分钟内不重复请求，直接返回上次结果
                    if (currTime - lastCheckTime < 300000L) {
                        listener.onStatusChanged(streamAvailable, rpcAvailable);
                        synchronized (pendingListeners) {
                            for (ServiceStatusListener l : pendingListeners) {
                                l.onStatusChanged(streamAvailable, rpcAvailable);
                            }
                            pendingListeners.clear();
                            checking.set(false);
                        }
                        return;
                    }
                    // Set before the request, so even a failed fetch holds off new requests for
                    // five minutes.
                    lastCheckTime = currTime;
                    CheckStatus status = fetchStatus();
                    byte bytes[] = DeviceId.get(context).getBytes();
                    // XOR of the device id's bytes. Java bytes are signed, so hash lies between
                    // -128 and 127; e.g. bytes 0x31 and 0x32 give 3.
                    int hash = 0;
                    for (byte n : bytes) {
                        hash ^= n;
                    }
                    // Each service also needs both codec libraries loaded. With hash 3, status 3
                    // enables the service and -3 disables it, while 1 enables it on every device
                    // and -1 disables it on every device.
                    streamAvailable = isStatusEnabled(hash, status.streamStatus) && ZtCodec2.getInstance().isLoaded() && Codecs.getInstance().isLoaded();
                    rpcAvailable = isStatusEnabled(hash, status.rpcStatus) && ZtCodec2.getInstance().isLoaded() && Codecs.getInstance().isLoaded();
                    // The caller's listener is told first, then every queued one, and only then is
                    // checking released.
                    listener.onStatusChanged(streamAvailable, rpcAvailable);
                    synchronized (pendingListeners) {
                        for (ServiceStatusListener l : pendingListeners) {
                            l.onStatusChanged(streamAvailable, rpcAvailable);
                        }
                        pendingListeners.clear();
                        checking.set(false);
                    }
                }
            }
        }.start();
    }

    // 设备标识能被状态值整除时启用；状态值为负时取反，为0时不启用
    private static boolean isStatusEnabled(int id, int statusid) {
        boolean enable = false;
        if (statusid == 0) {
            enable = false;
        } else if (id % Math.abs(statusid) == 0) {
            enable = true;
        }
        if (statusid < 0) {
            enable = !enable;
        }
        return enable;
    }

    static CheckStatus fetchStatus() {
        // Both statuses default to 1, which enables every device. A failed request or bad JSON
        // therefore leaves both services on, as long as the codecs are loaded. Entries read before
        // an exception are kept, and a later entry with the same name overwrites an earlier one.
        CheckStatus status = new CheckStatus();
        try {
            final String json = HttpUtils.get(downgradeUrl);
            JSONArray jsonArray = new JSONArray(json);
            int i = 0;
            while (i < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if ("asr-stream".equals(jsonObject.getString("service-name"))) {
                    status.streamStatus = jsonObject.getInt("service-status");
                }
                if ("asr-rpc".equals(jsonObject.getString("service-name"))) {
                    status.rpcStatus = jsonObject.getInt("service-status");
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public interface ServiceStatusListener {
        public void onStatusChanged(boolean streamAvailable, boolean rpcAvailable);
    }

    static class CheckStatus {
        public int streamStatus = 1;
        public int rpcStatus = 1;

        private CheckStatus() {
        }
    }

}
