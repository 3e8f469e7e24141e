/*
 * Builds a title-bar back button: a 48dp-tall frame holding a fixed-size arrow image, created once
 * and reused by later inflateView calls. A click first records a "BackNav" event when a page is
 * set. It then hands off to a listener supplied through setOnBackClickListener or, without one,
 * records the app's exit and finishes the hosting Activity. setStyle swaps the arrow and its
 * background between a light and a dark pair, and it needs inflateView to have run first.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.IBackableAction;

public class PubBackAction extends Action implements IBackableAction {

    private FrameLayout  backLayout;
    private ImageView    mImageView;
    private Page         page;

    /**
     * Optional replacement for the default back behaviour, read at click time by the built-in
     * listener.
     */
    private View.OnClickListener mClickListener;

    @Override
    public void setPage(Page page) {
        this.page = page;
    }

    @Override
    public View inflateView(final Context context) {
        // The frame is built lazily, so repeated inflation returns the same view and keeps its
        // listener.
        if (backLayout == null) {
            backLayout = new FrameLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dip2px(context, 48));
            backLayout.setLayoutParams(layoutParams);

            backLayout.setContentDescription("返回");

            mImageView = new ImageView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtils.dip2px(context, 39), CommonUtils.dip2px(context, 26));
            params.gravity = Gravity.CENTER;
            mImageView.setLayoutParams(params);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setBackgroundResource(R.drawable.triver_pub_title_back_bg_dark);
            mImageView.setImageResource(R.drawable.triver_pub_back);
            // Unequal left and right padding insets the arrow inside the 39x26dp image.
            mImageView.setPadding(CommonUtils.dip2px(context, 17.5f),CommonUtils.dip2px(context, 6.5f),CommonUtils.dip2px(context, 14.75f),CommonUtils.dip2px(context, 6.5f));

            backLayout.addView(mImageView);

            backLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (page != null) {
                            CommonUtils.trackClickEvent(page, "BackNav", new Pair<String, String>("miniapp_object_type", page.isHomePage() ? "index" : "subpage"));
                        }
                        // When a custom listener is set, the Activity is not finished here and
                        // closing is left to that listener.
                        if (mClickListener != null) {
                            mClickListener.onClick(v);
                        } else {
                            // With a non-Activity context the click only records the tracking
                            // event.
                            if (context instanceof Activity) {
                                if (page != null) {
                                    LaunchMonitorUtils.recordExit(page.getApp());
                                }
                                ((Activity) context).finish();
                            }
                        }
                    }
                });
        }
        return backLayout;
    }

    @Override
    public void setStyle(String style) {
        // Any value other than "light", including null, selects the dark drawables.
        if ("light".equals(style)) {
            mImageView.setImageResource(R.drawable.triver_pub_white);
            mImageView.setBackgroundResource(R.drawable.triver_pub_title_back_bg_light);
        } else {
            mImageView.setImageResource(R.drawable.triver_pub_back);
            mImageView.setBackgroundResource(R.drawable.triver_pub_title_back_bg_dark);
        }
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener backClickListener) {
        this.mClickListener = backClickListener;
        // Once the view exists, the given listener replaces the built-in one, so later clicks skip
        // the "BackNav" tracking and go straight to it. Before inflation the listener is only
        // stored and is called through the built-in listener.
        if (backLayout != null) {
            backLayout.setOnClickListener(backClickListener);
        }
    }
}
