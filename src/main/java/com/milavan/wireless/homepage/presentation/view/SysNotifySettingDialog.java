/*
 * Builds a dialog that asks the user to enable system notifications, showing a title, description
 * and image from a PushRewardPitEntity. The constructors set up the window and listeners, and the
 * window setup also sends the display events. showReward fills the views and keeps the entity for
 * tracking, but does not show the dialog itself. Confirm sends a notification-setting request,
 * records events and opens the push-permission screen; close only records events and dismisses.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.data.api.NotifySettingApi;
import com.milavan.wireless.homepage.data.api.callback.ISetNotifySettingGroupCallback;
import com.milavan.wireless.homepage.data.api.entity.PushRewardPitEntity;
import com.milavan.wireless.homepage.manager.PushRewardManager;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import unnamed.StatisticsTracker;

public class SysNotifySettingDialog extends BaseDialog {
    /**
     * Null until showReward receives a non-null entity; both click handlers pass it to
     * PushRewardManager.buildTrackArgs either way.
     */
    private PushRewardPitEntity rewardEntity;
    private ImageView mImageView;
    private TextView mTitleTv, descTv;
    private static final String TAG = "k";

    public SysNotifySettingDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SysNotifySettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public SysNotifySettingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    /**
     * Views are found by id, so the content layout must already be set when a constructor calls
     * this.
     */
    private void initViews() {
        setupWindow();

        Button button = findViewById(R.id.sys_notify_setting_dialog_btn);
        mTitleTv = findViewById(R.id.sys_notify_setting_dialog_title);
        descTv = findViewById(R.id.sys_notify_setting_dialog_desc);
        mImageView = findViewById(R.id.sys_notify_setting_dialog_img);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.ctrlClickOn("Page_CNHome", "sys_notify_setting_confirm");
                // The callbacks only log, and dismiss and the permission jump follow at once
                // without waiting for the result.
                NotifySettingApi.getInstance().setNotifySettingGroup(30L, -1, new ISetNotifySettingGroupCallback() {
                    @Override
                    public void onSuccess(boolean pbSortedComplete) {
                        Log.i(TAG, "onSuccess");
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        Log.e(tag, msg);
                    }
                });
                dismiss();
                // Each action records both push_guide_show and Popup_MessageOpen with the entity
                // and an action label: confirm uses "confirm" and "action", close uses "close" for
                // both.
                StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_show",PushRewardManager.buildTrackArgs(rewardEntity,"confirm","new"));
                StatisticsTracker.ctrlClick("Page_CNHome", "Popup_MessageOpen",PushRewardManager.buildTrackArgs(rewardEntity,"action","new"));

                // mContext is cast to Activity, so the dialog must be created with an Activity
                // context or this click throws ClassCastException.
                NotificationUtil.getInstance().jumpToSetPushPermissin((Activity) mContext);
            }
        });
        findViewById(R.id.sys_notify_setting_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.ctrlClickOn("Page_CNHome", "sys_notify_setting_cancel");
                StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_show",PushRewardManager.buildTrackArgs(rewardEntity,"close","new"));
                StatisticsTracker.ctrlClick("Page_CNHome", "Popup_MessageOpen",PushRewardManager.buildTrackArgs(rewardEntity,"close","new"));
                dismiss();
            }
        });
    }

    public void showReward(PushRewardPitEntity reward) {
        // A null reward is ignored, leaving the views and rewardEntity as they were.
        if (null != reward) {
            this.rewardEntity = reward;
            mTitleTv.setText(reward.title);
            descTv.setText(reward.desc);
            ImageLoaderFacade.getInstance().loadImage(reward.image, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    // The callback may arrive off the main thread, so the bitmap is posted to the
                    // UI thread; a null bitmap leaves the image view unchanged.
                    if (bitmap != null) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mImageView.setImageBitmap(bitmap);
                            }
                        });
                    }

                }

                @Override
                public void onFailed(Throwable error) {
                    // the image is optional; nothing to do on failure
                }
            });
        }

    }

    private void setupWindow() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full device width with a transparent window background, the same window setup as
        // SchoolTabDialog.
        layoutParams.width = ServiceLocator.instance.getDevice2().getWidthPixel();

        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Because this runs from the constructor path, the display events are recorded whenever
        // the dialog is built, not when show() is called.
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "sys_notify_setting_display");
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Popup_MessageOpen");

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sys_notify_setting_dialog);
    }
}
