/*
 * Shows the package query fragment full screen in the android.R.id.content container. The fragment
 * is added only on a fresh start; when savedInstanceState is present, the fragment manager
 * restores the earlier fragment itself, and queryPackageFragment stays null.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.QueryPackageFragment;

public class QueryPackageActivity extends BaseRoboFragmentActivity {

    private QueryPackageFragment queryPackageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            queryPackageFragment = new QueryPackageFragment();
            mTransaction.add(android.R.id.content, queryPackageFragment);
            mTransaction.commitAllowingStateLoss();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
