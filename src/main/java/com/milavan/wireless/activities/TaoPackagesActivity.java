/*
 * Hosts PackageContainerFragmemt in the activity's root content view and hands it the launching
 * intent's extras as its arguments.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.PackageContainerFragmemt;

public class TaoPackagesActivity extends BaseRoboFragmentActivity {

	private PackageContainerFragmemt mPackageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation. After recreation the fragment manager
		// restores it, so adding it again would make a second copy, and mPackageFragment then
		// stays null.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			mPackageFragment = new PackageContainerFragmemt();
			mPackageFragment.setArguments(getIntent().getExtras());
			ft.add(android.R.id.content, mPackageFragment);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
