/*
 * Sets up a shared order-cancel screen. onCreate sets the cancel-order layout, finds the title bar
 * and titles it, then calls the abstract initFragment, so a subclass only has to choose the
 * fragment.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import unnamed.AppResources.LayoutIds;
import unnamed.AppResources.StringIds;
import unnamed.AppResources.ViewIds;
import unnamed.BasePresenter;

public abstract class BaseCancelOrderActivity extends BaseFragmentActivity {

    private TitleBarView mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.postman_cancel_order_activity);
        findViewByIds();
        initTitleBar();
        // This runs last, so the layout and title bar already exist when the subclass attaches its
        // fragment.
        initFragment();
    }

    private void findViewByIds() {
        mTitleBar = (TitleBarView) findViewById(ViewIds.title_bar);
    }

    private void initTitleBar() {
        mTitleBar.setTitle(StringIds.postman_cancel_order);
    }

    protected abstract void initFragment();

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
