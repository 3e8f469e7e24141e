/*
 * Starts the crash handler singleton and passes it whether the app runs in debug mode.
 */
package unnamed;

import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.CaiCrashHandler;

public class CrashHandlerInitJob implements InitJob {

    @Override
    public void execute(String processName) {
        CaiCrashHandler.getInstance().init(AppUtils.isDebugMode());
    }
}
