/*
 * Click handler for the open-location button, attached by initLocationListener, that hands the
 * activity to LocationServiceUtil.openLocationSetting; onResume checks the GPS state again when
 * the user comes back.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.utils.LocationServiceUtil;

class FindStationActivity$10 implements View.OnClickListener {
	
	final FindStationActivity activity;

	FindStationActivity$10(FindStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		LocationServiceUtil.openLocationSetting(activity);
	}
}
