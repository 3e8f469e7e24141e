/*
 * One large tile of a send-portal grid. It binds a title, a description, a main icon and a corner
 * badge from a SendPackagePortalItem, and shows or hides its right and bottom divider lines by
 * grid position. Child views are looked up in onFinishInflate, so the tile must be inflated from
 * XML before setPortalBigItemInfo or setDividerLine is called.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;
import com.milavan.wireless.searchpackage.R;

import unnamed.ImageLoader;

/**
 * 直送入口大icon item
 *
 */
public class SendPortalBigItemView extends RelativeLayout {
    /**
     * Kept so image results can be posted to the UI thread; this works only when the context is an
     * Activity.
     */
    private Context mContext;
    private ImageView cornerIconView;
    private ImageView itemIconView;
    private TextView titleView;
    private TextView descriptionView;
    private View bottomLine;
    private View rightLine;

    public SendPortalBigItemView(Context context) {
        super(context);

        mContext = context;
    }

    public SendPortalBigItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    public SendPortalBigItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups happen only after XML inflation; a tile built in code without these
        // children leaves the fields null.
        cornerIconView = (ImageView)findViewById(R.id.corner_pic);
        itemIconView = (ImageView)findViewById(R.id.item_pic);
        titleView = (TextView)findViewById(R.id.item_title);
        descriptionView = (TextView)findViewById(R.id.item_description);
        bottomLine = findViewById(R.id.bottom_line);
        rightLine = findViewById(R.id.right_line);
    }

    /**
     * Text is set at once. Each image loads asynchronously and only when its URL is non-empty;
     * with an empty URL the image view keeps whatever bitmap it already shows.
     */
    public void setPortalBigItemInfo(SendPackagePortalItem packagePortalItem){
        titleView.setText(packagePortalItem.title);
        descriptionView.setText(packagePortalItem.desc);

        if(!TextUtils.isEmpty(packagePortalItem.cornerIconUrl)){
            ImageLoader.getInstance().loadImage(packagePortalItem.cornerIconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    // The load callback may arrive off the main thread, so the bitmap is posted
                    // with runOnUiThread. With a non-Activity context the bitmap is dropped.
                    if(mContext instanceof Activity){
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cornerIconView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        }

        if(!TextUtils.isEmpty(packagePortalItem.iconUrl)){
            ImageLoader.getInstance().loadImage(packagePortalItem.iconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    if(mContext instanceof Activity){
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                itemIconView.setImageBitmap(bitmap);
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

    /**
     * Indices are zero-based. In a grid with 2 rows and 3 columns, cell (0,2) hides its right line
     * and keeps its bottom line, cell (1,0) shows its right line and hides its bottom line, and
     * cell (1,2) hides both.
     */
    public void setDividerLine(int rowIndex, int columnIndex, int rowCount, int columnCount) {
        if (columnIndex == columnCount - 1) {
            rightLine.setVisibility(View.GONE);
        } else {
            rightLine.setVisibility(View.VISIBLE);
        }
        if (rowIndex == rowCount - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }
}
