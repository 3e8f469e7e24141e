/*
 * Shows the cell selection fragment full-screen with the launch intent's extras as arguments. It
 * has no presenter.
 */
package com.milavan.wireless.cabinet.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetOrderChooseCellFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import unnamed.BasePresenter;

public class CabinetOrderChooseCellActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("Page_CNcabinetselectbox");
        // Only on first creation. After recreation the fragment manager keeps the existing
        // fragment, so no duplicate is added.
        if (savedInstanceState == null) {
            Fragment chooseCellFragment = new CabinetOrderChooseCellFragment();
            chooseCellFragment.setArguments(getIntent().getExtras());
            replaceFragment(android.R.id.content, chooseCellFragment);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
