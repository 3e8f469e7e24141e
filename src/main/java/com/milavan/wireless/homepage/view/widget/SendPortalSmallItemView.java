/*
 * One small send-portal tile that shows a title and one icon from a SendPackagePortalItem. Its
 * child views are looked up in onFinishInflate, so it must be inflated from XML before
 * setPortalSmallItemInfo is called.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;
import com.milavan.wireless.searchpackage.R;

import unnamed.ImageLoader;

/**
 * 直送入口小icon item
 *
 */
public class SendPortalSmallItemView extends LinearLayout {

    /**
     * Used only to post the loaded icon to the UI thread, which requires an Activity.
     */
    private Context mContext;
    private ImageView iconView;
    private TextView titleView;

    public SendPortalSmallItemView(Context context) {
        super(context);

        mContext = context;
    }

    public SendPortalSmallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    public SendPortalSmallItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconView = (ImageView) findViewById(R.id.small_item_pic);
        titleView = (TextView) findViewById(R.id.small_item_title);
    }

    /**
     * The title is set at once. The icon loads asynchronously only for a non-empty URL; otherwise
     * the view keeps its previous bitmap.
     */
    public void setPortalSmallItemInfo(SendPackagePortalItem packagePortalItem) {
        titleView.setText(packagePortalItem.title);

        if (!TextUtils.isEmpty(packagePortalItem.iconUrl)) {
            ImageLoader.getInstance().loadImage(packagePortalItem.iconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    // Switches to the UI thread before touching the view; with a non-Activity
                    // context the bitmap is discarded.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iconView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        }
    }

}
