/*
 * Spinner listener that switches the search mode between address and station name, telling the
 * presenter and changing the search box hint to match.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.R;

class FindStationActivity$3 implements AdapterView.OnItemSelectedListener {
	
	final FindStationActivity activity;

	FindStationActivity$3(FindStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
		
		// Position 0 is the address entry and position 1 the station-name entry, following the
		// order of values in initUI. Because of this, initUI's setSelection(1) starts the screen
		// in station-name mode.
		if (i == 0) {
			activity.mPresenter.setSelectedTypeByAddress();
			activity.searchEdit.setHint(activity.getResources().getString(R.string.query_by_addr));
		}

		if (i == 1) {
			activity.mPresenter.setSelectedTypeByStationName();
			activity.searchEdit.setHint(activity.getResources().getString(R.string.query_by_station_name));
		}
	}
	
	/**
	 * Nothing happens when the selection clears, so the last chosen mode stays in effect.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent){
		
		
	}
}
