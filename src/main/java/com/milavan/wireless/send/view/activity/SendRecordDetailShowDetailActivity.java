/*
 * Hosts the send-record price detail screen. On a fresh start it creates the detail fragment,
 * passes the launching intent's extras to it as arguments, and adds it to the layout's fragment
 * container. No presenter is supplied, and back simply finishes the activity.
 */
package com.milavan.wireless.send.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.send.view.fragment.SendRecordDetailShowDetailFragment;

public class SendRecordDetailShowDetailActivity extends BaseFragmentActivity{

    private SendRecordDetailShowDetailFragment mPackageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_record_detail_show_detail_activity);
        getWindow().setBackgroundDrawable(null);
        // Skipped when the activity is being restored, because the fragment manager re-adds the
        // saved fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mPackageFragment = new SendRecordDetailShowDetailFragment();
            mPackageFragment.setArguments(getIntent().getExtras());
            ft.add(R.id.fragment, mPackageFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
