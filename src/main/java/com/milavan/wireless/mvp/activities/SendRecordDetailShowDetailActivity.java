/*
 * Shows send-record details by hosting one fragment that receives the launching intent's extras as
 * its arguments; the activity has no presenter and simply closes on back press.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SendRecordDetailShowDetailFragment;

import unnamed.AppResources.LayoutIds;
import unnamed.AppResources.ViewIds;
import unnamed.BasePresenter;

public class SendRecordDetailShowDetailActivity extends BaseFragmentActivity {
    private SendRecordDetailShowDetailFragment mPackageFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.send_record_detail_show_detail_activity);

        getWindow().setBackgroundDrawable(null);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            mPackageFragment = new SendRecordDetailShowDetailFragment();
            mPackageFragment.setArguments(getIntent().getExtras());
            ft.add(ViewIds.fragment, mPackageFragment);
            // Commits even if state was already saved, accepting that this transaction may be lost
            // on restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }
}
