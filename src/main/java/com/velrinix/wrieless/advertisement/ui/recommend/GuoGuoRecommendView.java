/*
 * Shows one recommended item as a card with title, price, an optional discount label, an optional
 * colored border and an image. setData fills the views from a RecommendContent. It hands image
 * creation, image loading, event icons, taps and long presses to an OnRecommendViewEvent callback,
 * so with a null callback only text, border and discount are applied. Each bind also requests the
 * item's feedback URL unless setRequestMamaFeedbackUrl(false) was called first.
 */
package com.velrinix.wrieless.advertisement.ui.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisement.ui.R;
import com.velrinix.wrieless.advertisement.ui.entity.RecommendContent;
import com.milavan.wireless.utils.DensityUtil;
import com.velrinix.wrieless.advertisement.ui.util.SimpleOkHttpHelper;

/**
 * 推荐广告卡片的布局
 */
public class GuoGuoRecommendView extends FrameLayout {
    private RelativeLayout contentRoot;
    private SquareFrameLayout imageContainer;
    private TextView titleView;
    private TextView priceView;
    private TextView discountView;
    /**
     * Read inside setData, so it must be set before binding to affect that bind.
     */
    private boolean feedbackUrlEnabled = true;

    public GuoGuoRecommendView(Context context) {
        this(context, null);
    }

    public GuoGuoRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuoGuoRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below reach them; the casts require matching view types in the
        // layout.
        LayoutInflater.from(context).inflate(R.layout.recommend_item, this, true);
        this.contentRoot = (RelativeLayout) findViewById(R.id.home_recommend_content_root);
        this.imageContainer = (SquareFrameLayout) findViewById(R.id.home_recommend_imageview);
        this.titleView = (TextView) findViewById(R.id.home_recommend_content_textview);
        this.priceView = (TextView) findViewById(R.id.home_recommend_price_textview);
        this.discountView = (TextView) findViewById(R.id.home_recommend_discount);
    }

    /**
     * Discount visibility, border, feedback request and both listeners are set on every call. The
     * image is replaced only when the callback returns a new ImageView, and an event icon is only
     * added, never cleared.
     */
    public void setData(final RecommendContent content, final OnRecommendViewEvent event) {
        this.priceView.setText(content.zkFinalPrice);
        this.titleView.setText(content.title);
        if (event != null && !TextUtils.isEmpty(content.eventIcon)) {
            event.showEventIcon(content.eventIcon, this.titleView);
        }
        applyBorder(content);
        // Only the first discount entry is shown; an empty text hides the label just as a missing
        // or empty list does.
        if (content.disCountInfoList != null && !content.disCountInfoList.isEmpty() && !TextUtils.isEmpty(content.disCountInfoList.get(0).disCountInfo)) {
            this.discountView.setVisibility(View.VISIBLE);
            this.discountView.setText(content.disCountInfoList.get(0).disCountInfo);
        } else {
            this.discountView.setVisibility(View.GONE);
        }
        if (event != null) {
            ImageView imageView = event.createImageView(getContext());
            if (imageView != null) {
                // Earlier image views are removed first so repeated binds do not stack images in
                // the square container.
                this.imageContainer.removeAllViews();
                this.imageContainer.addView(imageView);
                event.loadImage(imageView, content.pictUrl);
            }
        }
        if (feedbackUrlEnabled && !TextUtils.isEmpty(content.feedbackURL)) {
            // Fires on each bind, not on click, so rebinding the same item repeats the request.
            SimpleOkHttpHelper.getInstance().request(content.feedbackURL);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event != null) {
                    event.onItemClick(v, content.clickUrl, content);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true only when a callback exists consumes the long press; without one
                // the press is left unconsumed.
                if (event != null) {
                    event.onItemLongClick(GuoGuoRecommendView.this, v, content.deleteCmd);
                    return true;
                }
                return false;
            }
        });
    }

    public void setRequestMamaFeedbackUrl(boolean request) {
        this.feedbackUrlEnabled = request;
    }

    /**
     * Pads the content root by one dip so a stroked background shows around the children, and
     * drops the padding when parsing yields -1. For example, "#FF0000" gives padding dip2px(1) and
     * a red stroke. Because -1 is also opaque white, "#FFFFFF" takes the no-padding path while the
     * stroke is still set.
     */
    private void applyBorder(RecommendContent content) {
        int borderSize = DensityUtil.dip2px(getContext(), 1);
        int borderColor = parseColor(content.borderColor);
        if (borderColor == -1) {
            this.contentRoot.setPadding(0, 0, 0, 0);
        } else {
            this.contentRoot.setPadding(borderSize, borderSize, borderSize, borderSize);
        }
        Drawable drawable = this.contentRoot.getBackground();
        // mutate() keeps this stroke change from reaching other views that share the same drawable
        // state.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setStroke(borderSize, borderColor);
        }
    }

    /**
     * Accepts Android color strings and 0x-prefixed ones, so "0xFF0000" becomes "#FF0000". Null or
     * unparsable input throws inside the try and yields -1.
     */
    private int parseColor(String color) {
        if (color != null && color.contains("0x")) {
            color = color.replace("0x", "#");
        }
        try {
            return Color.parseColor(color);
        } catch (Throwable e) {
            // 颜色无效，返回 -1
        }
        return -1;
    }

    /**
     * Callback through which the host supplies images and handles card events; setData calls none
     * of these methods when the callback passed to it is null.
     */
    public interface OnRecommendViewEvent {
        void showEventIcon(String multiUrls, TextView textView);

        void onItemClick(View view, String clickUrl, RecommendContent data);

        void onItemLongClick(ViewGroup parent, View view, String deleteCmd);

        ImageView createImageView(Context context);

        void loadImage(ImageView imageView, String imgUrl);
    }
}
