package com.milavan.wireless.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.components.imageloader.ImageLoaderFacade;

/**
 * A relation group's entry: its icon above its title, at the size the template gives.
 */
public class RelationGroupView extends LinearLayout {

    private final ImageView mIconView;
    private final TextView mTitleView;

    public RelationGroupView(Context context) {
        this(context, null);
    }

    public RelationGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The view's height and width in pixels; the icon is as wide as it is high, in what the title
     * leaves of the height.
     */
    public void setSize(int height, int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
        mIconView.getLayoutParams().width = Math.min(width, height);
        mIconView.requestLayout();
    }

    public void setIcon(String iconUrl, String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        if (TextUtils.isEmpty(iconUrl)) {
            mIconView.setImageDrawable(null);
        } else {
            ImageLoaderFacade.getInstance().loadImage(mIconView, iconUrl);
        }
    }
}
