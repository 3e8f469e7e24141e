/*
 * Initialises TLog, routes AppLogger through a TLogLogger and logs a first message through it.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;

public class LogInitJob implements InitTask {
    @Override
    public void execute(String atom) {
        TLogInitializer.init(MilavanApplication.getInstance());
        // Set before the info call below, so that message already goes through TLog.
        AppLogger.setLogger(new TLogLogger());
        AppLogger.info("milavanLog", "cainiaolog 初始化完成");
    }
}
