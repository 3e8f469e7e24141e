/*
 * Finds couriers near the user. It uses a cached location when one exists; otherwise it locates
 * the device, saves the fix and queries again. Query results come back through onEvent and are
 * sorted into success, empty, unsupported-area and failure calls on the view. setView must run
 * first, because it also captures the host activity that the locate service is built from. release
 * stops any locating still in progress.
 */
package com.milavan.wireless.mvp.presenter;

import android.app.Activity;
import android.location.Location;
import android.support.v4.app.Fragment;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.amap.api.maps.LocationSource;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.QueryNearbyPostmansEvent;
import com.milavan.wireless.mtop.business.response.data.NearbyPostmanData;
import com.milavan.wireless.mvp.model.INearbyPostmanAPI;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPostmanListView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.utils.LocateService;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.pojo.LatLng;

public class PostmanListPresenter extends BasePresenter {

    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    IPostmanListView mView;
    Activity mActivity;
    LocateService mLocateService;
    private INearbyStatoinAPI mNearbyStationAPI = InjectContainer.getINearbyStatoinAPI();
    private INearbyPostmanAPI mNearbyPostmanAPI = InjectContainer.getINearbyPostmanAPI();

    public void setView(IPostmanListView mView) {
        this.mView = mView;
        // The view must be a support Fragment or the cast throws ClassCastException; the activity
        // is taken at this moment, so setting the view before the fragment is attached stores
        // null.
        this.mActivity = ((Fragment) mView).getActivity();
    }

    public void queryPostmans() {
        // With a cached location, the coordinates are read from shared preferences and the query
        // is sent at once; its result arrives later through onEvent.
        if (mNearbyStationAPI.isCachedLocation()) {
            LatLng latLng = mSharedPreUtils.loadLocation();
            mNearbyPostmanAPI.queryNearbyPostmans(latLng.getLatitude(), latLng.getLongitude());
        } else {
            locateAndQueryPostmans();
        }
    }

    public void locateAndQueryPostmans() {
        Coordinator.postTask(new Coordinator.TaggedRunnable("NearbyPostman_Location") {
            @Override
            public void run() {
                // The locate service is created once, on the first locate, and then reused, which
                // lets release deactivate the same instance.
                if (mLocateService == null) {
                    mLocateService = new LocateService(mActivity);
                }
                mLocateService.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Deactivating on the first callback means each locate request produces
                        // exactly one fix.
                        mLocateService.deactivate();
                        // A null location or one at exactly (0, 0) counts as a failure; latitude 0
                        // with longitude 120 still passes, because only one coordinate needs to be
                        // non-zero.
                        if (location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
                            AppMonitor.Alarm.commitSuccess("NearByCourier", "Locating");
                            persistLocationInfo(location);
                            // Re-enters queryPostmans so the query can use the location that was
                            // just saved.
                            queryPostmans();
                        } else {
                            AppMonitor.Alarm.commitFail("NearByCourier", "Locating", "-1", "nearbyCourier location error");
                            mView.onLocateFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing if locating never started, because the service only exists after the first
     * locate.
     */
    public void release() {
        if (mLocateService != null) {
            mLocateService.deactivate();
        }
    }

    public void onEvent(QueryNearbyPostmansEvent event) {
        if (event.isSuccess()) {
            NearbyPostmanData data = event.getResult();
            // Area support is checked before the list, so an unsupported area always gives
            // onQueryUnsupported; inside a supported area, a null or empty list gives
            // onQueryEmpty.
            if (data.supportArea) {
                if (data.postManList != null && data.postManList.size() != 0) {
                    mView.onQuerySuccess(data);
                } else {
                    mView.onQueryEmpty();
                }
            } else {
                mView.onQueryUnsupported();
            }
        } else {
            mView.onQueryFail();
        }
    }

    /**
     * Coordinates are handed to the station API before saveLocation, which takes no arguments and
     * works from what setLatLng stored.
     */
    final void persistLocationInfo(Location location) {
        mNearbyStationAPI.setLatLng(location.getLatitude(), location.getLongitude());
        mNearbyStationAPI.saveLocation();
    }
}
