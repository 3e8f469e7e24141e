package milavan.hotpatch.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.io.File;

/**
 * The hot patch's helpers: whether the app is a debug build and the device can take a patch,
 * file removal, and the records of each patch step (module, point, status[, message]).
 */
public class UpdateCenterUtils {

    public static boolean isApkDebugable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSupportPatch(Context context) {
        return context != null && HotPatchUtils.isDeviceSupport(context);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void commit(String module, String point, String status) {
        commit(module, point, status, null);
    }

    public static void commit(String module, String point, String status, String message) {
        if ("succeed".equals(status)) {
            AppMonitor.Alarm.commitSuccess(module, point);
        } else {
            AppMonitor.Alarm.commitFail(module, point, status, message);
        }
    }
}
