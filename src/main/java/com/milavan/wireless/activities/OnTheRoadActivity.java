/*
 * Hosts the waiting-receipt list fragment under a title bar with back enabled. initFragments first
 * looks for a fragment already in on_the_road_content, as there is after recreation, and adds a
 * new one only when none is found, so recreation does not attach a second one. If the user is not
 * logged in, a login is started, and the screen is marked as viewed in shared preferences on each
 * creation.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.WaitingReceiptListFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.LoginManager;
import com.milavan.wireless.utils.SharedPreUtils;

@ContentView(R.layout.personal_center_ontheroad)
public class OnTheRoadActivity extends BaseRoboFragmentActivity {

    @InjectView(R.id.on_the_road_activity_titleBarView)
    private TitleBarView mTitleBarView;
    private WaitingReceiptListFragment mWaitingReceiptListFragment;
    private FragmentManager mFragmentManager;
    @Inject
    private SharedPreUtils mSharedPreUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        initTitleBar();
        initFragments();
        // 未登录时弹出登录
        if(!LoginManager.isLoggedIn()) {
            LoginManager.login();
        }
        mSharedPreUtils.markOnTheRoadViewed();

    }

    private void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(R.string.on_the_way);
            mTitleBarView.setBackEnabled(true);
        }
    }

    private void initFragments() {
        mWaitingReceiptListFragment = (WaitingReceiptListFragment) mFragmentManager.findFragmentById(R.id.on_the_road_content);
        if (mWaitingReceiptListFragment != null) {
            return;
        }
        mWaitingReceiptListFragment = new WaitingReceiptListFragment();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.on_the_road_content, mWaitingReceiptListFragment);
        // commitAllowingStateLoss lets the add go through even if the state has already been
        // saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
