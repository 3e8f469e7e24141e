/*
 * Fragment activity that implements IHomepageActivityView without a presenter. getPresenter
 * returns null, and no other behaviour is defined here.
 */
package com.milavan.wireless.mvp.activities;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IHomepageActivityView;

/**
 * Homepage Activity
 */
public class HomepageActivity extends BaseFragmentActivity implements IHomepageActivityView {

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
