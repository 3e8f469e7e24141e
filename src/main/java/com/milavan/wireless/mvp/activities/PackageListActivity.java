/*
 * Shows a package list whose fragment class depends on the DATA_TYPE extra. The intent extras go
 * to the fragment as its arguments, plus a ThirdCompany found for that type under "COMPANY_KEY".
 * The same type picks the spm value set while the fragment is chosen and the page name set on each
 * resume.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.milavan.wireless.mtop.business.datamodel.ThirdCompany;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListFragment;
import com.milavan.wireless.mvp.activities.fragments.packagelist.TBHistoryPackageListFragment;
import com.milavan.wireless.mvp.activities.fragments.packagelist.TBPackageListFragment;
import com.milavan.wireless.mvp.activities.fragments.packagelist.ThirdCompanyPackageListFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;

/**
 * Picks a package list fragment from the "com.milavan.wireless.extra.DATA_TYPE" extra.
 */
public class PackageListActivity extends BaseRoboFragmentActivity {
    private AbstractPackageListFragment mPackageFragment;

    private static final String TB = "TB";
    private static final String JD = "JD";

    /**
     * Kept as a field so onResume can pick a page name. It is read in onCreate even when state is
     * restored.
     */
    private String mDataType ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataType = getIntent().getExtras().getString("com.milavan.wireless.extra.DATA_TYPE");

        // On recreation the fragment manager restores the fragment, so nothing is added and
        // mPackageFragment stays null.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            String dataType = getIntent().getExtras().getString("com.milavan.wireless.extra.DATA_TYPE");
            mDataType = dataType;
            mPackageFragment = initFragment(dataType);
            ThirdCompany company = OrangeConfigInitDataUtils.getThirdCompanyByCode(dataType);
            Bundle bundle = getIntent().getExtras();
            // If no ThirdCompany matches dataType, the extras reach the fragment without
            // "COMPANY_KEY".
            if(company != null) {
                bundle.putParcelable("COMPANY_KEY", company);
            }
            mPackageFragment.setArguments(bundle);
            fragmentTransaction.add(android.R.id.content, mPackageFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * An empty or null type gives PackageListFragment without setting an spm value. "TB", "ALL"
     * and "TB_HISTORY" each get their own fragment. Any other code, "JD" included, falls to
     * ThirdCompanyPackageListFragment. Matching is case-sensitive, so "tb" also takes the
     * third-company branch.
     */
    private AbstractPackageListFragment initFragment(String dataType) {
        AbstractPackageListFragment next = null;
        if (TextUtils.isEmpty(dataType)) {
            next = new PackageListFragment();
        } else if (TB.equals(dataType)) {
            setSpmCntValue("a312p.7897775");
            next = new TBPackageListFragment();
        } else if ("ALL".equals(dataType)) {
            setSpmCntValue("a312p.7947781");
            next = new PackageListFragment();
        } else if ("TB_HISTORY".equals(dataType)) {
            setSpmCntValue("a312p.7897776");
            next = new TBHistoryPackageListFragment();
        } else {
            setSpmCntValue("a312p.7897777");
            next = new ThirdCompanyPackageListFragment();
        }
        return next;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        // Only "TB" and "JD" get their own page names; "ALL", "TB_HISTORY", empty and other codes
        // all use Page_CNpackage.
        if(TB.equals(mDataType)) {
            setPageName("Page_CNtbpackage");
        }else if(JD.equals(mDataType)) {
            setPageName("Page_CNjdpackage");
        }else {
            setPageName("Page_CNpackage");
        }
        super.onResume();
    }
}
