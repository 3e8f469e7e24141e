/*
 * Shows one result fragment that fills the window's content view. It passes the extras of the
 * launching intent to the fragment as its arguments, sets the page name, and supplies no
 * presenter.
 */
package com.milavan.wireless.pickup.presentation.view.activity;

import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.pickup.presentation.view.fragment.PickUpOpenBoxResultFragment;

import unnamed.BasePresenter;

public class PickUpOpenBoxResultActivity extends BaseFragmentActivity {
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("Page_CNopenresult");
        PickUpOpenBoxResultFragment fragment = new PickUpOpenBoxResultFragment();
        // If there is no intent, the fragment is shown without arguments.
        if (getIntent() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        replaceFragment(android.R.id.content, fragment);
    }

}
