/*
 * Prepares the uploader. It sets the application as context, passes the app keys for ONLINE, PRE
 * and TEST under indices 0, 1 and 2, and then passes an UploaderInitializer built from the app, an
 * UploaderEnv, a config with TLog disabled and an UploaderLogger. Finally it stores
 * UploaderFactory's instance.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.brinoro.export.UploaderGlobal;

public class UploaderInitJob implements InitJob {
    private static final String TAG = UploaderInitJob.class.getSimpleName();
    private UploaderService uploader;

    @Override
    public void execute(String processName) {
        UploaderGlobal.setContext(MilavanApplication.getInstance());
        // The indices follow the same numbering AccsInitJob uses for environments: 0 online, 1
        // pre, 2 test.
        UploaderGlobal.a(0, AppUtils.getAppkey(Stage.ONLINE));
        UploaderGlobal.a(1, AppUtils.getAppkey(Stage.PRE));
        UploaderGlobal.a(2, AppUtils.getAppkey(Stage.TEST));

        UploaderEnv env = new UploaderEnv(MilavanApplication.getInstance());
        UploaderConfig config = new UploaderConfig();
        config.setEnableTLog(false);
        UploaderGlobal.a(new UploaderInitializer(MilavanApplication.getInstance(), env, config, new UploaderLogger()));

        uploader = UploaderFactory.getInstance();
    }
}
