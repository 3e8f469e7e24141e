/*
 * A placeholder panel for empty or error states. It inflates its layout into itself and starts
 * with a built-in image. Callers can then set the image, title, subtitle and action text by string
 * or by resource, and show or hide the three text views. Taps on the action text are passed to an
 * optional ActionClickListener. The panel consumes every touch that reaches it, so content
 * underneath cannot be touched through it while it is shown.
 */
package com.milavan.wireless.grk.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;

public class GrkEmptyOrErrorView extends LinearLayout {

    /**
     * Callback for taps on the action text; it is registered through setActionClickListener.
     */
    public interface ActionClickListener {
        void onActionClick();
    }

    private AnyImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    /**
     * May stay null. The click handler checks for null and ignores the tap.
     */
    private ActionClickListener actionListener;

    public GrkEmptyOrErrorView(Context context) {
        this(context, null);
    }

    public GrkEmptyOrErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrkEmptyOrErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setActionClickListener(ActionClickListener listener) {
        actionListener = listener;
    }

    private void initView() {
        // Because attachToRoot is true, the children become children of this LinearLayout, and the
        // findViewById calls below search this view directly.
        LayoutInflater.from(getContext()).inflate(R.layout.grk_empty_or_error_view, this, true);
        imageView = findViewById(R.id.grk_empty_view_image);
        titleView = findViewById(R.id.grk_empty_view_title);
        subtitleView = findViewById(R.id.grk_empty_view_subtitle);
        actionView = findViewById(R.id.grk_empty_view_action);

        // Default image, kept until one of the setEmptyOrErrorImg methods replaces it.
        imageView.setImageResource(R.drawable.homepage_sso_login_guoguo_icon);

        // The listener field is read only when a tap happens, so setting or replacing it later
        // still takes effect.
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onActionClick();
                }
            }
        });
    }

    // Consume all touches so they do not reach the views underneath
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @SuppressLint("ResourceType")
    public void setEmptyOrErrorImg(@IdRes int resId) {
        // Replaces the current image, including the default one, with the given resource.
        imageView.setImageResource(resId);
    }

    /**
     * Loads a remote image at 120 dp square, converted to pixels. A null or empty URL leaves the
     * current image unchanged.
     */
    public void setEmptyOrErrorImg(String imgUrl) {
        if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().loadImage(imageView,
                    ImageRequestBuilder.build(imgUrl, Integer.valueOf(DensityUtil.dip2px(getContext(), 120.0f)), Integer.valueOf(DensityUtil.dip2px(getContext(), 120.0f)), null));
        }
    }

    /**
     * A null or empty title keeps the text that was shown before. The subtitle and action string
     * setters below follow the same rule.
     */
    public void setEmptyOrErrorTitle(String title) {
        if (title != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @SuppressLint("ResourceType")
    public void setEmptyOrErrorTitle(@IdRes int resId) {
        // The resource is resolved by TextView.setText as a string resource.
        titleView.setText(resId);
    }

    public void setEmptyOrErrorSubtitle(String title) {
        if (title != null && !TextUtils.isEmpty(title)) {
            subtitleView.setText(title);
        }
    }

    @SuppressLint("ResourceType")
    public void setEmptyOrErrorSubtitle(@IdRes int resId) {
        subtitleView.setText(resId);
    }

    public void setEmptyOrErrorAction(String title) {
        if (title != null && !TextUtils.isEmpty(title)) {
            actionView.setText(title);
        }
    }

    @SuppressLint("ResourceType")
    public void setEmptyOrErrorAction(@IdRes int resId) {
        actionView.setText(resId);
    }

    /**
     * GONE removes the view from layout, so the remaining views close up. The two setters below
     * work the same way.
     */
    public void setActionVisible(boolean visible) {
        if (visible) {
            actionView.setVisibility(View.VISIBLE);
        } else {
            actionView.setVisibility(View.GONE);
        }
    }

    public void setTitleVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setSubtitleVisible(boolean visible) {
        if (visible) {
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }


}
