/*
 * Tracks timeouts by key. postTask schedules a delayed message on a handler bound to the main
 * looper and records that handler under the key. removeTask cancels the message and forgets the
 * key. isRemoved reports whether the key is no longer tracked. The static map is shared across the
 * process and every access synchronizes on it.
 */
package com.taobao.acds.utils.constants;

import android.os.Looper;

import com.taobao.acds.utils.TimeOutHandler;

import java.util.HashMap;
import java.util.Map;

public class TimeOutHandlerUtils {

    private static Map<Object, TimeOutHandler> map = new HashMap<Object, TimeOutHandler>();

    /**
     * 开始计时
     * 
     * @param key
     * @param timeout
     *            超时时间
     */
    public static void postTask(Object key, int timeout) {
        TimeOutHandler handler = new TimeOutHandler(Looper.getMainLooper(), key);
        // The timeout is in milliseconds, and message 0 is the one removeTask cancels. A second
        // postTask with the same key replaces the map entry but leaves the earlier handler's
        // message pending.
        handler.sendEmptyMessageDelayed(0, timeout);
        synchronized (map) {
            map.put(key, handler);
        }
    }

    /**
     * 当已经回调或者已经超时，则取消计时或者不能超时
     * 
     * @param key
     */
    public static void removeTask(Object key) {
        synchronized (map) {
            TimeOutHandler handler = map.remove(key);
            if (handler != null)
                handler.removeMessages(0);
        }
    }

    /**
     * 查看是否超时
     * 
     * @param key
     * @return
     */
    public static boolean isRemoved(Object key) {
        synchronized (map) {
            // Returns true when no handler is tracked for the key, whether removeTask ran or the
            // key was never posted.
            if (map.containsKey(key)) {
                return false;
            } else {
                return true;
            }
        }
    }

}
