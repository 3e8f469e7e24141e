/*
 * Shows the cabinet selection fragment full-screen and gives it the launch intent's extras as its
 * arguments. It has no presenter.
 */
package com.milavan.wireless.cabinet.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetOrderChooseCabinetFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import unnamed.BasePresenter;

public class CabinetOrderChooseCabinetActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("Page_CNcabinetselectcabinet");
        Fragment cabinetFragment = new CabinetOrderChooseCabinetFragment();
        cabinetFragment.setArguments(getIntent().getExtras());
        // No savedInstanceState check, so the fragment is replaced on every onCreate.
        replaceFragment(android.R.id.content, cabinetFragment);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
