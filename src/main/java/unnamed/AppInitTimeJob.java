/*
 * An init job that, when run, stores false under the is_app_init_time key in shared preferences
 * storage.
 */
package unnamed;

import com.milavan.wireless.utils.SharedPreUtils;

/**
 *
 * 记录app初始化参数
 *
 */
public class AppInitTimeJob implements InitJob {
    private static final String TAG = AppInitTimeJob.class.getName();

    @Override
    public void run(String jobName) {

        SharedPreUtils.getInstance().saveStorage("is_app_init_time", false);

    }
}
