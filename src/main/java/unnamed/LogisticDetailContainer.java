/*
 * Per-context holder for the logistic detail page's state, obtained through
 * LeakMonitor.getOrCreate. It keeps a weak reference to the page's ContainerService and forwards
 * refresh, activity and data queries to it. Once that service is unset or collected, these queries
 * return null or false. cleanAllUnderContext resets the page flags and drops the JS manager but
 * keeps the container reference and autoRefreshEnabled.
 */
package unnamed;

import android.app.Activity;

import com.taobao.cainiao.dynamic_logistic.ui.view.IRecycleViewConstants;
import com.taobao.cainiao.logistic.hybrid.ILogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.service.ContainerService;
import com.taobao.cainiao.service.manager.leak.ISingleContextLeakRef;
import com.taobao.cainiao.service.manager.leak.LeakMonitor;

import java.lang.ref.WeakReference;

public class LogisticDetailContainer implements ISingleContextLeakRef {
    public static final int PAGE_TYPE_SINGLE = 1;
    public static final int PAGE_TYPE_MULTI = 2;
    public ILogisticDetailJsManager jsManager;
    public boolean autoRefreshEnabled = true;
    public boolean loaded = false;
    /**
     * Cleared to false by onRefresh, needRefreshWhenResume and cleanAllUnderContext before
     * anything else.
     */
    public Boolean needsRefresh = false;
    /**
     * Weak, so this holder does not keep the container service reachable; every forward reads it
     * afresh and copes with a collected referent.
     */
    private WeakReference<ContainerService> containerServiceRef;

    public LogisticDetailContainer() {
    }

    public static LogisticDetailContainer getInstance() {
        return LeakMonitor.getOrCreate(LogisticDetailContainer.class);
    }

    private ContainerService getContainerService() {
        return containerServiceRef != null ? containerServiceRef.get() : null;
    }

    public void onRefresh() {
        // The flag is cleared even when no container is attached, so a pending refresh is dropped
        // rather than deferred.
        needsRefresh = false;
        ContainerService containerService = getContainerService();
        if (containerService != null) {
            containerService.onRefresh();
        }
    }

    public void needRefreshWhenResume() {
        needsRefresh = false;
        ContainerService containerService = getContainerService();
        if (containerService != null) {
            containerService.needRefreshWhenResume();
        }
    }

    public void setContainerService(ContainerService containerService) {
        // Each call replaces the previous reference; passing null stores a reference whose get
        // returns null, so the forwards then act as if nothing were set.
        containerServiceRef = new WeakReference<>(containerService);
    }

    /** The loaded and autoRefreshEnabled fields, read and set as properties. */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefreshEnabled;
    }

    public void setAutoRefreshEnabled(boolean autoRefreshEnabled) {
        this.autoRefreshEnabled = autoRefreshEnabled;
    }

    public Activity getActivity() {
        ContainerService containerService = getContainerService();
        if (containerService != null) {
            return containerService.getActivity();
        }
        return null;
    }

    public LogisticMtopUIPageProtocolModel getCurrentData() {
        ContainerService containerService = getContainerService();
        if (containerService != null) {
            return containerService.getCurrentData();
        }
        return null;
    }

    public IRecycleViewConstants getIRecycleViewConstants() {
        ContainerService containerService = getContainerService();
        if (containerService != null) {
            return containerService.getIRecycleViewConstants();
        }
        return null;
    }

    public boolean isShowMapBottom() {
        ContainerService containerService = getContainerService();
        if (containerService != null) {
            return containerService.isShowMapBottom();
        }
        return false;
    }

    @Override
    public void cleanAllUnderContext() {
        loaded = false;
        needsRefresh = false;
        jsManager = null;
    }
}
