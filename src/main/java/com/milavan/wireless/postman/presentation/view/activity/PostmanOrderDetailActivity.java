/*
 * Shows a postman order's details. On first creation it adds a detail fragment to the window's
 * content frame, with the intent extras as the fragment's arguments, then starts login if the user
 * is not logged in. Back closes the activity, and activity results are forwarded to the fragment.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanOrderDetailFragment;
import com.milavan.wireless.utils.RuntimeUtils;

import unnamed.AppResources.LayoutIds;
import unnamed.BasePresenter;

public class PostmanOrderDetailActivity extends BaseFragmentActivity {

    private PostmanOrderDetailFragment mDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page name is set before super.onCreate so it is in place when the inherited onCreate
        // runs.
        setPageName("Page_CNgraporderdetail");
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.postman_order_detail_activity);
        getWindow().setBackgroundDrawable(null);
        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            mDetailFragment = new PostmanOrderDetailFragment();
            Bundle extras = getIntent().getExtras();
            mDetailFragment.setArguments(extras);
            transaction.add(android.R.id.content, mDetailFragment);
            transaction.commitAllowingStateLoss();
        }

        if (!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
        }

    }

    @Override
    public void onBackPressed() {
        // This skips the inherited back handling and closes the activity directly.
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDetailFragment != null) {
            mDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
