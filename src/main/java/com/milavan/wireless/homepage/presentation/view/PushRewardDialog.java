/*
 * Reward dialog that invites the user to enable push notifications. Construction inflates the
 * layout, sizes the window to the screen width, logs two display events, wires the confirm and
 * close buttons and starts loading a default image; bindRewardPit then overrides texts and image
 * from a PushRewardPitEntity and keeps it for click tracking. Confirm sends a notification group
 * setting, dismisses, opens the system push settings and sets the static pushRewardEnabled flag.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.data.api.NotifySettingApi;
import com.milavan.wireless.homepage.data.api.callback.ISetNotifySettingGroupCallback;
import com.milavan.wireless.homepage.data.api.entity.PushRewardPitEntity;
import com.milavan.wireless.homepage.manager.PushRewardManager;
import com.milavan.wireless.utils.NotificationUtil;

import unnamed.StatisticsTracker;

public class PushRewardDialog extends BaseDialog {

    private static final String TAG = "b";

    public static transient volatile IpChange $ipChange;
    public static Object ipc$super(PushRewardDialog pushRewardDialog, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/homepage/presentation/view/b"));
        }
    }

    private TextView titleView;
    private TextView descView;
    private TextView rewardDescView;
    private TextView rewardSubDescView;
    private AnyImageView imageView;
    /**
     * Null until bindRewardPit runs; both click handlers pass it to buildTrackingParams as it is
     * at click time.
     */
    private PushRewardPitEntity rewardPit;

    public PushRewardDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PushRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public PushRewardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    /**
     * Needs the content view set by the base constructor before any findViewById here; the confirm
     * button is only kept long enough to attach its listener.
     */
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        adjustWindow();
        Button confirmButton = findViewById(R.id.biz_notify_setting_dialog_btn);
        titleView = findViewById(R.id.biz_notify_setting_dialog_title);
        descView = findViewById(R.id.biz_notify_setting_dialog_desc);
        rewardDescView = findViewById(R.id.biz_notify_setting_dialog_desc_reward);
        rewardSubDescView = findViewById(R.id.biz_notify_setting_dialog_desc_reward_sub);
        imageView = findViewById(R.id.biz_notify_setting_dialog_img);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                StatisticsTracker.ctrlClickOn("Page_CNHome", "biz_notify_setting_confirm");
                // The request is sent with fixed arguments and its result is only logged; dismiss
                // and the steps below run right away without waiting for onSuccess or onError.
                NotifySettingApi.getApi().setNotifyGroup(40L, -1, new ISetNotifySettingGroupCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(boolean success) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("4b8f9489", new Object[]{this, new Boolean(success)});
                            return;
                        }
                        Log.i(TAG, "onSuccess");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("97d08c84", new Object[]{this, code, msg});
                            return;
                        }
                        // The error code is used as the log tag and the message as the log text.
                        Log.e(code, msg);
                    }
                });
                dismiss();
                // The cast requires the dialog to have been built with an Activity context; any
                // other Context throws ClassCastException here, after the dialog is already
                // dismissed.
                NotificationUtil.getInstance().jumpToSetPushPermissin((Activity)mContext);
                // Set as soon as confirm is tapped, before the request's result is known.
                PushRewardManager.pushRewardEnabled = true;
                // This record tags the action as confirm; the close handler sends the same event
                // tagged close.
                StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_show", PushRewardManager.buildTrackingParams(rewardPit, "confirm", "old"));
            }
        });

        findViewById(R.id.biz_notify_setting_dialog_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Close only tracks and dismisses; it sends no setting request and opens no
                // settings screen.
                StatisticsTracker.ctrlClickOn("Page_CNHome", "biz_notify_setting_cancel");
                StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_show", PushRewardManager.buildTrackingParams(rewardPit, "close", "old"));
                dismiss();
            }
        });

        // Default image shown until bindRewardPit supplies a non-empty image, which replaces it.
        ImageLoaderFacade.getInstance().loadImage(imageView, "https://img.example/imgextra/i4/O1CN01fzGuxO29sNu2VRWsf_!!6000000008123-2-tps-698-492.png");
    }

    /**
     * rewardPit must not be null, since its fields are read right away. When beforeTitle and
     * beforeDesc are both non-empty the two reward lines show and the plain desc hides; otherwise
     * a non-empty desc shows alone. If neither holds, visibility stays as it was: beforeTitle "A"
     * with empty beforeDesc and empty desc leaves the layout defaults.
     */
    public void bindRewardPit(PushRewardPitEntity rewardPit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3f9e88cf", new Object[]{this, rewardPit});
            return;
        }
        this.rewardPit = rewardPit;
        if (!TextUtils.isEmpty(rewardPit.beforeTitle) && !TextUtils.isEmpty(rewardPit.beforeDesc)) {
            descView.setVisibility(View.GONE);
            rewardDescView.setText(rewardPit.beforeTitle);
            rewardSubDescView.setText(rewardPit.beforeDesc);
            rewardDescView.setVisibility(View.VISIBLE);
            rewardSubDescView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(rewardPit.desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(rewardPit.desc);
            rewardDescView.setVisibility(View.GONE);
            rewardSubDescView.setVisibility(View.GONE);
        }
        // An empty title or image keeps the current text or the default image.
        if (!TextUtils.isEmpty(rewardPit.title)) {
            titleView.setText(rewardPit.title);
        }
        if (!TextUtils.isEmpty(rewardPit.image)) {
            ImageLoaderFacade.getInstance().loadImage(imageView, rewardPit.image);
        }
    }

    /**
     * Width comes from the device pixel width in ServiceLocator; a null window skips both the
     * resizing and the display events. Since this runs from the constructor, the events are logged
     * on creation rather than on show.
     */
    private void adjustWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d119d9b1", new Object[]{this});
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ServiceLocator.instance.getDevice2().getWidthPixel();
        window.setAttributes(attr);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "biz_notify_setting_display");
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Popup_MessageOpen");
    }

    @Override
    public void setContentLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8c544f7", new Object[]{this});
            return;
        }
        // biz_notify_setting_dialog must contain every id that initViews looks up; a missing
        // button id would throw NullPointerException when its listener is set.
        setContentView(R.layout.biz_notify_setting_dialog);
    }
}
