/*
 * Hosts NotifyTimeSettingFragment under a title bar whose left button is made visible and whose
 * title is set in code. onCreate sets the layout first, because the title bar lookup and the
 * fragment container both depend on it. It then places a new fragment, given an empty arguments
 * bundle, into the container.
 */
package com.milavan.wireless.personal.view;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class NotifyTimeSettingActivity extends BaseFragmentActivity {

    private TitleBarView mTitleBarView;
    private NotifyTimeSettingFragment notifyTimeSettingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_time_setting);
        initTitleBar();
        startFragment();
    }

    private void initTitleBar() {
        mTitleBarView = (TitleBarView) this.findViewById(R.id.notify_time_setting_title_bar);
        mTitleBarView.getLeftBtn().setVisibility(View.VISIBLE);
        mTitleBarView.updateTitle("免打扰时段设置");
    }

    private void startFragment() {
        notifyTimeSettingFragment = NotifyTimeSettingFragment.getInstance();
        final Bundle args = new Bundle();
        notifyTimeSettingFragment.setArguments(args);
        // A new fragment instance is created on each onCreate and placed in the
        // activity_notify_time_setting container.
        replaceFragment(R.id.activity_notify_time_setting, notifyTimeSettingFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null, as this activity creates no presenter of its own.
        return null;
    }
}
