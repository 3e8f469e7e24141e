/*
 * City picker listener that applies a chosen area. It writes province, city and district into the
 * three selector labels and stores the area code in the presenter. It then resets paging and the
 * adapter, so results restart from page 1.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.custom.view.CityPicker;
import com.pnf.dex2jar0;

class FindStationActivity$6 implements CityPicker.CityPickerListener {
	
	final FindStationActivity activity;

	FindStationActivity$6(FindStationActivity activity){
		this.activity = activity;
	}

	/**
	 * Nothing needs doing when the picker finishes drawing.
	 */
	@Override
	public void onDrawFinish(){
		
		
	}
	
	@Override
	public void selected(String provinceAreaCode,String areaCode,String province,String city,String district){
		dex2jar0.mark(dex2jar0.check() ? 1 : 0);
		activity.provinceSel.setText(province);
		activity.citySel.setText(city);
		activity.districtSel.setText(district);
		// Only areaCode is passed to the presenter; provinceAreaCode is not used here.
		activity.mPresenter.setSelectedAreaCode(areaCode);

		activity.currentPage = 1;
		activity.pullType = -1;
		activity.adapter.reset(true);

		activity.mResultContainer.setVisibility(View.VISIBLE);
		activity.mNotOpenLocationView.setVisibility(View.GONE);
		// After the user picks an area, onResume no longer swaps in the network or location
		// prompts.
		activity.isShowOpenLocationServiceIfNeed = false;
		
	}
}
