/*
 * Binds one recommended product into an inflated card: title, price, the first discount text, a
 * border color and an image whose view and loading come from the host's listener. The constructors
 * chain to init, which inflates the layout and caches its child views, so setData can be called
 * again and again to rebind the same view. A bind may also fire a request to the item's feedback
 * URL, which setRequestMamaFeedbackUrl switches off. In debug mode a plain text view is layered
 * over the card.
 */
package com.milavan.wireless.recommend.view;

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

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.DensityUtil;
import com.velrinix.wrieless.advertisement.ui.util.SimpleOkHttpHelper;
import com.milavan.wireless.R;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.SquareFrameLayout;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.entity.RecommendContent;
import com.milavan.wireless.utils.AppUtils;

@Deprecated
public class GuoGuoRecommendView extends BaseRecommendView {
    private RelativeLayout contentRoot;
    private SquareFrameLayout imageContainer;


    private TextView titleView;
    private TextView priceView;
    private TextView discountView;


    private TextView debugView;

    /**
     * Read on every setData; while true, each bind requests the item's feedbackURL again,
     * including a rebind of the same item, so callers that want no request must switch it off
     * before binding.
     */
    private boolean feedbackRequestEnabled = true;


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

    /**
     * What a recommend item view hands to its host: taps and long presses, the image and title
     * tag loading, and that an item has been bound.
     */
    public interface OnRecommendViewEvent {
        void onClick(View view, String spm, RecommendContent item);

        /**
         * setData calls buildView first, then passes the view it returned here with the item's
         * pictUrl; if buildView returns null, this is not called.
         */
        void setImage(ImageView imageView, String url);

        void loadTitleTag(String url, TextView textView);

        ImageView buildView(Context context);

        void onLongClick(ViewGroup in, View view, String spm);

        /** Hosts that report item exposure do it here; the others ignore it. */
        default void onContentBound(int position, RecommendContent item) {
        }
    }

    @Override
    public void setData(RecommendContent recommendContent, JSONObject data, OnRecommendViewEvent eventListener) {
        // Delegates to the full overload with rateItem and pageSource both null.
        setData(recommendContent, null, data, eventListener, null);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.recommend_item, this, true);

        contentRoot = (RelativeLayout) this.findViewById(R.id.home_recommend_content_root);
        imageContainer = (SquareFrameLayout) this.findViewById(R.id.home_recommend_imageview);
        titleView = (TextView) this.findViewById(R.id.home_recommend_content_textview);
        priceView = (TextView) this.findViewById(R.id.home_recommend_price_textview);
        discountView = (TextView) this.findViewById(R.id.home_recommend_discount);

        // The extra text view is added after inflation, so it draws over the inflated card.
        if (AppUtils.isDebugMode()) {
            debugView = new TextView(getContext());
            debugView.setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            addView(debugView, params);
        }
    }

    @Override
    public void setData(RecommendContent content, CNAdxRecommendGoodItem rateItem, JSONObject bizContextInfo, OnRecommendViewEvent eventListener, CNRecommendView.PageSource pageSource) {

        // Text fields are overwritten on each bind, so a recycled view keeps no stale title or
        // price; the title is set before loadTitleTag so the listener decorates the current text.
        priceView.setText(content.zkFinalPrice);
        titleView.setText(content.title);
        if (eventListener != null && !TextUtils.isEmpty(content.eventIcon)) {
            eventListener.loadTitleTag(content.eventIcon, titleView);
        }
        applyBorder(content);

        // Only the first discount entry is shown; a null or empty list, or an empty first text,
        // hides the view, which also clears a discount left by an earlier bind.
        if (content.disCountInfoList != null &&
                !content.disCountInfoList.isEmpty() &&
                !TextUtils.isEmpty(content.disCountInfoList.get(0).disCountInfo)) {
            discountView.setVisibility(VISIBLE);
            discountView.setText(content.disCountInfoList.get(0).disCountInfo);
        } else {
            discountView.setVisibility(GONE);
        }

        if (eventListener != null) {
            // A new ImageView is asked for on each bind and replaces whatever the square container
            // held; a null from buildView leaves the previous image in place.
            ImageView imageView = eventListener.buildView(this.getContext());
            if (imageView != null) {
                imageContainer.removeAllViews();
                imageContainer.addView(imageView);
                eventListener.setImage(imageView, content.pictUrl);
            }
        }
        if (feedbackRequestEnabled && !TextUtils.isEmpty(content.feedbackURL)) {
            SimpleOkHttpHelper.getInstance().request(content.feedbackURL);
        }
    }

    /**
     * 设置展示时是否请求推荐的feedback地址
     */
    @Override
    public void setRequestMamaFeedbackUrl(boolean request) {
        this.feedbackRequestEnabled = request;
    }

    /**
     * Draws a 1dp border in the item's color on the root's background; padding of the same width
     * keeps content off the stroke, and white removes the padding so the content covers the
     * stroke.
     */
    private void applyBorder(final RecommendContent content) {
        int borderWidth = DensityUtil.dip2px(getContext(), 1f);
        int borderColor = parseBorderColor(content.borderColor);
        if (borderColor == Color.WHITE) {
            contentRoot.setPadding(0, 0, 0, 0);
        } else {
            contentRoot.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        }

        final Drawable drawable = contentRoot.getBackground();
        // mutate gives this view its own drawable state, so setting the stroke does not change
        // other views inflated from the same background resource.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setStroke(borderWidth, borderColor);
        }
    }

    /**
     * Accepts "#"-prefixed hex or "0x"-prefixed values, so "0xFF0000" is rewritten to "#FF0000"
     * before parsing; anything parseColor rejects is swallowed and yields white, which means no
     * border padding.
     */
    private int parseBorderColor(String color) {
        try {
            if (color != null && color.contains("0x")) {
                color = color.replace("0x", "#");
            }
            return Color.parseColor(color);
        } catch (Throwable exp) {
        }
        return Color.WHITE;
    }
}
