/*
 * Init task that configures the uploader library. It sets the application context and hands over
 * the app keys for the online, pre and test stages with indexes 0, 1 and 2. It then passes a
 * default config built from an environment, a logger with TLog turned off, and an
 * UploaderListener.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.brinoro.export.UploaderGlobal;

public class UploaderInitializer implements InitTask {

    @Override
    public void run(String processName) {

        UploaderGlobal.setContext(MilavanApplication.getInstance());
        // Indexes 0, 1 and 2 go with the ONLINE, PRE and TEST keys in that order.
        UploaderGlobal.a(0, AppUtils.getAppkey(Stage.ONLINE));
        UploaderGlobal.a(1, AppUtils.getAppkey(Stage.PRE));
        UploaderGlobal.a(2, AppUtils.getAppkey(Stage.TEST));

        DefaultUploaderEnvironment environment = new DefaultUploaderEnvironment(MilavanApplication.getInstance());
        DefaultUploaderLog logger = new DefaultUploaderLog();
        // TLog output is switched off before the logger goes into the config.
        logger.setEnableTLog(false);
        DefaultUploaderConfig config = new DefaultUploaderConfig(MilavanApplication.getInstance(), environment, logger, new UploaderListener());
        UploaderGlobal.a(config);
    }
}
