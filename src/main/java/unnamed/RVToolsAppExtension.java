package unnamed;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVToolsManager;

/**
 * Registered on the app the debugging tools are bound to: when that app is left, the tools end
 * their session (only one whose handshake finished, which is when the server gave a device id).
 */
public class RVToolsAppExtension implements AppExitPoint {

    @Override
    public void onAppExit(App app) {
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        if (manager != null && manager.getBindApp() == app && manager.getContext() != null
                && manager.getContext().getDeviceId() != null) {
            manager.uninstall();
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
