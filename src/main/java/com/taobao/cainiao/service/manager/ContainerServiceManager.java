/*
 * A singleton that links detail-page code to the current ContainerService. It forwards refresh
 * requests and UI queries to that service, which it holds weakly. It also holds a static
 * ad-exposure flag and the list item type waiting for a refresh.
 */
package com.taobao.cainiao.service.manager;

import android.app.Activity;

import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.service.ContainerService;

import java.lang.ref.WeakReference;

public class ContainerServiceManager {

    public final static int ReloadDataTypeNow = 1;
    public final static int ReloadDataTypeWhenAppear = 2;

    public static ContainerServiceManager getInstance() {

        if (null == instance) {
            instance = new ContainerServiceManager();
        }
        return instance;
    }

    private static ContainerServiceManager instance = null;
    /**
     * Static and shared; both refresh paths set it back to false, so ads count as not yet exposed
     * after a reload.
     */
    public static Boolean hasAdsExposed = false;

    /**
     * A weak reference, so this singleton does not keep the container alive; once the container is
     * collected, the forwarding calls do nothing.
     */
    private WeakReference<ContainerService> mContainerService;
    private LogisticDetailRecycleAdapter.LogisticListItemType mNeedRefreshItemType;


    /**
     * Null when no container was ever set or when it has been garbage-collected.
     */
    private ContainerService getContainerService() {
        if (mContainerService != null) {
            return mContainerService.get();
        }
        return null;
    }

    public void onRefresh() {
        // The flag is reset before forwarding, so it happens even when no container is available.
        hasAdsExposed = false;
        ContainerService containerService = this.getContainerService();
        if (containerService != null) {
            containerService.onRefresh();
        }
    }

    public void needRefreshWhenResume() {
        hasAdsExposed = false;
        ContainerService containerService = this.getContainerService();
        if (containerService != null) {
            containerService.needRefreshWhenResume();
        }
    }

    public void setContainerService(ContainerService mContainerService) {
        // Each call replaces the previous container.
        this.mContainerService = new WeakReference<ContainerService>(mContainerService);
    }


    private ContainerServiceManager() {

    }

    public int getCommonDialogAnimStyle() {
        ContainerService containerService = this.getContainerService();
        // Falls back to 0 when no container is available.
        return containerService != null ? containerService.getCommonDialogAnimStyle() : 0;
    }

    public Activity getActivity() {
        ContainerService containerService = this.getContainerService();
        return containerService != null ? containerService.getActivity() : null;
    }

    public void setNeedRefreshItemType(LogisticDetailRecycleAdapter.LogisticListItemType mRefreshItemType) {
        // Kept until it is overwritten; this class never clears it.
        this.mNeedRefreshItemType = mRefreshItemType;
    }

    public LogisticDetailRecycleAdapter.LogisticListItemType getNeedRefreshItemType() {
        return this.mNeedRefreshItemType;
    }

}
