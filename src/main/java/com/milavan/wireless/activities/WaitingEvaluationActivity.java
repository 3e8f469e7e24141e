/*
 * Sets the title and places WaitingEvaluationListFragment in the content container, then starts
 * login when the user is not logged in. The fragment is created whatever the login state.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.WaitingEvaluationListFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.LoginManager;

@ContentView(R.layout.waiting_evaluation_activity)
public class WaitingEvaluationActivity extends BaseRoboFragmentActivity {
	
	// view init
	@InjectView(R.id.waiting_evaluation_activity_titleBarView)
	private TitleBarView mTitleBarView;

	private WaitingEvaluationListFragment mWaitingEvaluationListFragment;
	private FragmentManager mFragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// set titlebar.
		initTitleBar();
		
		//setup fragment.
		initFragment();
		
		// Login starts after the fragment is already placed; the fragment is shown even before the
		// user is logged in.
		if (!LoginManager.isLogin()) {
			LoginManager.login();
		}
	}
	
	private void initFragment(){
		mWaitingEvaluationListFragment = new WaitingEvaluationListFragment();
		
		mFragmentManager =  getSupportFragmentManager();
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// replace runs on every onCreate, including after recreation, so a restored fragment in
		// the container is swapped for a new instance.
		ft.replace(R.id.waiting_evaluation_content, mWaitingEvaluationListFragment);
		ft.commitAllowingStateLoss();
	}

	private void initTitleBar() {
		if(mTitleBarView != null){
			mTitleBarView.setTitle(R.string.waiting_evaluation);
			mTitleBarView.hideRightButton(true);	
		}		
	}

}
