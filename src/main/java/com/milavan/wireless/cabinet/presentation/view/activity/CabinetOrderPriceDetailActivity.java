/*
 * Shows the price detail fragment full-screen and passes it the launch intent's extras as
 * arguments. It has no presenter.
 */
package com.milavan.wireless.cabinet.presentation.view.activity;

import android.os.Bundle;

import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetOrderPriceDetailFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import unnamed.BasePresenter;

public class CabinetOrderPriceDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("Page_CNcabinetpricedetail");

        final CabinetOrderPriceDetailFragment fragment = new CabinetOrderPriceDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        // No savedInstanceState check, so the fragment is replaced on every onCreate.
        replaceFragment(android.R.id.content, fragment);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
