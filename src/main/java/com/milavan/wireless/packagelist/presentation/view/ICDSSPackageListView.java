/*
 * Defines the calls a presenter makes on a package list screen. Pages of packages arrive through
 * swapData with a first-page flag, and list-end, error, refresh and empty states are set through
 * separate calls. Unlike IPackageListView, it adds showPackageExtraInfo for a list of extra info
 * items and has no login or cache hooks.
 */
package com.milavan.wireless.packagelist.presentation.view;

import com.milavan.wireless.mtop.business.response.data.PackageExtraInfoItem;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.List;

public interface ICDSSPackageListView {
    void notifyList();

    void updateMarketActivity(String activityTitle, String activityImageUrl);

    void showPackageExtraInfo(List<PackageExtraInfoItem> packageExtraInfoItemList);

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
}
