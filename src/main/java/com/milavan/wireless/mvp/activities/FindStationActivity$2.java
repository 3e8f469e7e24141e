/*
 * Click handler for the title bar's right-hand help button; it opens the help page in the in-app
 * web view.
 */
package com.milavan.wireless.mvp.activities;

import android.util.Log;
import android.view.View;

import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.pnf.dex2jar0;

class FindStationActivity$2 implements View.OnClickListener {
	
	final FindStationActivity activity;

	FindStationActivity$2(FindStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		dex2jar0.mark(dex2jar0.check() ? 1 : 0);
		// The help address is read from a string resource rather than written in code.
		String url = activity.getResources().getString(R.string.nearby_station_help);
		// Any exception while resolving a nested URL or opening the web view is logged under the
		// courier tag and swallowed, so a bad link leaves the screen unchanged.
		try {
			String obtainUrl = CNUrlHandler.obtainNestedUrlIfCan(url);
			WVNavhelper.gotoWVWebView(activity, obtainUrl);
		} catch (Exception e) {
			Log.e("courier", "near station url error", e);
		}
		
	}
}
