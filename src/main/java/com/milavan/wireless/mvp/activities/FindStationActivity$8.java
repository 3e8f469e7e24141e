/*
 * Click handler for the row buttons in sender mode; it opens the tagged station's profile page in
 * the in-app web view.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

class FindStationActivity$8 implements View.OnClickListener {
	
	final FindStationActivity activity;

	FindStationActivity$8(FindStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view){
		dex2jar0.mark(dex2jar0.check() ? 1 : 0);
		// The clicked view's tag carries the row's StationStationDTO. If there is no tag, the
		// click does nothing.
		StationStationDTO stationStationDTO = (StationStationDTO)view.getTag();
		if(stationStationDTO != null){
			long stationId = stationStationDTO.stationId;
			// The base address comes from the stationProfile key in the station remote-config
			// namespace, with a built-in default as fallback. The numeric id is appended as a
			// query parameter, so id 42 gives base?stationId=42.
			String stationProfileUrl = OrangeConfig.getInstance().getConfig("station",
			"stationProfile", "http://h5.m.station.example/lnn/lnn-profile.html") + "?stationId=" + stationId;
			WVNavhelper.gotoWVWebView(activity, stationProfileUrl);
		}
		
	}
}
