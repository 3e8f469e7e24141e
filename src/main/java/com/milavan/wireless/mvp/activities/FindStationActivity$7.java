/*
 * Retry action for the error view that queries the failed page again and then restores the page
 * counter.
 */
package com.milavan.wireless.mvp.activities;

import com.milavan.wireless.custom.view.EmptyResultView;

class FindStationActivity$7 implements EmptyResultView.ReloadListener {
	
	final FindStationActivity activity;

	FindStationActivity$7(FindStationActivity activity){
		this.activity = activity;
	}

	@Override
	public void reload(){
		
		// Paging advances right after each query, so the failed page is one behind. With
		// currentPage 3 this queries page 2 and leaves currentPage at 3; with currentPage 1 it
		// queries page 1 and ends at 2.
		if (activity.currentPage > 1) {
			activity.currentPage--;
		}
		activity.queryByDistrict();
		activity.currentPage++;
		
	}
}
