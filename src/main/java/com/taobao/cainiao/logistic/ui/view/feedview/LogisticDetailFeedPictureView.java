/*
 * Shows one feed picture by inflating a layout into this LinearLayout and loading the given path
 * into its image view.
 */
package com.taobao.cainiao.logistic.ui.view.feedview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;

public class LogisticDetailFeedPictureView extends LinearLayout {

    private ImageView mPictureView;

    public LogisticDetailFeedPictureView(Context context) {
        super(context);
        initView(context);
    }

    public LogisticDetailFeedPictureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogisticDetailFeedPictureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root makes the layout a child of this view, so the lookup
        // finds the image view inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.logistic_detail_feed_picture_view_layout, this);
        mPictureView = (ImageView) view.findViewById(R.id.logistic_detail_feed_picture_view);
    }

    public void setIcon(String picPath) {
        // Loading and display are left to LogisticDetailUIUtil.setImageByUrl. This view only
        // passes its image view and the path, together with the fixed arguments false and 0.
        LogisticDetailUIUtil.setImageByUrl(mPictureView, picPath, false, 0);
    }
}
