/*
 * Tracks named actions in a process-wide map from a key to an ActionState of four flags, and
 * passes page click and exposure events on to MilavanStatistics. The mark methods create an entry
 * on first use of a key and then set one flag, while getActionState and isEntered only read.
 * markBuried depends on call order: it sets its flag only if markEntered already ran for that key.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionTracker {
    /**
     * No method here removes an entry, so each marked key stays in the map; the ConcurrentHashMap
     * lets putIfAbsent in the mark methods settle races between threads without a lock.
     */
    public static Map<String, ActionState> actionMap = new ConcurrentHashMap();
    /**
     * When non-null, each guarded method passes a constant string key and its arguments, with this
     * first for instance methods, to ipc$dispatch and returns the cast result instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static class ActionState {
        public static transient volatile IpChange $ipChange;
        public volatile String actionId;
        public boolean buried;
        public boolean entered;
        public boolean failed;
        public boolean started;

        public ActionState() {
            // The id is the current time in milliseconds combined by + with the user id from
            // RuntimeUtils, taken once at creation; all four flags start false, so a new state
            // reads as nothing done.
            this.actionId = System.currentTimeMillis() + RuntimeUtils.getInstance().getUserId();
            this.started = false;
            this.entered = false;
            this.buried = false;
            this.failed = false;
        }

        /**
         * True once buried or failed is set; started and entered do not count.
         */
        public boolean isBuriedOrFailed() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.buried || this.failed;
            }
            return ((Boolean) ipChange.ipc$dispatch("bdf1e659", new Object[]{this})).booleanValue();
        }
    }

    /**
     * An empty or null key, or one never marked, gets a fresh ActionState that is not stored, so
     * flags set on it are lost and each such call returns a new object with a new id; a known key
     * returns the shared instance.
     */
    public static ActionState getActionState(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ActionState) ipChange.ipc$dispatch("a4717de2", new Object[]{str});
        } else if (TextUtils.isEmpty(str)) {
            return new ActionState();
        } else {
            ActionState actionState = actionMap.get(str);
            if (actionState == null) {
                actionState = new ActionState();
            }
            return actionState;
        }
    }

    /**
     * Reads without creating an entry: an empty or unknown key gives false.
     */
    public static boolean isEntered(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f837e498", new Object[]{str})).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            ActionState actionState = actionMap.get(str);
            if (actionState == null) {
                return false;
            }
            return actionState.entered;
        }
    }

    public static void markStarted(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(str)) {
                // Checking containsKey first skips building a throwaway ActionState when the key
                // exists; if two threads race, putIfAbsent keeps the first entry and get then
                // returns that one to both.
                if (!actionMap.containsKey(str)) {
                    actionMap.putIfAbsent(str, new ActionState());
                }
                actionMap.get(str).started = true;
            }
        } else {
            ipChange.ipc$dispatch("42697dd5", new Object[]{str});
        }
    }

    public static void markEntered(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(str)) {
                if (!actionMap.containsKey(str)) {
                    actionMap.putIfAbsent(str, new ActionState());
                }
                actionMap.get(str).entered = true;
            }
        } else {
            ipChange.ipc$dispatch("8c9b1716", new Object[]{str});
        }
    }

    /**
     * Creates the entry for any non-empty key but sets buried only if the key is already entered;
     * e.g. markBuried("a") then markEntered("a") leaves buried false until markBuried("a") is
     * called again.
     */
    public static void markBuried(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(str)) {
                if (!actionMap.containsKey(str)) {
                    actionMap.putIfAbsent(str, new ActionState());
                }
                if (isEntered(str)) {
                    actionMap.get(str).buried = true;
                }
            }
        } else {
            ipChange.ipc$dispatch("d6ccb057", new Object[]{str});
        }
    }

    /**
     * Unlike markBuried, sets failed with no prior step, so isBuriedOrFailed turns true even for
     * an action never started or entered.
     */
    public static void markFailed(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(str)) {
                if (!actionMap.containsKey(str)) {
                    actionMap.putIfAbsent(str, new ActionState());
                }
                actionMap.get(str).failed = true;
            }
        } else {
            ipChange.ipc$dispatch("20fe4998", new Object[]{str});
        }
    }
    // The logistic pages' tracking calls: a click or an exposure of a control on a page, with or
    // without its arguments, sent through the logistic statistics.

    public static void ctrlClick(String pageName, String ctrlName) {
        // Calls go straight to MilavanStatistics with no key checks and no $ipChange hook.
        com.taobao.milavan.logistic.track.MilavanStatistics.ctrlClick(pageName, ctrlName);
    }

    public static void ctrlClick(String pageName, String ctrlName, Map<String, String> params) {
        com.taobao.milavan.logistic.track.MilavanStatistics.ctrlClick(pageName, ctrlName, params);
    }

    /**
     * From here on each click or exposure method only forwards its arguments unchanged to
     * ctrlClick or expose with the same argument count, so changing those two changes all of them.
     */
    public static void ctrlClickWithArgs(String pageName, String ctrlName, java.util.HashMap<String, String> params) {
        ctrlClick(pageName, ctrlName, params);
    }

    public static void trackClick(String pageName, String ctrlName, Map<String, String> params) {
        ctrlClick(pageName, ctrlName, params);
    }

    public static void trackClickWithParams(String pageName, String ctrlName, Map<String, String> params) {
        ctrlClick(pageName, ctrlName, params);
    }

    public static void expose(String pageName, String ctrlName) {
        com.taobao.milavan.logistic.track.MilavanStatistics.ctrlShow(pageName, ctrlName);
    }

    public static void expose(String pageName, String ctrlName, Map<String, String> params) {
        com.taobao.milavan.logistic.track.MilavanStatistics.ctrlShow(pageName, ctrlName, params);
    }

    public static void exposeWithArgs(String pageName, String ctrlName, java.util.HashMap<String, String> params) {
        expose(pageName, ctrlName, params);
    }

    public static void exposure(String pageName, String ctrlName) {
        expose(pageName, ctrlName);
    }

    public static void exposureWithArgs(String pageName, String ctrlName, java.util.HashMap<String, String> params) {
        expose(pageName, ctrlName, params);
    }

    public static void ctrlExpose(String pageName, String ctrlName) {
        expose(pageName, ctrlName);
    }

    public static void ctrlExpose(String pageName, String ctrlName, Map<String, String> params) {
        expose(pageName, ctrlName, params);
    }

    public static void trackExpose(String pageName, String ctrlName) {
        expose(pageName, ctrlName);
    }

    public static void trackExposeWithParams(String pageName, String ctrlName, Map<String, String> params) {
        expose(pageName, ctrlName, params);
    }

    public static void trackExposure(String pageName, String ctrlName) {
        expose(pageName, ctrlName);
    }

    public static void trackDisplay(String pageName, String ctrlName, Map<String, String> params) {
        expose(pageName, ctrlName, params);
    }
}
