/*
 * Shows a channel title above a banner image. createView inflates the layout into this view.
 * setData sets the title, loads the channel's background image as a bitmap, sizes the banner to
 * the screen width minus 30 dp at the bitmap's aspect ratio, sets the bitmap on the Activity's UI
 * thread and logs a show event. It also points the banner's click at the channel link. A null
 * entity changes nothing, and an empty image URL updates only the title.
 */
package com.milavan.wireless.grk.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.ImageLoader;
import unnamed.SpmTracker;

public class GrkSpecialChooseView extends AbsGrkItemView {


    private AnyImageView bannerView;
    private TextView mTitle;
    private View rootView;

    public GrkSpecialChooseView(Context context) {
        super(context);
    }

    public GrkSpecialChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkSpecialChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected View createView() {
        // With attachToRoot true, inflate returns this view itself, so rootView is this view and
        // the children are looked up inside it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.grk_special_choosen_view, this, true);

        mTitle = rootView.findViewById(R.id.text_title);
        bannerView = rootView.findViewById(R.id.special_choosen_banner);
        return rootView;
    }

    @Override
    public void setData(final GrkHomeChannelResultEntity dto) {
        if(dto != null){
            mTitle.setText(dto.channelName);
            // The banner's click handler is changed only inside this branch, so an empty image URL
            // leaves any earlier handler in place.
            if(!TextUtils.isEmpty(dto.channelBkgImg)){
                ImageLoader.getInstance().loadImage(dto.channelBkgImg, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {
                        // Sizing, display and the show event happen only when the context is an
                        // Activity. Otherwise the loaded bitmap is not shown.
                        if(mContext instanceof Activity){
                            // Scale the banner to the available width, keeping the bitmap's aspect ratio
                            int width = getResources().getDisplayMetrics().widthPixels- DensityUtil.dip2px(getContext(), 30);
                            // Example: for a width of 1050 px and a 750×300 bitmap, the ratio is
                            // 0.4 and the height is 420 px.
                            int height = (int) (width*(bitmap.getHeight()*1.0/bitmap.getWidth()));

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                            bannerView.setLayoutParams(params);

                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bannerView.setImageBitmap(bitmap);
                                }
                            });
                            SpmTracker.trackShow("Page_GRKPage", "sceneshow");
                        }

                    }

                    // A failed load is ignored, and the banner keeps whatever it showed before.
                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });

                // With no link URL, any earlier click listener is cleared on this bind.
                if(!TextUtils.isEmpty(dto.channelBkgLinkUrl)){
                    bannerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Router.from(getContext()).toUri(dto.channelBkgLinkUrl);
                            SpmTracker.ctrlClick("Page_GRKPage", "sceneclick");
                        }
                    });
                } else {
                    bannerView.setOnClickListener(null);
                }

            }

        }
    }
}
