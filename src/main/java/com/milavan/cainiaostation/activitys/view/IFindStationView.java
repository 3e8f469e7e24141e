/*
 * Callbacks a station search screen receives: the stations found, and whether the network is
 * connected.
 */
package com.milavan.cainiaostation.activitys.view;

import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.commonsharelibrary.base.BaseView;

import java.util.List;

public interface IFindStationView extends BaseView {
    public void findStationsSuccess(List<MBStationDTO> stations);

    public void showNetworkStatus(boolean connected);
}
