/*
 * Runnable posted from onCreate that finishes setup on a later main-loop turn: title bar, list and
 * search UI, city picker, then the open-location button.
 */
package com.milavan.wireless.mvp.activities;

class FindStationActivity$1 implements Runnable {
	
	final FindStationActivity activity;

	FindStationActivity$1(FindStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void run(){
		
		activity.initTitleBar();
		activity.initUI();
		activity.initCityPicker();
		activity.initLocationListener();
		
	}
}
