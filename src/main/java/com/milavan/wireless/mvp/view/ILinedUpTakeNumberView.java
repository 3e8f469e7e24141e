package com.milavan.wireless.mvp.view;

import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mtop.business.response.data.CNStationQueueRes;
import java.util.List;

/**
 * What the presenter shows on the LinedUpTakeNumber screen.
 */
public interface ILinedUpTakeNumberView extends BaseView {

    CustomDialog getLinedUpSuccessDialog();

    void loadDataFinished();

    void onObtainStationQueueFail(boolean isError, boolean hasPre);

    void onObtainStationQueueSuccess(List<CNStationQueueRes> stations, boolean hasNext);

    void onPullRefreshComplete();

    void resetFrontNumber(long sum);

    void setListEnd(boolean isEnd);

    void showDialog(String length, long stationId);

    void showLinedUpSuccessDialog(String s, long frontNumber,long pollingeStation);

    void showScanButton(boolean state);
}
