/*
 * Presenter for a city-selection screen that reports whether a city name is available and returns
 * it. A name counts as available only if the nearby-station API reports a cached location and the
 * shared preferences hold a non-empty city name. The view can be attached, but neither method uses
 * it.
 */
package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationCityView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.SharedPreUtils;

public class SendReservationCityPresenter extends BasePresenter {

    private ISendReservationCityView mView;

    private INearbyStatoinAPI mNearbyStationAPI = InjectContainer.getINearbyStatoinAPI();
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    public void setView(final ISendReservationCityView mView) {
        this.mView = mView;
    }

    public SendReservationCityPresenter() {
    }

    /**
     * Both checks must pass: a stored city name without a cached location still returns false.
     */
    public boolean hasCityName() {
        boolean hasCityName = mNearbyStationAPI.isCachedLocation() && !TextUtils.isEmpty(mSharedPreUtils.getCityName());
        return hasCityName;
    }

    /**
     * Reads the stored name directly, with no cached-location check; it may be null or empty.
     */
    public String getCityName() {
        return mSharedPreUtils.getCityName();
    }
}
