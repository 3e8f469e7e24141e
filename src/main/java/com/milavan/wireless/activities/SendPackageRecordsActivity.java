/*
 * Shows send-package records by setting the title bar and putting a SendPackageRecordListFragment
 * into the content container, then starts login if no user is signed in. The fragment is attached
 * before the login check, so it exists whether or not login is needed.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.SendPackageRecordListFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.LoginManager;

/**
 * @desc 代寄件记录页面
 */
@ContentView(R.layout.sendpackage_records_activity)
public class SendPackageRecordsActivity extends BaseRoboFragmentActivity {

    @InjectView(R.id.sendpackage_records_titleBarView)
    private TitleBarView mTitleBarView;
    private FragmentManager mFragmentManager;
    private SendPackageRecordListFragment mSendPackageRecordListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        initFragment();

        if (!LoginManager.isLogin()) {
            LoginManager.login();
        }
    }

    private void initFragment() {
        mSendPackageRecordListFragment = new SendPackageRecordListFragment();

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace, rather than add, leaves only this new fragment in the container, even if
        // another fragment was already attached there.
        transaction.replace(R.id.sendpackage_records_content, mSendPackageRecordListFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initTitleBar() {
        mTitleBarView.setTitle(R.string.sendpackage_records);
        mTitleBarView.showBackButton(true);
    }
}
