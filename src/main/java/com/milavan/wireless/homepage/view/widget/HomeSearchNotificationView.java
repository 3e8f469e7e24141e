package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.DensityUtil;

/**
 * The notice bar of the package search page: an icon and a line of text; a tap tells the given
 * listener, then opens the notice's link.
 */
public class HomeSearchNotificationView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public HomeSearchNotificationView(Context context) {
        this(context, null);
    }

    public HomeSearchNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(context, 12);
        setPadding(padding, padding / 2, padding, padding / 2);
        iconView = new ImageView(context);
        int size = DensityUtil.dip2px(context, 16);
        addView(iconView, new LayoutParams(size, size));
        textView = new TextView(context);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = padding / 2;
        addView(textView, textParams);
    }

    public void setImageIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            iconView.setVisibility(GONE);
            return;
        }
        iconView.setVisibility(VISIBLE);
        ImageLoaderFacade.getInstance().loadImage(iconView, url);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setLink(final String link, final OnClickListener clickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (!TextUtils.isEmpty(link)) {
                    Router.from(getContext()).toUri(link);
                }
            }
        });
    }
}
