/*
 * Shows the receiver-notification screen. onCreate sets the layout, titles the bar with the
 * notify_receiver string, then creates the fragment with this activity's intent extras as its
 * arguments and places it in the fragment container. Activity results are passed on to that
 * fragment after the inherited handling.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.presentation.view.fragment.NotifyReceiverFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import unnamed.AppResources.LayoutIds;
import unnamed.AppResources.StringIds;
import unnamed.AppResources.ViewIds;
import unnamed.BasePresenter;

public class NotifyReceiverActivity extends BaseFragmentActivity {

    private NotifyReceiverFragment mFragment;
    private TitleBarView mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.notify_receiver_activity);
        // This runs after setContentView because the title bar is looked up in that layout.
        initTitleBar();
        initFragment();
    }

    private void initTitleBar() {
        mTitleBar = (TitleBarView) findViewById(ViewIds.title_bar);
        mTitleBar.setTitleText(getString(StringIds.notify_receiver));
    }

    private void initFragment() {
        mFragment = NotifyReceiverFragment.newInstance();
        mFragment.setArguments(getIntent().getExtras());
        replaceFragment(ViewIds.notify_receiver_fragment_container, mFragment);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mFragment is set in onCreate, and the null check skips forwarding when no fragment
        // exists.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
