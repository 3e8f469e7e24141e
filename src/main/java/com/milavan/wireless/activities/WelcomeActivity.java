/*
 * Splash screen. It picks a target URL, the guide on the first launch and the homepage afterwards,
 * keeps it in the public url field, and after 1000 ms runs WelcomeNavigateRunnable with this
 * activity.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.os.Handler;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.google.inject.Inject;

import roboguice.inject.ContentView;

import unnamed.WelcomeNavigateRunnable;
import com.milavan.wireless.utils.SharedPreUtils;

@ContentView(R.layout.layout_welcome)
public class WelcomeActivity extends BaseRoboActivity{
	@Inject
	SharedPreUtils mSharedPreUtils;
	
	public String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// first launch shows the guide page
		if(mSharedPreUtils.getShowGuide() == -1) {
			url = "http://app.example/guide";
			mSharedPreUtils.setShowGuide(1);
		} else {
			url = "http://app.example/homepage";
		}
		
		Handler taskHandler = new Handler();
		
		WelcomeNavigateRunnable mWelcomeRunnable = new WelcomeNavigateRunnable(this);
		
		// The Handler is created in onCreate on the main thread, so the runnable runs on the main
		// thread after the delay.
		taskHandler.postDelayed(mWelcomeRunnable, 1000);
	}
}
