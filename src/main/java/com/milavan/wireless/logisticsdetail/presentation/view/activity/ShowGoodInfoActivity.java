/*
 * Hosts a ShowGoodInfoFragment as the whole content view and hands it the launching intent's
 * extras unchanged as its arguments. The page name is set before the base onCreate runs.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.activity;

import android.os.Bundle;

import com.milavan.wireless.logisticsdetail.presentation.view.fragment.ShowGoodInfoFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import unnamed.BasePresenter;

public class ShowGoodInfoActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNGooddetail");
        super.onCreate(savedInstanceState);
        ShowGoodInfoFragment fragment = new ShowGoodInfoFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(android.R.id.content, fragment);
    }

    @Override
    public BasePresenter getPresenter() {
        // The fragment supplies its own presenter, so this activity has none.
        return null;
    }
}
