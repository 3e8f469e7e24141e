/*
 * Hosts the value-added service order fragment under a title bar and passes the launching intent's
 * extras on unchanged as the fragment's arguments; getPresenter returns null, so the base class
 * gets no presenter from this activity.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.presentation.view.fragment.VASFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import unnamed.BasePresenter;
import unnamed.ResourceIds;

public class VasOrderActivity extends BaseFragmentActivity {

    private TitleBarView mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.avs_order_activity);

        initView();
        // initView has to run first, because the title bar field is null until it has been looked
        // up.
        mTitleBarView.setTitle(ResourceIds.string.value_add_service_order);

        VASFragment fragment = new VASFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(ResourceIds.id.avs_fragment, fragment);

    }

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(ResourceIds.id.avs_order_titleBarView);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
