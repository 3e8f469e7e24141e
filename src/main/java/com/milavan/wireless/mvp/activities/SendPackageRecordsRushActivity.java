/*
 * Shows the send-record list. It inflates a layout with a title bar, sets the title, and adds a
 * SendRushRecordFragment carrying the intent extras. It starts login if the user is not logged in,
 * and back always closes it.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SendRushRecordFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;

public class SendPackageRecordsRushActivity extends BaseRoboFragmentActivity {
    private SendRushRecordFragment mPackageFragment;

    @Bind(R.id.sendpackage_records_titleBarView)
    TitleBarView mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are already in place when super.onCreate runs.
        setPageName("Page_CNsendrecord");
        setSpmCntValue("a312p.7897774");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sendpackage_rush_order_activity);

        getWindow().setBackgroundDrawable(null);

        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, which fills mTitleBarView; before that call the field
        // is null.
        mTitleBarView.updateTitle("寄件记录");

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mPackageFragment = new SendRushRecordFragment();
            mPackageFragment.setArguments(getIntent().getExtras());
            fragmentTransaction.add(R.id.rush_order_detail_fragment, mPackageFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Runs on every creation, recreation included, after the fragment step.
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
}
