/*
 * Shows one account's avatar, nickname, phone number and two tip lines in a layout inflated into
 * this RelativeLayout. The constructors chain down to the four-argument one, which inflates the
 * layout and caches the child views that every setter writes to. setData fills avatar, nickname
 * and phone in one call, while the two tip lines are set only through their own setters. The text
 * setters turn null or empty input into an empty string, so the old text is cleared rather than
 * kept.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.uikit.view.CircleImageView;

public class CNAccountMsgContentView extends RelativeLayout{
    private CircleImageView headImageView;
    private TextView userNickView;
    private TextView userNickTipView;
    private TextView userPhoneView;
    private TextView userPhoneTipView;

    public CNAccountMsgContentView(Context context) {
        this(context, null);
    }

    public CNAccountMsgContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNAccountMsgContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CNAccountMsgContentView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this as parent attaches the layout's children directly to this view, and
        // the returned root is this view, so the ids below are looked up inside it.
        View mRootview = LayoutInflater.from(context).inflate(R.layout.dialog_auth_user_msg_content, this);
        // initView has to run here, before any setter, because every setter uses the fields it
        // fills.
        initView(mRootview);
    }

    private void initView(View v) {
        headImageView = (CircleImageView) v.findViewById(R.id.cp_auth_user_msg_head);
        userNickView = (TextView) v.findViewById(R.id.cp_auth_user_msg_name);
        userNickTipView = (TextView) v.findViewById(R.id.cp_auth_user_msg_tip);
        userPhoneView = (TextView) v.findViewById(R.id.cp_auth_user_msg_phone);
        userPhoneTipView = (TextView) v.findViewById(R.id.cp_auth_user_msg_phone_tip);
    }

    public void setUserHeadImg(String url){
        // A null or empty url returns early and leaves whatever image is already shown.
        if(TextUtils.isEmpty(url)){
            return;
        }
        // A null or recycled bitmap is dropped; a usable one is not set inside the callback but
        // handed to Coordinator as a Runnable that sets it.
        ImageLoaderSupport.on().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    Coordinator.getInstance().submit(new Runnable() {
                        public void run() {
                            headImageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            // A failed load changes nothing, so the previous avatar stays in place.
            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    public void setUserHeadImg(@DrawableRes int resId) {
        headImageView.setImageResource(resId);
    }

    public void setUserNick(String userNick) {
        String userNickStr = TextUtils.isEmpty(userNick) ? "" : userNick;
        userNickView.setText(userNickStr);
    }

    public void setUserNickTip(String userNickTip) {
        String userNickTipStr = TextUtils.isEmpty(userNickTip) ? "" : userNickTip;
        userNickTipView.setText(userNickTipStr);
    }

    public void setUserPhone(String userPhone) {
        String userPhoneStr = TextUtils.isEmpty(userPhone) ? "" : userPhone;
        userPhoneView.setText(userPhoneStr);
    }

    public void setUserPhoneTip(String userPhoneTip) {
        String userPhoneTipStr = TextUtils.isEmpty(userPhoneTip) ? "" : userPhoneTip;
        userPhoneTipView.setText(userPhoneTipStr);
    }

    /**
     * Null data is ignored. Otherwise the url, nickname and mobile go through the setters above,
     * so an empty url keeps the old avatar, while an empty nickname or mobile clears its text.
     */
    public void setData(CNAccountMsgContentData data){
        if(data==null){
            return;
        }
        setUserHeadImg(data.avatarUrl);
        setUserNick(data.userNick);
        setUserPhone(data.mobile);
    }
}
