/*
 * Hosts the package list fragment full screen and passes it the launch extras. On a fresh start it
 * reads a source code from the intent, adds the matching company if one is found, and attaches the
 * fragment. Results that reach the activity later are handed on to that fragment by its tag.
 */
package com.milavan.wireless.packagelist.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.milavan.wireless.mtop.business.datamodel.ThirdCompany;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.packagelist.presentation.view.fragment.PackageListFragment;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;

import unnamed.PackageListPresenter;
import unnamed.PageTracker;

public class PackageListActivity extends BaseFragmentActivity {
    private PackageListFragment mPackageListFragment;
    private String fragment_tag = PackageListFragment.class.getName();
    private String mDataType;

    @Override
    public PackageListPresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setPageName("Page_CNpackage");
        PageTracker.updateSpmPage(this, "a312p.7909700");
        // Runs only on a fresh start, because after a restore the fragment manager recreates the
        // fragment itself and adding it again would stack a duplicate. In that case mDataType is
        // never set.
        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            String data = getIntent().getExtras().getString("com.milavan.wireless.extra.DATA_TYPE");
            // TextUtils.isEmpty is true for null and for empty text, so a missing or blank primary
            // extra falls back to the packagesource extra.
            if(TextUtils.isEmpty(data)) {
                data = getIntent().getExtras().getString("packagesource");
            }
            mDataType = data;
            ThirdCompany company = OrangeConfigInitDataUtils.getThirdCompanyByCode(data);
            Bundle bundle = getIntent().getExtras();
            // With no matching company the fragment still gets the extras, only without
            // COMPANY_KEY.
            if(company != null) {
                bundle.putParcelable("COMPANY_KEY", company);
            }
            mPackageListFragment = new PackageListFragment();
            mPackageListFragment.setArguments(bundle);
            transaction.add(android.R.id.content, mPackageListFragment, fragment_tag);
            fragment_tag = mPackageListFragment.getClass().getName();
            // Commits even if the activity state was already saved, instead of throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no fragment with this tag is attached, the result goes no further than the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragment_tag);
        if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
