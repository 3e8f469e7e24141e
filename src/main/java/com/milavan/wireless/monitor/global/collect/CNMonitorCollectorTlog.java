/*
 * Flattens each valid item into one text line and writes it with TLog.logi, using module and point
 * as the first two arguments. The line always holds point, success, errorCode and errorMsg, and
 * adds measures, dimensions and args only when those maps are non-empty. A null or invalid item
 * returns false, as does an exception thrown while logging.
 */
package com.milavan.wireless.monitor.global.collect;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;
import com.taobao.tao.log.TLog;

public class CNMonitorCollectorTlog extends CNMonitorCollectorProtocol {
    public static transient volatile IpChange $ipChange;
    private static String TAG = "CNMonitor-" + CNMonitorCollectorTlog.class.getSimpleName();

    @Override
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        }
    }

    @Override
    public boolean collectWithDataItem(CNMonitorDataItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("29785a26", new Object[]{this, item})).booleanValue();
        } else if (item == null || !item.checkDataValid()) {
            MilavanLog.i(TAG, "collectWithDataItem is null");
            return false;
        } else {
            MilavanLog.i(TAG, "collectWithDataItem:" + item.toString());
            // Example: point "pay", success false, errorCode "E1", errorMsg "timeout" and measures
            // {cost=12.0} give "pay; success:false; errorCode:E1; errorMsg:timeout;
            // measures:{cost=12.0}"; a null errorCode or errorMsg is appended as "null".
            StringBuilder sb = new StringBuilder();
            sb.append(item.point);
            sb.append("; success:");
            sb.append(item.success);
            sb.append("; errorCode:");
            sb.append(item.errorCode);
            sb.append("; errorMsg:");
            sb.append(item.errorMsg);
            // Empty maps are left out, so a normal event with no args ends right after errorMsg.
            if (!(item.measures == null || item.measures.size() == 0)) {
                sb.append("; measures:");
                sb.append(item.measures.toString());
            }
            if (!(item.dimensions == null || item.dimensions.size() == 0)) {
                sb.append("; dimensions:");
                sb.append(item.dimensions.toString());
            }
            if (!(item.args == null || item.args.size() == 0)) {
                sb.append("; args:");
                sb.append(item.args.toString());
            }
            // Only the logging calls are inside the try; building the string happens before it, so
            // an exception there is not turned into false.
            try {
                MilavanLog.i(TAG, "final param:" + sb.toString());
                TLog.logi(item.module, item.point, sb.toString());
                return true;
            } catch (Exception e) {
                MilavanLog.e(TAG, "collectWithDataItem catch exception is" + e.toString());
                return false;
            }
        }
    }

    /**
     * With no cases to match, every call throws InstantReloadException naming the method and its
     * hash code.
     */
    public static Object ipc$super(CNMonitorCollectorTlog collector, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/monitor/global/collect/CNMonitorCollectorTlog"));
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
        }
    }
}
