/*
 * Header row of the package list. The child views are looked up once inflation finishes.
 * setPackageInfo hides the row for null info; otherwise it sets the background color, binds the
 * title, and optionally shows a remotely loaded button image. Clicking that image posts a
 * PackageButtonClickEvent on the default EventBus. The package mark comes from setPackageMarker
 * and is read only at click time.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.newpackagelist.entity.NewPackageHeadInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageDefaultItem;
import com.milavan.wireless.searchpackage.R;

import de.greenrobot.event.EventBus;

import unnamed.ImageLoader;
import com.milavan.wireless.packagelist.event.PackageButtonClickEvent;
import com.milavan.wireless.packagelist.view.adapter.ItemHelper;

/**
 * 这个是用来渲染包裹列表头部的 View
 */
public class NewPackageListHeadItemView extends LinearLayout{
    private static final String TAG = NewPackageListHeadItemView.class.getSimpleName();

    private String packageMark;

    public TextView headTextView;
    public ImageView headImageView;

    private Context mContext;

    public NewPackageListHeadItemView(Context context) {
        this(context,null);
    }

    public NewPackageListHeadItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPackageListHeadItemView(Context context,
                                      AttributeSet attrs,
                                      int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        this.mContext = context;
    }

    /**
     * The child lookups happen here, so setPackageInfo called before inflation finishes would find
     * headTextView and headImageView null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.initView();
    }

    private void initView(){
        this.headTextView = (TextView)this.findViewById(R.id.package_head_textview);
        this.headImageView = (ImageView)this.findViewById(R.id.package_head_imageview);
    }

    public void setPackageInfo(final NewPackageHeadInfoDTO headInfo){
        if(null == headInfo){
            this.setVisibility(GONE);
        }else{
            this.setVisibility(VISIBLE);

            if (TextUtils.isEmpty(headInfo.backgroundColor)) {
                // Clearing the background for an empty color leaves no color from an earlier
                // setPackageInfo call.
                setBackground(null);
            } else {
                setBackgroundColor(Color.parseColor(ItemHelper.convertHexToString(headInfo.backgroundColor)));
            }

            // The default color and size resources are handed to bindLabel together with the
            // title.
            PackageDefaultItem defaultDTO = new PackageDefaultItem();
            defaultDTO.colorRes = R.color.darkgray_text;
            defaultDTO.sizeRes = R.dimen.e_text_size_24;
            ItemHelper.bindLabel(mContext,headInfo.headTitle, this.headTextView, defaultDTO);


            if (null != headInfo.headButton) {
                if (!TextUtils.isEmpty(headInfo.headButton.buttonImageUrl)) {
                    // The bitmap is applied only when the load completes and the context is an
                    // Activity, and it is posted to that Activity's UI thread. A failed load
                    // leaves the image view as it was.
                    ImageLoader.getInstance().loadImage(headInfo.headButton.buttonImageUrl, new ILoadCallback() {
                        @Override
                        public void onCompleted(final Bitmap bitmap, String imageUrl) {
                            if (mContext instanceof Activity) {
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        headImageView.setVisibility(VISIBLE);
                                        headImageView.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });

                    // The listener is attached before the image arrives. It reads packageMark when
                    // clicked, so the mark can be set after this call.
                    headImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new PackageButtonClickEvent(mContext,packageMark,headInfo.headButton.buttonMark));
                        }
                    });

                } else {
                    // With no image URL or no head button, the image is hidden.
                    this.headImageView.setVisibility(GONE);
                }

            } else {
                this.headImageView.setVisibility(GONE);

            }
        }
    }


    /**
     * Only stores the mark, which the image click listener reads later.
     */
    public void setPackageMarker(String packageMarker){
        this.packageMark = packageMarker;
    }


}
