/*
 * Shows the station a package is to be handed to, read from the Parcelable under
 * key_station_station_dto in the fragment's arguments. onViewCreated loads that station into the
 * name, address, phone and opening-time views before attaching the click listener to the station
 * name row. An empty name or address leaves those views as laid out, while phone and opening time
 * fall back to default strings.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import roboguice.inject.InjectView;

import unnamed.CallStationListener;
import unnamed.StationNameClickListener;
import unnamed.AddressUtils;

public class SendPackageOfflineSuccessFragment extends BaseRoboFragment{
	@InjectView(R.id.station_name_vg)
	private ViewGroup mStationNameVG;
	@InjectView(R.id.sender_package_offline_success_station_name)
    private TextView mStationName;
	@InjectView(R.id.sender_package_offline_success_station_address)
    private TextView mStationAddress;
	@InjectView(R.id.sender_package_offline_success_station_phone)
    private TextView mStationPhone;
	@InjectView(R.id.sender_package_offline_success_station_open_time)
	private TextView mStationOpenTime;
	
	/**
	 * Set only when the arguments hold a station; it stays null otherwise, and initData is then
	 * not called.
	 */
	public StationStationDTO mStationDTO;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_send_package_offline_success, container,false);
		return rootView;
	}
	
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);	
        getArgument();
        initListener();
    }
    
    private void getArgument() {
    	Bundle bundle = getArguments();
    	if(bundle != null) {
    		mStationDTO = (StationStationDTO) bundle.getParcelable("key_station_station_dto");
    		if(mStationDTO != null) {
    			initData(mStationDTO);
    		}
    	}
    }
    
    private void initData(StationStationDTO station) {
    	if(station != null) {
    		if(!TextUtils.isEmpty(station.stationName)) {
    			mStationName.setText(station.stationName);
    		}
    		
    		if(!TextUtils.isEmpty(station.deliveryAddress)) {
    			String address = AddressUtils.formatAddress(station.deliveryAddress);
    			mStationAddress.setText(address);
    		}
    		
    		String phone = getString(R.string.default_phone);
    		// only a real station number is made clickable, not the default text
    		boolean hasStationPhone = true;
    		// Mobile wins over telephone; e.g. an empty mobile and a telephone of 88880000 shows
    		// 88880000, clickable and blue. With neither, the default phone text is shown in its
    		// layout colour with no listener.
    		if(!TextUtils.isEmpty(station.mobile)) {
    		    phone = station.mobile;
    		} else if(!TextUtils.isEmpty(station.telephone)) {
        		phone = station.telephone;
    		} else {
    		    hasStationPhone = false;
    		}
    		if(hasStationPhone){
    		    String p = new String(phone);
    		    // The listener gets its own copy of the chosen number.
    		    mStationPhone.setOnClickListener(new CallStationListener(this, p));
                mStationPhone.setTextColor(getResources().getColor(R.color.blue2));
    		}
    		mStationPhone.setText(phone);
    		
    		// Opening time falls back to the default string when the station gives none.
    		String openTime = getString(R.string.default_open_time);
    		if(!TextUtils.isEmpty(station.officeTime)) {
    			openTime = station.officeTime;
    		}
			mStationOpenTime.setText(openTime);
    	}
    }
    
	/**
	 * The station name row is made clickable even when no station was passed in.
	 */
	private void initListener(){
		mStationNameVG.setOnClickListener(new StationNameClickListener(this));
		
	}
}
