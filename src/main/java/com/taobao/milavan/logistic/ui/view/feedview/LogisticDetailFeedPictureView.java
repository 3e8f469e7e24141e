/*
 * A LinearLayout that inflates a picture layout and loads an image URL into its ImageView. All
 * image handling is delegated to LogisticViewUtils.loadScaledImage. This view only holds the
 * ImageView and forwards the URL to it.
 */
package com.taobao.milavan.logistic.ui.view.feedview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

public class LogisticDetailFeedPictureView extends LinearLayout {
    /**
     * When this static hook holds an IpChange, each method forwards its call to it instead of
     * running locally.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Target of each load. It is found once in initView, and setIcon relies on it being non-null.
     */
    private ImageView picture;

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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        // Attaches the layout as children of this view, so the lookup below finds the ImageView.
        View root = LayoutInflater.from(context).inflate(R.layout.logistic_detail_feed_picture_view_layout, this);
        this.picture = (ImageView) root.findViewById(R.id.logistic_detail_feed_picture_view);
    }

    public void setIcon(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c95a84c", new Object[]{this, url});
        } else {
            // The URL is passed through unchecked, including null or empty values, together with
            // the fixed arguments false and 0. How those cases behave rests entirely on
            // loadScaledImage.
            LogisticViewUtils.loadScaledImage(this.picture, url, false, 0);
        }
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code.
     */
    public static Object ipc$super(LogisticDetailFeedPictureView view, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/taobao/milavan/logistic/ui/view/feedview/LogisticDetailFeedPictureView"));
    }
}
