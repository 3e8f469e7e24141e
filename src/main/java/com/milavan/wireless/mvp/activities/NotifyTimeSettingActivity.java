/*
 * Do-not-disturb period settings screen. onCreate picks the action bar mode from dark mode,
 * inflates the layout, shows the back button with a fixed title, and then places
 * NotifyTimeSettingFragment in the container through replaceFragment. The title bar has no
 * state-dependent button, so it is set up once in onCreate. The pause, resume and destroy
 * overrides only call super.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.fragment.NotifyTimeSettingFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

/**
 * 免打扰时段设置activity
 */
public class NotifyTimeSettingActivity extends BaseFragmentActivity {
    private NotifyTimeSettingFragment notifyTimeSettingFragment;
    private TitleBarView mTitleBarView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light action bar mode is chosen only when the app is not in dark mode.
        setActionBarMode(!ThemeUtils.INSTANCE.isDarkMode(this));
        setContentView(R.layout.personal_center_notify_time_setting_activity);
        initTitleBar();
        startFragment();
    }

    private void initTitleBar() {
        mTitleBarView = (TitleBarView) findViewById(R.id.notify_time_setting_title_bar);
        mTitleBarView.getLeftBtn().setVisibility(View.VISIBLE);
        mTitleBarView.updateTitle("免打扰时段设置");
    }

    private void startFragment() {
        notifyTimeSettingFragment = NotifyTimeSettingFragment.getInstance();
        Bundle args = new Bundle();
        notifyTimeSettingFragment.setArguments(args);
        // The fragment replaces any content in the container and gets an empty arguments bundle.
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
        return null;
    }
}
