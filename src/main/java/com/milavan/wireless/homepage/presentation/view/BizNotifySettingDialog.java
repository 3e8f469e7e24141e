/*
 * A full-width dialog that asks the user to turn on business notifications, optionally offering a
 * reward described by a PushRewardPitEntity. Construction inflates the layout through the base
 * class, then wires the views, logs show events and starts loading a default picture.
 * bindRewardPit may afterwards replace the texts and picture with the entity's values, and it
 * keeps the entity for tracking. Confirm sends a notification-setting request, closes the dialog,
 * opens the push permission screen and marks rewards as enabled in PushRewardManager. Close only
 * records the choice and dismisses.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.data.api.NotifySettingApi;
import com.milavan.wireless.homepage.data.api.callback.ISetNotifySettingGroupCallback;
import com.milavan.wireless.homepage.data.api.entity.PushRewardPitEntity;
import com.milavan.wireless.homepage.manager.PushRewardManager;
import com.milavan.wireless.utils.NotificationUtil;

public class BizNotifySettingDialog extends CustomEntireDialog {
    private TextView titleTextView;
    private TextView descTextView;
    private TextView rewardTitleTextView;
    private TextView rewardDescTextView;
    private AnyImageView imageView;
    private PushRewardPitEntity rewardPitEntity;
    private static final String TAG=BizNotifySettingDialog.class.getSimpleName();
    /**
     * Called from every constructor after the base one has set the content view. Because
     * initWindow is called here, the show events are recorded when the dialog is built, whether or
     * not show() is ever called.
     */
    private void initViews(){
        initWindow();
        Button btn=(Button)findViewById(R.id.biz_notify_setting_dialog_btn);
        titleTextView=findViewById(R.id.biz_notify_setting_dialog_title);
        descTextView=findViewById(R.id.biz_notify_setting_dialog_desc);
        rewardTitleTextView=findViewById(R.id.biz_notify_setting_dialog_desc_reward);
        rewardDescTextView=findViewById(R.id.biz_notify_setting_dialog_desc_reward_sub);
        imageView=findViewById(R.id.biz_notify_setting_dialog_img);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_CNHome","biz_notify_setting_confirm");
                // Nothing after this call depends on its outcome: the following lines run once the
                // call returns, and the callback only logs. A failed request is therefore never
                // shown to the user.
                NotifySettingApi.getInstance().setNotifySettingGroup(40L, -1, new ISetNotifySettingGroupCallback() {
                    @Override
                    public void onError(String tag, String msg) {
                        Log.e(tag,msg);
                    }

                    @Override
                    public void onSuccess(boolean isSuccess) {
                        Log.i(TAG,"onSuccess");
                    }
                });
                dismiss();
                // mContext is the context passed to the constructor, so this cast requires the
                // dialog to be built with an Activity.
                NotificationUtil.getInstance().jumpToSetPushPermissin((Activity) mContext);
                // This is a static flag, so one confirm leaves it set for the rest of the process.
                PushRewardManager.pushRewardEnabled=true;
                // rewardPitEntity is whatever bindRewardPit stored, or null if bindRewardPit was
                // never called.
                MilavanStatistics.ctrlClick("Page_CNHome","push_guide_show", PushRewardManager.buildTrackingParams(rewardPitEntity,"confirm","old"));
            }
        });
        ImageView closeView=findViewById(R.id.biz_notify_setting_dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_CNHome","biz_notify_setting_cancel");
                MilavanStatistics.ctrlClick("Page_CNHome","push_guide_show", PushRewardManager.buildTrackingParams(rewardPitEntity,"close","old"));
                dismiss();
            }
        });
        // Default picture, requested before any entity is bound. bindRewardPit loads the entity's
        // image over it when one is given.
        ImageLoaderSupport.on().loadImage(imageView,"https://img.alicdn.com/imgextra/i4/O1CN01fzGuxO29sNu2VRWsf_!!6000000008123-2-tps-698-492.png");
    }
    public BizNotifySettingDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BizNotifySettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public BizNotifySettingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }
    /**
     * Needs a non-null entity, since its fields are read directly. The reward pair is used only
     * when both beforeTitle and beforeDesc are non-empty. For example, a set beforeTitle with an
     * empty beforeDesc falls through to the plain desc. If desc is empty too, neither branch runs
     * and the three text views keep their current visibility.
     */
    public void bindRewardPit(PushRewardPitEntity rewardPitEntity){
        this.rewardPitEntity=rewardPitEntity;
        if(!TextUtils.isEmpty(rewardPitEntity.beforeTitle)&&!TextUtils.isEmpty(rewardPitEntity.beforeDesc)){
            descTextView.setVisibility(View.GONE);
            rewardTitleTextView.setText(rewardPitEntity.beforeTitle);
            rewardDescTextView.setText(rewardPitEntity.beforeDesc);
            rewardTitleTextView.setVisibility(View.VISIBLE);
            rewardDescTextView.setVisibility(View.VISIBLE);
        }else if(!TextUtils.isEmpty(rewardPitEntity.desc)){
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(rewardPitEntity.desc);
            rewardTitleTextView.setVisibility(View.GONE);
            rewardDescTextView.setVisibility(View.GONE);
        }
        // An empty title or image leaves the layout's title and the default picture in place.
        if(!TextUtils.isEmpty(rewardPitEntity.title)){
            titleTextView.setText(rewardPitEntity.title);
        }
        if(!TextUtils.isEmpty(rewardPitEntity.image)){
            ImageLoaderSupport.on().loadImage(imageView,rewardPitEntity.image);
        }
    }
    private void initWindow(){
        Window window=getWindow();
        if(window==null){
            return;
        }
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        // Full screen width, measured through the application instance rather than the dialog's
        // own context.
        layoutParams.width= SystemUtil.getScreenWidth(MilavanApplication.getInstance());
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        MilavanStatistics.ctrlShow("Page_CNHome","biz_notify_setting_display");
        MilavanStatistics.ctrlShow("Page_CNHome","Popup_MessageOpen");
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.biz_notify_setting_dialog);
    }
}
