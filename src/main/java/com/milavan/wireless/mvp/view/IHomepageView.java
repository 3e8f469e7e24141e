package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.PackageAssistantEntity;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.response.data.MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData;
import com.milavan.wireless.mtop.business.response.data.PackageExtraInfoItem;
import com.milavan.wireless.mvp.model.orange.StartUpBannerItem;
import java.util.List;

/**
 * What the presenter shows on the Homepage screen.
 */
public interface IHomepageView extends BaseView {

    void changeImportPackageRedDotStatus(boolean bNeedShow);

    void changeMsgBoxRedDotStatus(boolean bNeedShow);

    void initBanner(String[] images, String[] linkUrls, boolean needCheck);

    /**
     * Only the old home's presenter calls this; the new home has nothing to do on it.
     */
    default void onLoginInitSuccess() {
    }

    void onLoginStatusChanged(boolean isLogin);

    void onPullRefreshComplete();

    void onQueryHomePagePackageListFail();

    void onQueryHomePagePackageListSuccess(PackageAssistantEntity entity);

    void showActiveIcon(MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData data);

    void refreshData();

    void refreshPackageList();

    void refreshStationInfo();

    void showPackageExtraInfo(List<PackageExtraInfoItem> data);

    void showStartUpBanner(List<StartUpBannerItem> items);

    void updateStations(List<StationStationDTO> stationStationDTOList);

    void updateHomeBanner();

    void updateStationsFailed();
}
