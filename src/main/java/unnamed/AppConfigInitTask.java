/*
 * Reads the environment flag, TTID and app key from EnvUtils for the application instance and
 * stores them in the static AppConfig fields.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;

public class AppConfigInitTask implements InitTask {
    @Override
    public void run(String processName) {
        MilavanApplication app = MilavanApplication.getInstance();
        AppConfig.mode = EnvUtils.getEnvFlag(app);
        AppConfig.TTID = EnvUtils.getTTID(app);
        AppConfig.appKey = EnvUtils.saveAppKey(app);
    }
}
