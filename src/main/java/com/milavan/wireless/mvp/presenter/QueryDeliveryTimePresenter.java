/*
 * Holds the sender and receiver area codes chosen on a delivery-time screen and asks the injected
 * IQueryDeliveryTimeAPI for couriers between them. Results reach the view only through
 * onEvent(QueryDeliveryTimeEvent), so setView must be called before such an event is delivered.
 * Both codes must be set before queryDeliveryTimeCp sends anything, the sender one by its setter
 * or by initSelectedAreaCodeFromSharedPre.
 */
package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.QueryDeliveryTimeEvent;
import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;
import com.milavan.wireless.mvp.model.IQueryDeliveryTimeAPI;
import unnamed.BasePresenter;
import com.milavan.wireless.mvp.view.IQueryDeliveryTimeView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.pojo.LatLng;

import java.util.ArrayList;

public class QueryDeliveryTimePresenter extends BasePresenter {

    private IQueryDeliveryTimeView mView;

    // 发件省市区code
    private String selectedAreaCode;
    // 收件省市区code
    private String selectedReceiverAreaCode;
    // 经纬度信息
    private LatLng latlng = new LatLng();
    // 共享访问
    private SharedPreUtils mSharedPreUtils;

    public QueryDeliveryTimePresenter() {
        super();
        // Both collaborators are fetched once here and kept for the presenter's lifetime.
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        queryDeliveryTimeAPI = InjectContainer.getIQueryDeliveryTimeAPI();
    }

    public void setView(IQueryDeliveryTimeView view) {
        mView = view;
    }

    public void initLatLng() {
        // Replaces the empty LatLng made at field initialisation with the location stored in
        // shared preferences.
        latlng = mSharedPreUtils.loadLocation();
    }

    public String getSelectedAreaCode() {
        return selectedAreaCode;
    }

    public void setSelectedAreaCode(String selectedAreaCode) {
        this.selectedAreaCode = selectedAreaCode;
    }

    public String initSelectedAreaCodeFromSharedPre() {
        // Also keeps the loaded value, so isAllSelectedAddress and queryDeliveryTimeCp see it.
        selectedAreaCode = mSharedPreUtils.getAreaCode();
        return selectedAreaCode;
    }

    public String getSelectedReceiverAreaCode() {
        return selectedReceiverAreaCode;
    }

    public void setSelectedReceiverAreaCode(String selectedReceiverAreaCode) {
        this.selectedReceiverAreaCode = selectedReceiverAreaCode;
    }

    private IQueryDeliveryTimeAPI queryDeliveryTimeAPI;

    public boolean isAllSelectedAddress(){
        // TextUtils.isEmpty treats null and "" alike, so an unset or blank code on either side
        // gives false.
        if(TextUtils.isEmpty(selectedReceiverAreaCode) || TextUtils.isEmpty(selectedAreaCode)){
            return false;
        }else{
            return true;
        }
    }

    public void queryDeliveryTimeCp(){
        long senderCode;
        long receiveCode;
        // A non-numeric code, or a null one (Long.parseLong throws NumberFormatException on null),
        // makes the method return with no request and no view callback; for example "110105"
        // parses to 110105L and is sent.
        try {
            senderCode = Long.parseLong(selectedAreaCode);
            receiveCode = Long.parseLong(selectedReceiverAreaCode);
        } catch (NumberFormatException e) {
            return;
        }
        queryDeliveryTimeAPI.obtainCPAgingList(senderCode, receiveCode);
    }

    public void onEvent(QueryDeliveryTimeEvent event) {
        // A failure event calls queryDeliveryTimeFailure with no data; a success event passes its
        // list to the view as is.
        if (event.isSuccess()) {
            ArrayList<QueryDeliveryCpDTO> data = event.getData();
            mView.queryDeliveryTimeSuccess(data);
        } else {
            mView.queryDeliveryTimeFailure();
        }
    }
}
