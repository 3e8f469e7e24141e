/*
 * Hosts a SearchHistoryListFragment in the window's content view, passing it the launching
 * intent's extras as its arguments, and has no presenter.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SearchHistoryListFragment;

import unnamed.BasePresenter;

public class SearchHistoryListActivity extends BaseFragmentActivity {
    private SearchHistoryListFragment mPackageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNExpresshistory");
        super.onCreate(savedInstanceState);
        // This step is skipped after recreation, because the fragment manager restores the
        // fragment already added, along with its arguments, and adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mPackageFragment = new SearchHistoryListFragment();
            // The extras pass through unchanged as arguments; with no extras the fragment gets
            // null arguments.
            mPackageFragment.setArguments(getIntent().getExtras());
            ft.add(android.R.id.content, mPackageFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
