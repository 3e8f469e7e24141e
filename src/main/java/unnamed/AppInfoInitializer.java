/*
 * Start-up job that fills GlobalConfig's mode, TTID and appKey from EnvUtils lookups on the
 * application singleton, ignoring the stage argument.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;

public class AppInfoInitializer implements InitJob {

    @Override
    public void run(String stage) {
        MilavanApplication application = MilavanApplication.getInstance();
        GlobalConfig.mode = EnvUtils.getEnvFlag(application);
        GlobalConfig.TTID = EnvUtils.getTTID(application);
        GlobalConfig.appKey = EnvUtils.saveAppKey(application);
    }
}
