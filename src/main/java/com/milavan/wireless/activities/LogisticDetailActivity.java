/*
 * Shows logistic details by hosting LogisticDetailDisplayFragment below a title bar. An ld_type
 * intent extra chooses the title and is passed to the share button's listener. The fragment
 * receives the intent's extras as its arguments.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.LogisticDetailDisplayFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.ShareBusiness;
import unnamed.ShareClickListener;

@ContentView(R.layout.logistic_detail_activity)
public class LogisticDetailActivity extends BaseRoboFragmentActivity {

    @InjectView(R.id.logistic_detail_activity_titleBarView)
    private TitleBarView mTitleBarView;

    public LogisticDetailDisplayFragment mLogisticDetailDisplayFragment;

    @Inject
    public ShareBusiness mShareBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and mLogisticDetailDisplayFragment stays null in the new instance.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager()
                    .beginTransaction();
            mLogisticDetailDisplayFragment = new LogisticDetailDisplayFragment();
            mLogisticDetailDisplayFragment.setArguments(this.getIntent()
                    .getExtras());
            transaction.replace(R.id.logistic_detail_activity_content,
                    mLogisticDetailDisplayFragment);
            // Allowing state loss means the commit does not throw if the activity's state has
            // already been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    private void initTitleBar() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }

        // A missing intent, extras or key gives type 0. Type 0 shows the query title and any other
        // value shows the detail title.
        int type = 0;
        if (bundle != null) {
            type = bundle.getInt("ld_type", 0);
        }

        int title = type == 0 ? R.string.logistic_query_title
                : R.string.logistic_detail;

        mTitleBarView.setTitle(title);
        mTitleBarView.setRightButton(R.drawable.icon_share_selector, new ShareClickListener(this, type));
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void registeEventBus(boolean shouldRegiste) {
        // The event bus is always registered, whatever the argument says.
        super.registeEventBus(true);
    }
}
