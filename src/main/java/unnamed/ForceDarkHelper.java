/*
 * Toggles force-dark on a view through setForceDarkAllowed, guarded by the API level. When
 * $ipChange is set, the call goes to its ipc$dispatch instead.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 处理 Android Q 强制深色模式
 */
public class ForceDarkHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * 设置视图是否允许强制深色，仅在 API 29 及以上生效
     */
    public static void setForceDark(View decor, boolean allow) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Platforms below API 29 lack setForceDarkAllowed, so the call is skipped there.
            if (Build.VERSION.SDK_INT >= 29) {
                decor.setForceDarkAllowed(allow);
            }
            return;
        }
        ipChange.ipc$dispatch("a88d57b1", new Object[]{decor, new Boolean(allow)});
    }
}
