package com.milavan.wireless.mvp.view;

import com.milavan.cainiaostation.net.domain.MBStationDTO;
import java.util.List;

/**
 * What the presenter shows on the FindStation screen.
 */
public interface IFindStationView extends BaseView {

    void showNetworkStatus(boolean isError);

    void findStationsSuccess(List<MBStationDTO> lists);
}
