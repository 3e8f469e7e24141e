/*
 * Activity that inflates the shared navigation frame and uses CNFragmentController to place a new
 * NewHomepageFragment in its nav_activity_content container. It supplies no presenter.
 */
package com.milavan.commonsharelibrary.navigation.navtest;

import android.os.Bundle;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.NewHomepageFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class HomePageActivity extends BaseFragmentActivity {
    NewHomepageFragment homepageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navtest_activity_frame);
        // A fresh fragment is built on each onCreate call.
        homepageFragment = new NewHomepageFragment();
        CNFragmentController.initFragment(getSupportFragmentManager(), homepageFragment, "", R.id.nav_activity_content);
    }

    @Override
    protected void onResume() {
        // Only defers to the base class.
        super.onResume();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
