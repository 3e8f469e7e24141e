/*
 * Per-context forwarder of page-load timing marks to StarUpMonitorService, obtained through
 * LeakMonitor.getOrCreate. Its methods are named for successive stages of a page load: create,
 * request start, request callback, JS call and callback, and drawing finished. Each one does
 * nothing when no monitor service exists. cleanAllUnderContext asks the service to discard its
 * lifecycle data.
 */
package unnamed;

import com.taobao.cainiao.service.StarUpMonitorService;
import com.taobao.cainiao.service.manager.leak.ISingleContextLeakRef;
import com.taobao.cainiao.service.manager.leak.LeakMonitor;

import java.util.HashMap;

public class PageTimingReporter implements ISingleContextLeakRef {
    /**
     * Looked up once when the instance is built and never reassigned, so this instance does not
     * see a service registered later.
     */
    private StarUpMonitorService monitorService = (StarUpMonitorService) ApplicationServiceManager.getInstance().findServiceByInterface(StarUpMonitorService.class.getName()
    );

    public static PageTimingReporter getInstance() {
        return LeakMonitor.getOrCreate(PageTimingReporter.class);
    }

    public void pageOnCreateTime() {
        if (monitorService != null) {
            monitorService.pageOnCreateTime();
        }
    }

    public void pageStarRequestTime() {
        if (monitorService != null) {
            monitorService.pageStarRequestTime();
        }
    }

    public void pageRequestCallbackTime(boolean isCache) {
        if (monitorService != null) {
            monitorService.pageRequestCallbackTime(isCache);
        }
    }

    public void pageInvokeJSTime(String seputcId) {
        if (monitorService != null) {
            monitorService.pageInvokeJSTime(seputcId);
        }
    }

    public void pageInvokeJSCallbackTime() {
        if (monitorService != null) {
            monitorService.pageInvokeJSCallbackTime();
        }
    }

    public void pageUIDrawFinishTime(boolean isRefresh, HashMap<String, String> argsMap) {
        if (monitorService != null) {
            monitorService.pageUIDrawFinishTime(isRefresh, argsMap);
        }
    }

    @Override
    public void cleanAllUnderContext() {
        if (monitorService != null) {
            monitorService.cleanDataInLifeCycle();
        }
    }
}
