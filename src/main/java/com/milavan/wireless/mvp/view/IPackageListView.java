/*
 * Callbacks a presenter drives on a package list screen to swap in data and mark list state. The
 * list states are error, end and cached, and the screen also handles pull-to-refresh, login,
 * logout and toasts.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.List;

public interface IPackageListView {

    void reloadData();

    void dataIsNull();

    void setErrorEmptyView();

    void updateList();

    void notifyList();

    /**
     * isCacheData tells the screen whether the list came from cache or from a fresh load.
     */
    void swapData(List<PackageInfoDTO> data, boolean isCacheData);

    void setListError(boolean value);

    void setListEnd(boolean value);

    void setListCached(boolean value);

    void setEnablePullToRefresh();

    void onPullRefreshComplete();

    void updateMarketActivity(String farSiteUrl, String farSiteText);

    void thirdPartyLoginState(String neighborPackageCode, boolean canHandle);

    /**
     * toastId is an int identifier, not message text.
     */
    void showToast(int toastId);

    void onLogout();

    void loadDataFinished();

    void setRefreshValue(boolean needWaitNet);
}
