package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.response.data.GetMyTasksResponseData;

/**
 * What the presenter shows on the CourierWorking screen.
 */
public interface ICourierWorkingView extends BaseView {

    void getOrderSuccess();

    void getWorkingOrderListResult(boolean bSuccess,
      GetMyTasksResponseData responseData);

    void initDialog();

    void initPtrBirdFrameLayout();

    void notifyDataChanged();

    void setListEnd(boolean isEnd);

    void setListError(boolean isError);

    void stationDTOInfo(boolean isSuccees, StationStationDTO stationStationDTO);

    void updateWorkingList(int postion, int proxyOrderCode);
}
