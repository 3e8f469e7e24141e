/*
 * Displays a reward card that inflates its layout into itself and exposes setters for the icon,
 * title, subtitle, action button and colors. The icon loads asynchronously through
 * ImageLoaderFacade. Each callback posts its work to the UI thread and falls back to a default
 * drawable when the URL is empty, the bitmap is null or recycled, or loading fails. The color
 * setters take strings and skip empty input. They rewrite a "0x" prefix to "#", parse with
 * Color.parseColor, and log and ignore any value that fails to parse. Background recoloring
 * changes only views whose background is a GradientDrawable.
 */
package com.milavan.wireless.pickup.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class RelationRewardView extends FrameLayout{
    private ViewGroup rewardLayout;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView actionButton;

    private static final String TAG = "RelationRewardView";

    public RelationRewardView(Context context) {
        this(context, null);
    }

    public RelationRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationRewardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated layout its child, which is what lets initViews
        // find the inner views with findViewById right afterwards.
        layoutInflater.inflate(R.layout.item_relation_reward_layout, this,true);
        initViews();
    }

    private void initViews(){
        rewardLayout = (ViewGroup)findViewById(R.id.relation_reward_layout);
        ivIcon = (ImageView)findViewById(R.id.iv_recommend_avatar);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvSubtitle = (TextView)findViewById(R.id.tv_subtitle);
        actionButton = (TextView)findViewById(R.id.tv_button);
    }

    public void setIcon(String imgUrl){
        if(TextUtils.isEmpty(imgUrl)){
            ivIcon.setImageResource(R.drawable.guoguo_relation_reward_default_img);
        }else{
            // The image views are only touched inside runOnUiThread, because the loader callbacks
            // are not shown to arrive on the main thread.
            ImageLoaderFacade.getInstance().loadImage(imgUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap,String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled bitmap can no longer be drawn, so it is treated like a
                            // missing one.
                            if(null != bitmap && !bitmap.isRecycled()){
                                ivIcon.setImageBitmap(bitmap);
                            }else{
                                ivIcon.setImageResource(R.drawable.guoguo_relation_reward_default_img);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivIcon.setImageResource(R.drawable.guoguo_relation_reward_default_img);
                        }
                    });
                }
            });
        }
    }

    public void setTitle(String title){
        tvTitle.setText(StringUtil.trimNull2Blank(title));
    }

    public void setSubtitle(String text){
        tvSubtitle.setText(StringUtil.trimNull2Blank(text));
    }

    public void setActionBtn(String text, View.OnClickListener clickListener){
        actionButton.setText(StringUtil.trimNull2Blank(text));
        // Replaces any listener set earlier, so only the latest one runs on a click.
        actionButton.setOnClickListener(clickListener);
    }

    public void setTextColor(String hexColor){
        if(TextUtils.isEmpty(hexColor)){
            return;
        }
        // Example: "0xFF3366" becomes "#FF3366", which parses to an opaque color; "0x80FF3366"
        // becomes "#80FF3366" and keeps its alpha byte.
        String validateColor = normalizeColor(hexColor);
        try{
            int color = Color.parseColor(validateColor);
            tvTitle.setTextColor(color);
            tvSubtitle.setTextColor(color);
        }catch(Throwable t){
            Log.w(TAG,"color cannot parse",t);
        }
    }

    /**
     * This String overload sits beside View's int setBackgroundColor and recolors the inner
     * rewardLayout's shape, not this FrameLayout's own background.
     */
    public void setBackgroundColor(String hexColor){
        if(TextUtils.isEmpty(hexColor)){
            return;
        }
        String validateColor = normalizeColor(hexColor);
        try{
            int color = Color.parseColor(validateColor);
            setBackgroundShapeColor(rewardLayout, color);
        }catch(Throwable t){
            Log.w(TAG,"color cannot parse",t);
        }
    }

    public void setButtonBackgroundColor(String hexColor){
        if(TextUtils.isEmpty(hexColor)){
            return;
        }
        String validateColor = normalizeColor(hexColor);
        try{
            int color = Color.parseColor(validateColor);
            setBackgroundShapeColor(actionButton, color);
        }catch(Throwable t){
            Log.w(TAG,"color cannot parse",t);
        }
    }

    // Turns "0x"-prefixed colors into the "#" form that Color.parseColor accepts
    private String normalizeColor(String originColor){
        // The match is case-sensitive and replaces every occurrence, so "0X..." passes through
        // unchanged and then fails to parse in the caller.
        if(originColor != null && originColor.contains("0x")){
            return originColor.replace("0x","#");
        }
        return originColor;
    }

    private void setBackgroundShapeColor(@NonNull View view,int color){
        Drawable background = view.getBackground();
        // A null background or one of any other type is left untouched, with nothing logged.
        if (background instanceof GradientDrawable) {
            // mutate gives this view its own drawable state, so the color change does not spread
            // to other views that share the same background resource.
            GradientDrawable shapeDrawable = (GradientDrawable) background.mutate();
            shapeDrawable.setColor(color);
        }
    }

}
