/*
 * Builds an error report for a thread that used too much CPU. The constructor formats a text body
 * from the timestamp, process name and the thread's ThreadData summary, forms a key from the
 * process and thread names, and logs the body at debug level. The getters then return these stored
 * values along with a constant protocol type and error type.
 */
package com.ali.telescope.internal.plugins.battery;

import com.ali.telescope.base.report.IReportErrorBean;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.TelescopeLog;

public class CpuOverOccupyBean implements IReportErrorBean {
    static String TAG = "CpuOverOccupyBean";
    public long time;
    String processName = "";
    public String body;
    String key = "";

    public CpuOverOccupyBean(long timestamp, String processName, ThreadData thData) {
        this.time = timestamp;
        this.processName = processName;
        // thData.toString divides by totalJiffy, so a zero total throws ArithmeticException while
        // the body is being built.
        body = "timestamp:" + timestamp + "; " + "Process Name:" + processName + "\n" +
                "-------------\n" +
                thData.toString();

        // Process "app" with thread "main" gives the key "|app|main".
        key = "|" + processName + "|" + thData.threadName;
        TelescopeLog.d(TAG,new String[]{"report:",body});
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return ProtocolConstants.TYPE_CPU_OVER_OCCUPY;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getErrorType() {
        return "HA_CPU_OVER_OCCUPY";
    }

    @Override
    public Throwable getThrowable() {
        return null;
    }
}
