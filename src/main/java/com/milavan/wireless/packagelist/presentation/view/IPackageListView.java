/*
 * Defines the calls a presenter makes on a package list screen. Pages arrive through swapData, and
 * list-end, error, refresh and empty states are set separately. Unlike ICDSSPackageListView, it
 * adds session hooks: onLogout, setListCached, updateList, and thirdPartyLoginState, which reports
 * per company code whether a login succeeded.
 */
package com.milavan.wireless.packagelist.presentation.view;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.List;

public interface IPackageListView {
    void notifyList();

    void updateMarketActivity(String activityTitle, String activityImageUrl);

    void swapData(List<PackageInfoDTO> data, boolean isFirstPage);

    void setListEnd(boolean listEnd);

    void reloadData();

    void setRefreshValue(boolean refreshing);

    void onPullRefreshComplete();

    void showToast(int messageId);

    void setListError(boolean showError);

    void setErrorEmptyView();

    void dataIsNull();

    void loadDataFinished();

    void setEnablePullToRefresh();

    void onLogout();

    void setListCached(boolean listCached);

    void updateList();

    void thirdPartyLoginState(String companyCode, boolean loginSuccess);

}
