/*
 * Receives onEvent calls, one per event type, and mostly forwards each to the attached
 * IWVWebviewView. Location requests take a longer path: a CNHybirdGetLocationInfoEvent stores its
 * callback and starts locating. A successful fix caches its coordinates and asks for reverse
 * geocoding. The resulting CNAddressInfo event, or a ReverseGeoCodingErrorEvent, then answers the
 * stored callback. setView must run before any forwarding event arrives, since mView is used
 * without a null check.
 */
package com.milavan.wireless.mvp.presenter;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.BackAndRefreshEvent;
import com.milavan.wireless.eventbus.event.CNHybirdGetLocationInfoEvent;
import com.milavan.wireless.eventbus.event.CNHybirdPullToRefreshEvent;
import com.milavan.wireless.eventbus.event.CallAndSMSEvent;
import com.milavan.wireless.eventbus.event.ControlLoadingEvent;
import com.milavan.wireless.eventbus.event.GoBackEvent;
import com.milavan.commonsharelibrary.event.STHybridGoToUrlEvent;
import com.milavan.wireless.eventbus.event.HybridNavigationBarEvent;
import com.milavan.commonsharelibrary.event.STHybridJumpMapEvent;
import com.milavan.wireless.eventbus.event.LoginCancelEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.eventbus.event.ReverseGeoCodingErrorEvent;
import com.milavan.wireless.eventbus.event.ShareInvitationCodeEvent;
import com.milavan.wireless.eventbus.event.WVCameraCallBackEvent;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.location.CNSimpleLocationListener;
import com.milavan.wireless.mtop.datamodel.CNAddressInfo;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.mvp.model.IReverseGeoCodingAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IWVWebviewView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class WVWebviewPresenter extends BasePresenter {

    /**
     * Target of every forwarding handler; null until setView is called.
     */
    private IWVWebviewView mView;

    /**
     * Fetched when the presenter is built; the location handler fetches it again if this came back
     * null.
     */
    IReverseGeoCodingAPI reverseGeoCodingAPI = InjectContainer.getIReverseGeoCodingAPI();

    /**
     * Callback of the most recent location request. A newer request overwrites it, so only the
     * latest caller is answered. It is not cleared after success or error.
     */
    WVCallBackContext callback;

    /**
     * Coordinates of the last successful fix. onEvent(CNAddressInfo) sends them with the address.
     * They stay 0.0 until a fix arrives.
     */
    double longitude;
    double latitude;
    double accuracy;

    public void onEvent(LogoutEvent event) {
        mView.logoutSuccess();
    }

    public void onEvent(LoginCancelEvent event) {
        mView.loginCancel();
    }

    public void setView(IWVWebviewView view) {
        mView = view;
    }

    public void onEvent(GoBackEvent event) {
        mView.finishPage();
    }

    public void onEvent(STHybridGoToUrlEvent event) {
        mView.gotoUrlPage(event.getTitle(), event.getUrl());
    }

    public void onEvent(ShareInvitationCodeEvent event) {
        LOG.i("lottery_share", "Lottery Share Event");
        InvitationCodeShareDto dto = event.getShareDto();
        mView.share(dto);

    }

    public void onEvent(CallAndSMSEvent callAndSMSEvent) {
        mView.showDialogDial(callAndSMSEvent.phoneNumber, callAndSMSEvent.showSMS);
    }

    public void onEvent(WVCameraCallBackEvent event) {
        mView.h5CallBack(event);
    }

    /**
     * Overrides the BasePresenter handler, so login success reaches the view through this
     * presenter.
     */
    @Override
    public void onEvent(LoginSuccessEvent event) {

        mView.loginSuccess();
    }

    public void onEvent(CNHybirdGetLocationInfoEvent event) {
        if (reverseGeoCodingAPI == null) {
            reverseGeoCodingAPI = InjectContainer.getIReverseGeoCodingAPI();
        }
        // The callback is stored before locating starts, so every later result path finds it in
        // place.
        callback = event.callback;
        getLocation();

    }

    public void onEvent(CNHybirdPullToRefreshEvent event) {
        mView.pullToRefreshSwitch(event.state, event.callback);
    }

    public void onEvent(BackAndRefreshEvent event) {
        mView.backAndRefresh(event);
    }

    public void onEvent(CNAddressInfo addressInfo) {
        // An address without a district code is dropped, and the stored callback then gets no
        // reply from this handler.
        if (!TextUtils.isEmpty(addressInfo.getDistrictCode())) {
            WVResult result = new WVResult();
            JSONObject coords = new JSONObject();
            JSONObject address = new JSONObject();
            // If a put throws, the stack trace is printed and the partly filled objects are still
            // sent.
            try {
                coords.put("longitude", longitude);
                coords.put("latitude", latitude);
                coords.put("accuracy", accuracy);
                address.put("provinceCode", addressInfo.getProvinceCode());
                address.put("provinceName", addressInfo.getProvince());
                address.put("cityCode", addressInfo.getCityCode());
                address.put("cityName", addressInfo.getCity());
                address.put("districtCode", addressInfo.getDistrictCode());
                address.put("districtName", addressInfo.getDistrict());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply carries two objects, coords (longitude, latitude, accuracy) and address
            // (province, city and district codes and names).
            result.addData("coords", coords);
            result.addData("address", address);
            // The address event can arrive with no pending request, so the callback may still be
            // null here.
            if (callback != null) {
                callback.success(result);
            }
        }
    }

    public void onEvent(ControlLoadingEvent event) {
        mView.showLoading(event.loadingState);
    }

    public void onEvent(ReverseGeoCodingErrorEvent event) {

        // Same null guard as the success path, because a geocoding error may arrive before any
        // location request.
        if (callback != null) {
            callback.error();
        }

    }

    public void getLocation() {
        // Uses the application instance as context, so locating does not hold the web page's view.
        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNSimpleLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                // Reverse geocoding is requested before the fields are set. onEvent(CNAddressInfo)
                // sees this fix only if it runs after these assignments.
                reverseGeoCodingAPI.reverseGeoCoding(cnGeoLocation2D.latitude, cnGeoLocation2D.longitude);
                longitude = cnGeoLocation2D.longitude;
                latitude = cnGeoLocation2D.latitude;
                accuracy = cnGeoLocation2D.accuracy;
            }

            @Override
            public void onLocateFail(CNLocateError cnLocateError) {
                // A failed fix goes straight to the callback as an error, and no geocoding is
                // attempted.
                callback.error();
            }
        });
    }

    public void onEvent(STHybridJumpMapEvent event) {
        mView.jumpMap(event.getLatitude(), event.getLongitude());
    }

    public void onEvent(HybridNavigationBarEvent event) {
        // Passes the bar text, its visibility and the event name to the view in one call.
        mView.setNavigationBarOperate(event.getText() , event.isShow() , event.getEventName());
    }


}
