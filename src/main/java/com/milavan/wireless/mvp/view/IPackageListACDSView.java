package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import java.util.List;

/**
 * What the presenter shows on the PackageListACDS screen.
 */
public interface IPackageListACDSView {

    void loadDataFinished();

    void notifyList();

    void reloadData();

    void onLogout();

    void onPullRefreshComplete();

    void setEnablePullToRefresh();

    void setListEnd(boolean isEnd);

    void setListError(boolean isError);

    void setRefreshValue(boolean status);

    void swapData(List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> waitingRecItems,
                         boolean isEnd);
}
