/*
 * A horizontal row of tappable action buttons for a logistics detail card. Each setData call
 * appends one button built from an ActionButtonInfo, with a thin divider first unless it is the
 * first button. The button's tint follows its style code, its icon loads asynchronously, and its
 * tips line shows only when a description exists. When the info asks for it, a ViewUpdateListener
 * is stored back on that info object so the owner can later enable, disable or retitle the button.
 * The cached view fields always point at the most recently generated button.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;

public class LogisticDetailCardActionView extends LinearLayout{
    private Context mContext;
    /**
     * Title, tips and container of the last button built by generateActionView; getButtonText,
     * updateTipsTextView and updateActionViewClickListener act only on that button.
     */
    private TextView mButtonTextView;
    private TextView mTipsTextView;
    private View mContainerView;
    public LogisticDetailCardActionView(Context context) {
        this(context, null);
    }

    public LogisticDetailCardActionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        // Lets child views draw beyond this row's bounds instead of being clipped.
        setClipChildren(false);
    }

    protected void initView() {
        setOrientation(HORIZONTAL);
    }

    /**
     * A null info or an empty name hides the whole row and adds nothing. Otherwise the divider
     * check runs before addView, so index 2 yields divider then button, while index 0 yields just
     * the button. Every call appends and nothing is removed first.
     */
    public void setData(LogisticDetailCardRelayPanel.ActionButtonInfo buttonInfo, int index) {
        if (buttonInfo == null || TextUtils.isEmpty(buttonInfo.name)) {
            setVisibility(GONE);
            return;
        }else{
            setVisibility(VISIBLE);
            checkIfNeedDivider(index);
            addView(generateActionView(buttonInfo));
        }


    }

    private View generateActionView(final LogisticDetailCardRelayPanel.ActionButtonInfo actionButtonInfo) {
        // Inflated with attachToRoot false so setData controls where it is added, after any
        // divider.
        mContainerView = LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_card_action_view_layout, this, false);
        mButtonTextView = (TextView) mContainerView.findViewById(R.id.button_content_textview);
        ImageView imageView = (ImageView) mContainerView.findViewById(R.id.button_content_imageview);
        mTipsTextView = (TextView)mContainerView.findViewById(R.id.button_tips_textview);
        mButtonTextView.setText(actionButtonInfo.name);
        mContainerView.setOnClickListener(actionButtonInfo.clickListener);
        loadActionImageView(actionButtonInfo, imageView);
        setActionTextStyle(actionButtonInfo, mButtonTextView, imageView);
        updateTipsTextView(actionButtonInfo.desc);
        // Runs last so the listener captures views that are already fully set up.
        setUpdateViewListener(actionButtonInfo, mContainerView, mButtonTextView);
        return mContainerView;
    }

    /**
     * Returns "" until a button has been generated or while its text is null.
     */
    public String getButtonText(){
        if(mButtonTextView != null && mButtonTextView.getText() != null){
            return mButtonTextView.getText().toString();
        }else{
            return "";
        }
    }



    /**
     * Style 1 uses the stroke colour and style 2 uses the disabled colour. Any other value, such
     * as 0, uses the normal colour. Icon and title always share the same tint.
     */
    private void setActionTextStyle(LogisticDetailCardRelayPanel.ActionButtonInfo actionButtonInfo,
                                    TextView titleTextView, ImageView imageView){
        if (actionButtonInfo.style == 1) {
            imageView.setColorFilter(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
            titleTextView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
        }else if(actionButtonInfo.style == 2){
            imageView.setColorFilter(mContext.getResources().getColor(R.color.logistic_detail_logistic_card_relay_button_unable_color));
            titleTextView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_logistic_card_relay_button_unable_color));
        }else{
            imageView.setColorFilter(mContext.getResources().getColor(R.color.logistic_detail_card_extra_action_normal_textcolor));
            titleTextView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_card_extra_action_normal_textcolor));
        }
    }

    /**
     * Needs setData to have built a button first; before that mTipsTextView is null.
     */
    public void updateTipsTextView(String desc){
        if(!TextUtils.isEmpty(desc)){
            mTipsTextView.setVisibility(VISIBLE);
            mTipsTextView.setText(desc);
        }else{
            mTipsTextView.setVisibility(GONE);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear an existing click handler.
     */
    public void updateActionViewClickListener(OnClickListener clickListener){
        if(clickListener != null && mContainerView != null){
            mContainerView.setOnClickListener(clickListener);
        }
    }

    private void setUpdateViewListener(final LogisticDetailCardRelayPanel.ActionButtonInfo actionButtonInfo, final View contaierView, final TextView titleTextView){
        // Only infos with mSetViewUpdateListener set get a listener; others leave
        // viewUpdateListener untouched.
        if (!actionButtonInfo.mSetViewUpdateListener) {
            return;
        }
        // The listener is stored on the info object, so whoever holds that info can drive this
        // particular button later.
        actionButtonInfo.viewUpdateListener = new LogisticDetailCardRelayPanel.ViewUpdateListener() {
            @Override
            public void setButtonEnabled(boolean isEnabled) {
                contaierView.setEnabled(isEnabled);
                if(isEnabled){
                    titleTextView.setText(getResources().getString(R.string.logistic_detail_obtain_delivery_code));
                }else{
                    // The disabled state shows the waiting string formatted with 60; the enabled
                    // state restores the obtain-code text.
                    titleTextView.setText(getResources().getString(R.string.logistic_detail_waiting, 60));
                }
            }

            @Override
            public void notifyTextUpdate(String info) {
                titleTextView.setText(info);
            }
        };
    }



    private void loadActionImageView(LogisticDetailCardRelayPanel.ActionButtonInfo actionButtonInfo, final ImageView imageView){
        // With no URL the icon is hidden and no load starts.
        if (TextUtils.isEmpty(actionButtonInfo.iconUrl)) {
            imageView.setVisibility(GONE);
            return;
        }
        ImageLoaderSupport.getInstance().loadImage(actionButtonInfo.iconUrl, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String url, final Bitmap bitmap) {
                // The loader callback may arrive off the main thread, so the view update is posted
                // to the UI thread. The bitmap is first passed through getDensityBitmap.
                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(VISIBLE);
                        imageView.setImageBitmap(BitmapUtil.getDensityBitmap(mContext, bitmap));
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }


    private void checkIfNeedDivider(int index){
        // A 1-pixel-wide, full-height divider goes in front of every button except the first.
        if(index > 0){
            View divider = new View(mContext);
            divider.setBackgroundColor(mContext.getResources().getColor(R.color.logistic_detail_divider_color));
            LinearLayout.LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            addView(divider, params);
        }
    }



}
