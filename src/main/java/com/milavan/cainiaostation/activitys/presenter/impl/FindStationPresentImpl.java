/*
 * Presents station search: searchStations passes paging, keyword and the guide-data flag to
 * FindStationBusiness, and the answer arrives as a SearchStationsEvent. On success the station
 * list goes to the view. On failure a toast is shown and the network status is reported false.
 * Separate error events report the network status by request type. A single instance comes from
 * getInstance, with private constructors, and setView and destoryView swap or clear the view.
 */
package com.milavan.cainiaostation.activitys.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cainiaostation.activitys.presenter.api.IFindStationRequest;
import com.milavan.cainiaostation.activitys.view.IFindStationView;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.cainiaostation.eventbus.event.SearchStationsEvent;
import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.cainiaostation.net.request.FindStationBusiness;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;

import java.util.List;

public class FindStationPresentImpl extends BaseImpl implements IFindStationRequest {

    private IFindStationView mView;
    private FindStationBusiness findStationBusiness;
    private static FindStationPresentImpl findStationPresentImpl;

    /**
     * Only the first call's context and view are used; later screens attach themselves through
     * setView.
     */
    public static synchronized FindStationPresentImpl getInstance(Context context, IFindStationView mView) {
        if (findStationPresentImpl == null) {
            findStationPresentImpl = new FindStationPresentImpl(context, mView);
        }
        return findStationPresentImpl;
    }

    private FindStationPresentImpl() {
    }

    public void setView(IFindStationView mView) {
        this.mView = mView;
    }


    private FindStationPresentImpl(Context context, IFindStationView mView) {
        this.mView = mView;
        findStationBusiness = new FindStationBusiness(context);
    }

    @Override
    public void searchStations(int position, int pageSize, String keyword, boolean needLoadGuideData) {
        findStationBusiness.searchStations(position, pageSize, keyword, needLoadGuideData);
    }

    public void onEvent(SearchStationsEvent event) {
        if (event.isSuccess()) {
            List<MBStationDTO> stations = event.getResult();
            mView.findStationsSuccess(stations);
        } else {
            // The generic system-error string is the default. A business error with a non-empty
            // message replaces it, while a non-business failure or an empty message keeps the
            // default.
            String errorMessage = MilavanApplication.getInstance().getString(R.string.err_system_error);
            if (event.isBizError() && !TextUtils.isEmpty(event.getMessage())) {
                errorMessage = event.getMessage();
            }
            mView.showToast(errorMessage);
            mView.showNetworkStatus(false);
        }
    }

    public void onEvent(BaseErrorEvent errorEvent) {
        if (errorEvent != null) {
            // Only errors of request type 80003 report the network as down; every other error type
            // reports true.
            if (errorEvent.getErrorEvent().getRequestType() == 80003) {
                mView.showNetworkStatus(false);
            } else {
                mView.showNetworkStatus(true);
            }
        }
    }

    @Override
    public void destoryView() {
        this.mView = null;
    }

    @Override
    public BaseMTopBusiness getBusiness() {
        return this.findStationBusiness;
    }

    @Override
    protected void responseType() {

    }
}
