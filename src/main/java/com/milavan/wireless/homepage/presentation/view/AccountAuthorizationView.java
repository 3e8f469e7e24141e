/*
 * Shows an authorization prompt card built from an AccountAuthorizationDTO. initView inflates the
 * layout and caches its child views. setItemInfo then fills those views and wires the close area
 * and the action button to the listener stored by setOnClickListener. setImagePic fetches icons
 * through the image loader, rounds them by 4dp and sets them on the UI thread. initView must run
 * before setItemInfo, because setItemInfo and setImagePic use the views and the context it stores.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.presentation.view.model.AccountAuthorizationDTO;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

/**
 * 消息授权提示模块
 */
public class AccountAuthorizationView extends LinearLayout {

    /**
     * Used for resources and for the dp-to-pixel conversion. It is set by initView, and also by
     * the three-argument constructor.
     */
    private Context mContext;

    private ImageView iconView;

    private RelativeLayout closeLayout;
    private ImageView closeImage;
    private LinearLayout mButtonLayout;
    private TextView buttonTextView;
    private ImageView buttonIconView;
    private TextView mTitleTextView;
    private TextView subtitleTextView;

    private OnAuthorizationClickListener authorizationClickListener;

    public AccountAuthorizationView(Context context) {
        super(context);
    }

    public AccountAuthorizationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountAuthorizationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * A null context makes this a no-op, leaving every view field null. Otherwise it inflates the
     * layout into this view and caches the children that setItemInfo uses.
     */
    public void initView(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.account_authorization_item, this, true);

        closeLayout = (RelativeLayout) findViewById(R.id.layout_image_close);
        closeImage = (ImageView) findViewById(R.id.image_close);
        mButtonLayout = (LinearLayout) findViewById(R.id.layout_button);
        buttonTextView = (TextView) findViewById(R.id.tv_button_text);
        buttonIconView = (ImageView) findViewById(R.id.image_button_icon);
        mTitleTextView = findViewById(R.id.tv_title);
        subtitleTextView = findViewById(R.id.tv_title_sub);
        iconView = findViewById(R.id.image_icon);
    }

    /**
     * Null data hides the whole card. An empty string leaves its matching view unchanged, so text
     * from an earlier call stays. Only the button icon is actively hidden when its URL is empty.
     */
    public void setItemInfo (AccountAuthorizationDTO data) {

        if (data == null) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(data.iconUrl)) {
            setImagePic(iconView, data.iconUrl);
        }

        if (!TextUtils.isEmpty(data.title)) {
            mTitleTextView.setText(data.title);
        }

        if (!TextUtils.isEmpty(data.subtitle)) {
            subtitleTextView.setText(data.subtitle);
        }

        if (!TextUtils.isEmpty(data.buttonText)) {
            buttonTextView.setText(data.buttonText);
        }

        if (!TextUtils.isEmpty(data.buttonIconUrl)) {
            buttonIconView.setVisibility(View.VISIBLE);
            setImagePic(buttonIconView, data.buttonIconUrl);

        } else {
            buttonIconView.setVisibility(View.GONE);
        }

        // The close icon is tinted white. Both click handlers read the listener field at click
        // time, so a listener set after this call still receives clicks.
        closeImage.setColorFilter(mContext.getResources().getColor(R.color.white));
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authorizationClickListener != null) {
                    authorizationClickListener.onCloseClick(view);
                }
            }
        });
        mButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authorizationClickListener != null) {
                    authorizationClickListener.onSubmitClick(view);
                }
            }
        });

    }

    /**
     * Takes an OnAuthorizationClickListener, so it overloads View.setOnClickListener instead of
     * replacing it. Passing null makes both handlers ignore clicks.
     */
    public void setOnClickListener(OnAuthorizationClickListener onAuthorizationClickListener) {
        this.authorizationClickListener = onAuthorizationClickListener;

    }

    /**
     * Loads asynchronously, and the callback may arrive off the main thread, so the bitmap is
     * applied through UIThreadUtil. The corner radius is 4dp converted to pixels, for example 12px
     * at density 3.
     */
    public void setImagePic(final ImageView imageView, String url) {
        ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(RoundBitmapTransformation.getRoundBitmap(bitmap,
                                DensityUtil.dp2px(mContext, 4),
                                RoundBitmapTransformation.CornerType.ALL));
                    }
                });
            }

            // A failed load leaves the view's current image in place.
            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    /**
     * Receives taps on the close area and on the action button, each with the view that was
     * tapped.
     */
    public interface OnAuthorizationClickListener {

        void onCloseClick(View view);

        void onSubmitClick(View view);
    }

}
