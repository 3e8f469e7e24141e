/*
 * Supports a send-by-order screen: it refreshes the courier company table, chooses a location
 * label and saves the last chosen courier code. obtainLogisticsCompanyInfo starts a query, and a
 * successful GetLogisticsCompanyListEvent is written into the shared CpcodeToCpInfoUtil. The view
 * is told only when updateData reports true. The nearby-station API and shared preferences provide
 * the label.
 */
package com.milavan.wireless.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.GetLogisticsCompanyListEvent;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendByOrderView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;

public class SendByOrderPresenter extends BasePresenter {

    private IQueryLogisticsCompanyInfo mQueryLogisticsCompanyInfo;
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil;
    private INearbyStatoinAPI mNearbyStationAPI;
    private SharedPreUtils mSharedPreUtils;
    private ISendByOrderView mSendByOrderView;

    public SendByOrderPresenter (ISendByOrderView sendByOrderView) {
        mQueryLogisticsCompanyInfo = InjectContainer.getIQueryLogisticsCompanyInfo();
        mCpcodeToCpInfoUtil = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
        mNearbyStationAPI = InjectContainer.getINearbyStatoinAPI();
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        mSendByOrderView = sendByOrderView;
    }

    public void obtainLogisticsCompanyInfo () {
        // Sends the locally held version code. The reply is handled in
        // onEvent(GetLogisticsCompanyListEvent).
        mQueryLogisticsCompanyInfo.query(mCpcodeToCpInfoUtil.getVersionCode());
    }

    public void onEvent (GetLogisticsCompanyListEvent event) {
        // Null or failed events are dropped without notifying the view.
        if (event != null && event.isSuccess()) {
            boolean result = mCpcodeToCpInfoUtil.updateData(event.getData());
            if (result && mSendByOrderView != null) {
                mSendByOrderView.onObtainLogisticsCompanyInfoSuccess();
            }
        }
    }

    public String obtainLocationInfo (Bundle argument) {
        // Label priority, lowest first: this default, the cached city name when a cached location
        // exists, then a non-empty from_extra_location bundle extra; with a cached city and the
        // extra present, the extra wins.
        String stationName = "定位失败";
        if (mNearbyStationAPI.isCachedLocation()) {
            stationName = mSharedPreUtils.getCityName();
        }
        if (argument != null) {
            String argumentStationName = argument.getString("from_extra_location");
            if (!TextUtils.isEmpty(argumentStationName)) {
                stationName = argumentStationName;
            }
        }
        return stationName;
    }

    public void saveRecentSelectedCP (String code) {
        // Overwrites any earlier saved code.
        mSharedPreUtils.setLastSelectedSendCpCode(code);
    }
}
