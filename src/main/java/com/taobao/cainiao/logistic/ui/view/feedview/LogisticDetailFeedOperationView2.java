/*
 * Shows a feed icon loaded from a URL. Every constructor inflates the layout and finds the icon
 * view. setIcon then hides the icon when no URL is given, or starts an asynchronous load through
 * ImageLoaderSupport. The bitmap is applied on the UI thread when it arrives.
 */
package com.taobao.cainiao.logistic.ui.view.feedview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;

public class LogisticDetailFeedOperationView2 extends LinearLayout {

    ImageView mIcon;

    public LogisticDetailFeedOperationView2(Context context) {
        super(context);
        initView(context);
    }

    public LogisticDetailFeedOperationView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogisticDetailFeedOperationView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.logistic_detail_feed_opteration_view_2, this);
        mIcon = ((ImageView) view.findViewById(R.id.logistic_detail_feed_operation_temporality_icon));
    }

    public void setIcon(String url) {
        // A null or empty URL skips loading and hides the icon at once.
        if (!TextUtils.isEmpty(url)) {
            // Loading is asynchronous, so setIcon returns before any bitmap is set.
            ImageLoaderSupport.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String realUrl, final Bitmap bitmap) {
                    // The view is changed inside runOnUiThread, so the load callback may run on
                    // any thread.
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The icon becomes visible only once a bitmap has loaded, which undoes
                            // an earlier GONE.
                            mIcon.setVisibility(View.VISIBLE);
                            mIcon.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }
}
