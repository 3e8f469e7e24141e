/*
 * Hosts a single PostmanListFragment, added through FragmentNavigator under its TAG, and has no
 * presenter.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.PostmanListFragment;

import unnamed.BasePresenter;
import unnamed.FragmentNavigator;

public class NearbyPostmanActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The page name is set before super.onCreate so it is already in place while the base
        // class's onCreate runs.
        setPageName("Page_CNSenderNearCourier");
        super.onCreate(savedInstanceState);

        initContentView();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void initContentView() {

        PostmanListFragment postmanListFragment = new PostmanListFragment();
        FragmentNavigator.addFragment(getSupportFragmentManager(), postmanListFragment, PostmanListFragment.TAG);
    }
}
