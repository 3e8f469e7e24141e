/*
 * Grid cell for the send-package portal. It takes its child views from XML inflation and fills the
 * title, description and two images from a SendPackagePortalItem. It also toggles its right and
 * bottom divider lines by grid position. Images load asynchronously and reach the views through
 * the hosting Activity's UI thread. setPortalBigItemInfo and setDividerLine depend on
 * onFinishInflate having looked up the child views first.
 */
package com.milavan.wireless.postman.presentation.view.widget;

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
import com.milavan.wireless.mvp.model.orange.SendPackagePortalItem;

import unnamed.AppResources;
import unnamed.ImageLoader;

public class SendPortalBigItemView extends RelativeLayout {

    /**
     * Kept so the image callbacks can reach the Activity's runOnUiThread; when the view was built
     * with a non-Activity context, loaded bitmaps are dropped.
     */
    private Context mContext;

    private View bottomLine;

    private View rightLine;

    private ImageView cornerPic;

    private ImageView itemPic;

    private TextView titleView;

    private TextView descriptionView;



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
        // Children exist only after this view's XML has been inflated, so the lookups happen here
        // rather than in the constructors.
        super.onFinishInflate();
        cornerPic = (ImageView) findViewById(AppResources.ViewIds.corner_pic);
        itemPic = (ImageView) findViewById(AppResources.ViewIds.item_pic);
        titleView = (TextView) findViewById(AppResources.ViewIds.item_title);
        descriptionView = (TextView) findViewById(AppResources.ViewIds.item_description);
        bottomLine = findViewById(AppResources.ViewIds.bottom_line);
        rightLine = findViewById(AppResources.ViewIds.right_line);
    }


    public void setPortalBigItemInfo(SendPackagePortalItem sendPackagePortalItem){
        titleView.setText(sendPackagePortalItem.title);
        descriptionView.setText(sendPackagePortalItem.desc);

        // An empty URL skips loading and leaves whatever bitmap the corner image already shows;
        // the same holds for the item icon below.
        if (!TextUtils.isEmpty(sendPackagePortalItem.cornerIconUrl)){
            ImageLoader.getInstance().loadImage(sendPackagePortalItem.cornerIconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    // The bitmap is set through runOnUiThread so the ImageView is touched on the
                    // main thread, whatever thread delivers this callback.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cornerPic.setImageBitmap(bitmap);
                            }
                        });

                    }
                }
                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        }
        if (!TextUtils.isEmpty(sendPackagePortalItem.iconUrl)){
            ImageLoader.getInstance().loadImage(sendPackagePortalItem.iconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                itemPic.setImageBitmap(bitmap);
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

    public void setDividerLine(int rowNum, int columnNum, int rowCount, int columnCount) {
        //最后一列，不画分割线
        if (columnNum == columnCount - 1) {
            rightLine.setVisibility(GONE);
        } else {
            rightLine.setVisibility(VISIBLE);
        }
        //最后一排，不画分割线
        if (rowNum == rowCount - 1) {
            bottomLine.setVisibility(GONE);
        } else {
            bottomLine.setVisibility(VISIBLE);
        }
    }

}
