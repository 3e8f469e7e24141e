package com.milavan.wireless.stationmaster;

import com.milavan.wireless.stationmaster.entity.StationMasterItemEntity;
import com.milavan.wireless.stationmaster.entity.StationViewModel;

import java.util.List;

/**
 * The station master page as its presenter updates it, on the UI thread.
 */
public interface IStationMasterView {
    void swapStationData(StationViewModel station);

    void swapMessageListData(List<StationMasterItemEntity> targetList);

    void scrollToBottom();
}
