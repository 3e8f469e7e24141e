/*
 * Filters uploader log messages and sends them to UploaderLogUtil or directly to android.util.Log,
 * depending on tlogEnabled. Priorities are bit flags (1, 2, 4, 8, 16 for verbose through error),
 * and a level letter maps to a mask of enabled bits. With tlog on, isEnabled rereads the level
 * from UploaderLogUtil and caches its mask in priority; with it off, the last cached mask is used.
 */
package unnamed;

import android.util.Log;

import com.brinoro.export.IUploaderLog;

import java.util.HashMap;
import java.util.Map;

public class DefaultUploaderLog implements IUploaderLog {
    /**
     * Level letter to bit mask, e.g. "W" is 24 = 8|16, enabling warn and error only; "L" is 0 and
     * enables nothing.
     */
    private static Map<String, Integer> levelMap = new HashMap<String, Integer>(6);
    /**
     * Starts at 31, all five flags, and is updated only by isLevelEnabled.
     */
    private volatile int priority = 31;
    private volatile boolean tlogEnabled = true;

    static {
        levelMap.put("V", 31);
        levelMap.put("D", 30);
        levelMap.put("I", 28);
        levelMap.put("W", 24);
        levelMap.put("E", 16);
        levelMap.put("L", 0);
    }

    public DefaultUploaderLog() {
    }

    @Override
    public boolean isEnabled(int priority) {
        if (tlogEnabled) {
            return isLevelEnabled(priority);
        } else {
            // With tlog off the level is not reread, so this is the mask from the last tlog-on
            // check, or 31.
            if ((this.priority & priority) != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public int a(int priority, String tag, String msg, Throwable e) {
        int rc = 0;
        switch (priority) {
            case 1:
                if (tlogEnabled)
                    UploaderLogUtil.logv(tag, msg);
                else
                    rc = Log.v(tag, msg);
                break;
            case 2:
                if (tlogEnabled)
                    UploaderLogUtil.logd(tag, msg);
                else
                    rc = Log.d(tag, msg);
                break;
            case 4:
                if (tlogEnabled)
                    UploaderLogUtil.logi(tag, msg);
                else
                    rc = Log.i(tag, msg);
                break;
            case 8:
                if (tlogEnabled)
                    UploaderLogUtil.logw(tag, msg, e);
                else
                    rc = Log.w(tag, msg, e);
                break;
            case 16:
                if (tlogEnabled)
                    UploaderLogUtil.loge(tag, msg, e);
                else
                    rc = Log.e(tag, msg, e);
                break;
            default:
                break;
        }
        return rc;
    }
    public void setEnableTLog(boolean enable){
        tlogEnabled = enable;
    }
    private boolean isLevelEnabled(int priority) {
        String logLevel = UploaderLogUtil.getLogLevel();
        // The level must be one of the six keys; an unknown letter makes get return null, and
        // unboxing it throws NullPointerException.
        int iLevel = levelMap.get(logLevel);
        if (iLevel != this.priority) {
            this.priority = iLevel;
        }
        if ((this.priority & priority) != 0) {
            return true;
        } else {
            return false;
        }
    }
}
