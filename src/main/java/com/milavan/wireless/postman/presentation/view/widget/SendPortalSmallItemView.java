/*
 * Smaller portal entry. After XML inflation it finds its icon and title. setPortalSmallItemInfo
 * then sets the title and loads the icon asynchronously, posting the bitmap to the UI thread
 * through the hosting Activity.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.mvp.model.orange.SendPackagePortalItem;

import unnamed.AppResources;
import unnamed.ImageLoader;

public class SendPortalSmallItemView extends LinearLayout {

    /**
     * Needed only for runOnUiThread; with a non-Activity context the loaded icon is never shown.
     */
    private Context mContext;

    private ImageView smallItemPic;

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
        // The views are looked up here because they come from this view's XML, so
        // setPortalSmallItemInfo must not be called before inflation finishes.
        super.onFinishInflate();
        smallItemPic = (ImageView) findViewById(AppResources.ViewIds.small_item_pic);
        titleView = (TextView) findViewById(AppResources.ViewIds.small_item_title);
    }


    public void setPortalSmallItemInfo(SendPackagePortalItem sendPackagePortalItem){
        titleView.setText(sendPackagePortalItem.title);
        // With an empty iconUrl no load starts and the current icon stays; onFailed below likewise
        // leaves it untouched.
        if (!TextUtils.isEmpty(sendPackagePortalItem.iconUrl)){
            ImageLoader.getInstance().loadImage(sendPackagePortalItem.iconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    // Setting the bitmap through runOnUiThread keeps the ImageView update on the
                    // main thread, whatever thread runs this callback.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                smallItemPic.setImageBitmap(bitmap);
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
