/*
 * Shows the line-up take-number screen by adding one fragment straight into the window's content
 * root on first creation. It binds no views and has no presenter of its own.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.LinedUpTakeNumberFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class LinedUpTakeNumberActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linedup_take_number_activity);
        // Skipped after recreation, because the fragment manager restores the existing fragment
        // and adding another would stack a second copy in the content root.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content,new LinedUpTakeNumberFragment());
            transaction.commitAllowingStateLoss();
        }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public BasePresenter getPresenter() {
		// This screen has no presenter, so getPresenter returns null.
		return null;
	}
}
