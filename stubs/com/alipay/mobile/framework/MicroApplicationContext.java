/* Stand-in for the mini-app kernel (a host program): its context: the services the app registers (found by interface name; the kernel's own task
 * and scheme services are there from the start) and the stack of mini apps started (no renderer shows them). */
package com.alipay.mobile.framework;

import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.service.ServiceDescription;
import com.alipay.mobile.framework.service.common.SchemeService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {

    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private final List<ActivityApplication> apps = new ArrayList<>();

    MicroApplicationContext() {
        services.put(TaskScheduleService.class.getName(), new TaskScheduleService());
        services.put(SchemeService.class.getName(), new SchemeService());
    }

    public void registerService(ServiceDescription description, Object service) {
        if (description != null && description.getInterfaceClass() != null && service != null) {
            services.put(description.getInterfaceClass(), service);
        }
    }

    /** The application's context, as the launcher holds it. */
    public android.content.Context getApplicationContext() {
        return com.alipay.mobile.quinox.utils.ContextHolder.getContext();
    }

    public Object findServiceByInterface(String interfaceName) {
        return interfaceName == null ? null : services.get(interfaceName);
    }

    public synchronized void startApp(String sourceAppId, String targetAppId, Bundle params) {
        if (targetAppId != null) {
            apps.add(new ActivityApplication(targetAppId, params));
        }
    }

    public synchronized ActivityApplication getTopApplication() {
        return apps.isEmpty() ? null : apps.get(apps.size() - 1);
    }

    public synchronized void finishApp(String appId) {
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (apps.get(i).getAppId().equals(appId)) {
                apps.remove(i);
            }
        }
    }
}
