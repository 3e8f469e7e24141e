/*
 * Shows a one-line tip with optional left and right icons loaded from URLs, and opens a page on
 * tap when a page URL is given. Subclasses supply the data through getLinkTips. refresh reads it
 * and hides the whole tip when it is null. Otherwise refresh fills the text, starts the two image
 * loads and wires the click. refresh runs from onFinishInflate, so for views built from XML the
 * data must be ready by then.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.postman.presentation.view.model.LinkTipsEntity;

import unnamed.AppResources;
import unnamed.ImageLoader;

public abstract class BaseTakeOrderLinkTipsLayout extends LinearLayout {

    /**
     * Kept so that image results can be posted back to the UI thread when the context is an
     * Activity.
     */
    private Context mContext;
    ViewGroup mLinkTipsRootView;
    TextView linkTipsTextView;
    ImageView leftImageView;
    ImageView rightImageView;

    public BaseTakeOrderLinkTipsLayout(Context context) {
        this(context, null);
    }

    public BaseTakeOrderLinkTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTakeOrderLinkTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // Attaches the tip layout as children before initView looks the views up.
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.postman_take_order_link_tips_layout, this, true);

        initView();
    }

    private void initView() {
        mLinkTipsRootView = (ViewGroup) findViewById(AppResources.ViewIds.link_tips_rootview);
        linkTipsTextView = (TextView) findViewById(AppResources.ViewIds.link_tips_textview);
        leftImageView = (ImageView) findViewById(AppResources.ViewIds.link_tips_left_imageview);
        rightImageView = (ImageView) findViewById(AppResources.ViewIds.link_tips_right_imageview);
    }

    /**
     * The framework calls this for views inflated from XML. A view created in code does not get
     * this call and needs refresh called directly.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refresh();
    }

    protected void refresh() {
        final LinkTipsEntity linkTips = getLinkTips();
        // Null hides the root view. A later refresh with data fills the views but does not set the
        // root visible again.
        if (linkTips == null) {
            mLinkTipsRootView.setVisibility(GONE);
        } else {
            linkTipsTextView.setText(linkTips.text);
            if (!TextUtils.isEmpty(linkTips.drawLeftUrl)) {
                // The callback may arrive off the UI thread, so the bitmap is posted to it through
                // the Activity. If the context is not an Activity, the icon stays unset. Failures
                // are ignored and leave the ImageView as it was.
                ImageLoader.getInstance().loadImage(linkTips.drawLeftUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(Bitmap bitmap, String url) {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    leftImageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
            }

            if (!TextUtils.isEmpty(linkTips.drawRightUrl)) {
                ImageLoader.getInstance().loadImage(linkTips.drawRightUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(Bitmap bitmap, String url) {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rightImageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
            }

            // The listener is only ever set, never cleared, so a listener from an earlier refresh
            // stays in place when new data has no URL.
            if (!TextUtils.isEmpty(linkTips.h5Url)) {
                mLinkTipsRootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openH5Page(getContext(), linkTips.h5Url);
                    }
                });
            }
        }
    }

    /**
     * Puts the URL under the web fragment's URL key, adds an autoTitle flag, and fires an
     * ACTION_VIEW intent at the app's own URI, so the activity that handles that URI hosts the
     * page.
     */
    private static void openH5Page(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);

        bundle.putBoolean("autoTitle", true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Called from refresh during inflation; returning null hides the tip.
     */
    protected abstract LinkTipsEntity getLinkTips();
}
