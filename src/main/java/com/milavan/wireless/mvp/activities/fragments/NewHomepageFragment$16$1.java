/*
 * Receives the result of the location request started by NewHomepageFragment$16 and reports each
 * outcome through AppMonitor alarms.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;

class NewHomepageFragment$16$1 implements CNLocationListener {
		final NewHomepageFragment$16 locateRunnable;
		
		NewHomepageFragment$16$1(final NewHomepageFragment$16 locateRunnable) {
			this.locateRunnable = locateRunnable;
		}
		
		@Override
		public void onLocateSuccess(final CNGeoLocation2D location2D) {
			AppMonitor.Alarm.a("Page_location", "home_location");
			// A fix is written to two stores: SharedPreUtils, whose cache onResume checks, and the
			// "stationdata" preferences editor from onCreate, where latitude and longitude are
			// kept as strings; commit writes them synchronously.
			locateRunnable.fragment.mSharedPreUtils.setCNLocation(location2D);
			locateRunnable.fragment.editor.putString("LAT_KEY", String.valueOf(location2D.latitude));
			locateRunnable.fragment.editor.putString("LON_KEY", String.valueOf(location2D.longitude));
			locateRunnable.fragment.editor.commit();
		}

		@Override
		public void onLocateFail(final CNLocateError error) {
			// A null error produces no report at all.
			if (error != null) {
				AppMonitor.Alarm.a("Page_location", "home_location", new StringBuilder().append(error.getCode()).toString(), error.getMessage());
			}
		}
		
		@Override
		public void onLocateTimeout() {
			// Timeouts are reported with the fixed code "-1" and their own message.
			AppMonitor.Alarm.a("Page_location", "home_location", "-1", "location timeout");
		}
	}
