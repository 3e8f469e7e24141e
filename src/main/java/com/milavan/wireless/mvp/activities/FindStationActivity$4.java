/*
 * Click handler on the search box that hides the city picker, so tapping the text field closes an
 * open picker.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

class FindStationActivity$4 implements View.OnClickListener {
	
	final FindStationActivity activity;

	FindStationActivity$4(FindStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		
		activity.cityPicker.hide();
		
	}
}
