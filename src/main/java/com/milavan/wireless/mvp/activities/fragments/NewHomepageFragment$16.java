/*
 * Runnable that onResume posts 3000 ms later when no location is cached or the cache has timed
 * out; it starts a location request on the application context with NewHomepageFragment$16$1 as
 * the listener.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNLocationManager;

class NewHomepageFragment$16 implements Runnable {
		final NewHomepageFragment fragment;
		
		NewHomepageFragment$16(final NewHomepageFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void run() {
				Log.d("cnguoguolocation", "location >>> ");
				CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new NewHomepageFragment$16$1(this), 5000, false);
		}
	}
