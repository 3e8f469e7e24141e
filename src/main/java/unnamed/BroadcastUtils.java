/*
 * Reports whether any broadcast receiver matches an intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Description：广播工具类，用于校验广播可接收状态
 */

public class BroadcastUtils {

    /**
     * Queries the package manager with no flags; true when at least one receiver resolves, false
     * for a null or empty result.
     */
    public static boolean hasReceivers(Context context, Intent intent) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            return true;
        }
        return false;
    }
}
