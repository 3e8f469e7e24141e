/*
 * Hosts one container fragment for a self-pick package page and passes the launching intent's
 * extras to it as the fragment's arguments. The fragment is added only on a fresh start, because
 * on recreation the fragment manager restores it.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SelfPickBagsContainerFragmemt;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.pnf.dex2jar0;

public class SelfPickBagsActivity extends BaseFragmentActivity {

    private SelfPickBagsContainerFragmemt mSelfPickBagsContainerFragmemt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The page name is set before super.onCreate, so it is already in place when the base
        // class's creation logic runs.
        setPageName("Page_CNStationPackage");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_pick_bags_activity);

        // A non-null saved state means the earlier fragment is restored, so adding it again would
        // stack a second copy over android.R.id.content.
        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            mSelfPickBagsContainerFragmemt = new SelfPickBagsContainerFragmemt();
            mSelfPickBagsContainerFragmemt.setArguments(getIntent().getExtras());

            transaction.add(android.R.id.content, mSelfPickBagsContainerFragmemt);

            // This commits even if the activity's state has already been saved, accepting that the
            // transaction may be lost.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // This page has no presenter.
        return null;
    }
}
