/*
 * Package notification settings screen. onCreate picks the action bar mode from dark mode,
 * inflates the layout and places NotifySettingFragment in its container. The title bar is built in
 * onResume, not onCreate, so each resume rebuilds the right button and checks again whether
 * notifications are enabled, for example after returning from another screen. The right button
 * opens NotifyTimeSettingActivity.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.fragment.NotifySettingFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.NotificationUtil;

/**
 * 推送通知设置activity
 */
public class NotifySettingActivity extends BaseFragmentActivity {
    private NotifySettingFragment notifySettingFragment;
    private TitleBarView mTitleBarView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes true, the light action bar mode, only when the app is not in dark mode.
        setActionBarMode(!ThemeUtils.INSTANCE.isDarkMode(this));
        setContentView(R.layout.personal_center_notify_setting_activity);
        startFragment();
    }

    private void initTitleBar() {
        mTitleBarView = (TitleBarView) findViewById(R.id.notify_setting_title_bar);
        mTitleBarView.getLeftBtn().setVisibility(View.VISIBLE);
        mTitleBarView.updateTitle("包裹通知设置");
        initRightButton();
    }

    private void initRightButton() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the explicit wrap_content params below decide its size.
        View rightButton = inflater.inflate(R.layout.notify_setting_right_button, null);
        RelativeLayout.LayoutParams rightButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleBarView.setRightButtonView(rightButton, rightButtonLayoutParams);
        // A right margin of 12dp is converted to pixels for this screen's density.
        mTitleBarView.setRightBtnMargin(0, 0, DensityUtil.dip2px(this, 12), 0);
        // Takes the button back from the title bar so the listener and visibility are set on the
        // view it holds.
        rightButton = mTitleBarView.getRightBtn();
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotifySettingActivity.this, NotifyTimeSettingActivity.class);
                NotifySettingActivity.this.startActivity(intent);
            }
        });
        // The button shows only while notifications are enabled; GONE also removes its space from
        // the title bar.
        if (NotificationUtil.getInstance().isNotificationEnabled(this)) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

    }

    private void startFragment() {
        notifySettingFragment = NotifySettingFragment.getInstance();
        Bundle args = new Bundle();
        notifySettingFragment.setArguments(args);
        // Replaces whatever is in the container with the fragment, which gets an empty arguments
        // bundle.
        replaceFragment(R.id.activity_notify_setting, notifySettingFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The title bar is set up before super.onResume, so the button state is current when the
        // screen becomes active.
        initTitleBar();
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
