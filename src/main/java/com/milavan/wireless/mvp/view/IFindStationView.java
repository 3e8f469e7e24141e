package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import java.util.List;

/**
 * What the presenter shows on the FindStation screen.
 */
public interface IFindStationView extends BaseView {

    void showNetworkStatus(boolean isError);

    void showFavStationsSuccess(List<StationStationDTO> dataList);
}
