/*
 * Stores false under the "is_app_init_time" key in shared-preference storage each time the task
 * runs.
 */
package unnamed;

import com.milavan.wireless.utils.SharedPreUtils;

public class AppInitTimeResetTask implements InitTask {

    private static final String TAG = AppInitTimeResetTask.class.getName();

    @Override
    public void run(String processName) {
        SharedPreUtils.getInstance().saveStorage("is_app_init_time", false);
    }

}
