/*
 * Listener for the first fix from LocateService. It deactivates the service at once, so later
 * fixes are not delivered. It then marks initLocation true, stores the coordinates through the
 * presenter and copies them into the login data provider.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.location.Location;
import android.util.Log;

import com.amap.api.maps.LocationSource;
import com.milavan.wireless.utils.LocateService;

class NewHomepageFragment$17$1 implements LocationSource.OnLocationChangedListener {
		final NewHomepageFragment$17 task;
		final LocateService locateService;
		
		NewHomepageFragment$17$1(final NewHomepageFragment$17 task, final LocateService locateService) {
			this.task = task;
			this.locateService = locateService;
		}
		
		@Override
		public void onLocationChanged(final Location aLocation) {
			locateService.deactivate();
			task.fragment.initLocation = true;
			Log.e("milavan", "GPSResult [latitude=" + aLocation.getLatitude() + ", longitude=" + aLocation.getLongitude() + "]");
			task.fragment.mPresenter.saveLocation(aLocation.getLatitude(), aLocation.getLongitude());
			task.fragment.traceLatLngForLogin(aLocation);
		}
	}
