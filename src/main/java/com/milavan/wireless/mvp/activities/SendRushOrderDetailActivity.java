/*
 * Shows a rush send order detail. On a fresh start it adds a SendRushOrderDetailFragment with the
 * intent extras as arguments; after recreation it finds the restored one. It keeps that reference
 * so activity results can be passed on to the fragment. It starts login if the user is not logged
 * in, and back always closes it.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;

public class SendRushOrderDetailActivity extends BaseRoboFragmentActivity {
    private SendRushOrderDetailFragment mPackageFragment;

    @Bind(R.id.sendpackage_records_titleBarView)
    TitleBarView mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNgraporderdetail");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sendpackage_rush_order_activity);

        getWindow().setBackgroundDrawable(null);

        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            // The spm value is set only on a fresh start, not after recreation.
            setSpmCntValue("a312p.7897772");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mPackageFragment = new SendRushOrderDetailFragment();
            mPackageFragment.setArguments(getIntent().getExtras());
            // The fragment goes into android.R.id.content, the container the restore branch
            // searches.
            fragmentTransaction.add(android.R.id.content, mPackageFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Looks up the fragment restored into android.R.id.content, so results still reach it
            // after recreation.
            mPackageFragment = (SendRushOrderDetailFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        if (!RuntimeUtils.isLogin())
            RuntimeUtils.login();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly and skips the default back handling, which would first pop the
        // fragment back stack.
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After recreation mPackageFragment is the restored fragment, or null if none was restored.
        if (mPackageFragment != null) {
            mPackageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
