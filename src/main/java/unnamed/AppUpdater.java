/*
 * Interface for an online app update check that is started from a Context.
 */
package unnamed;

import android.content.Context;

/**
 * 在线更新 抽象接口
 */

public interface AppUpdater {
    void checkUpdate(Context context);
}
