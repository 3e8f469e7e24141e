/*
 * Hosts a single GrkFragment as the whole window content. The fragment is created with a true flag
 * and the status bar height. Activity results with request code 101 go to that fragment, and all
 * other results go to the superclass.
 */
package com.milavan.wireless.grk.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.milavan.wireless.grk.view.fragment.GrkFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import unnamed.BasePresenter;

/**
 * 果然快
 * Activity
 */

public class GrkActivity extends BaseFragmentActivity {

    private GrkFragment mCurrentFragment;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedFillActionBar(true);
        super.onCreate(savedInstanceState);

        mSystemBarTintManager.StatusBarLightMode(this);

        // The status bar height is read from the tint manager's config, so the manager must
        // already be set up by super.onCreate above.
        mCurrentFragment = GrkFragment.newInstance(true,
                mSystemBarTintManager.getConfig().getStatusBarHeight());
        replaceFragment(android.R.id.content, mCurrentFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101: result from the delivery address manager, handled by the fragment
        if (requestCode == 101 && null != mCurrentFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
