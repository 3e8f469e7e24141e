/*
 * Shows one ad banner image on the logistics detail page. setBanner hides the whole view when the
 * banner is null or has no logo URL. Otherwise it records an exposure event, loads the logo
 * asynchronously, scales the bitmap to the banner width and rounds its corners before showing it.
 * When the banner has a link, a click records a click event, may send the banner's report
 * arguments through a lazily created report business, and then navigates to the link.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.LogisticDetailAdsBannerDTO;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionTracker;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.JumpNavigator;
import unnamed.LogisticDetailAdvertiseReportBusiness;

/**
 * 物流详情页面广告位
 */

public class LogisticDetailBannerView extends LinearLayout {

    private Context mContext;
    /**
     * Screen width minus a 10dp margin on each side, computed once at construction; for example
     * 1080px at density 3 gives 1080 − 2·30 = 1020px.
     */
    private int bannerWidth;
    /**
     * Created on the first click whose banner carries report arguments, then reused for later
     * clicks.
     */
    private LogisticDetailAdvertiseReportBusiness mLogisticDetailAdvertiseReportBusiness;

    public LogisticDetailBannerView(Context context) {
        this(context,null);
    }

    public LogisticDetailBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_banner_view_layout, this);
        bannerWidth = DisplayUtils.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 10f)*2;
    }

    public void setBanner(final LogisticDetailAdsBannerDTO banner) {

        // Looked up on every call; the same image view is reused for whatever banner is set last.
        final ImageView banerImageView = (ImageView) findViewById(R.id.ads_banner_image);


        if(banner != null && !TextUtils.isEmpty(banner.bannerAdsLogo)){
            setVisibility(VISIBLE);


            // 广告曝光
            Map<String,String> map = new HashMap<String, String>();
            // Every setBanner call with a usable banner records a new exposure keyed by the banner
            // id.
            map.put("actionId",banner.id);

            ActionTracker.trackExposeWithParams("Page_CNMailDetail", "detail_adsbanner_display",map);

            ImageLoader3.getInstance().load(banner.bannerAdsLogo, new ImageLoader2.ImageLoadListener() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // The bitmap is applied only when the context is an Activity; otherwise the
                    // loaded image is ignored.
                    if (mContext instanceof Activity) {
                        if (bitmap != null) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // One factor for both axes keeps the aspect ratio and fits the width
                            // exactly; a 750x150 bitmap with bannerWidth 1020 scales by 1.36 to
                            // 1020x204.
                            float scaleSize = ((float)bannerWidth) / width ;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleSize,scaleSize);
                            Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
                            // The dimension is read in pixels, truncated to int and passed as the
                            // second argument of the rounding transform, which rounds all four
                            // corners.
                            int maskColor = (int) getResources().getDimension(R.dimen.logistic_detail_common_radius);
                            Bitmap newBitmap = RoundBitmapTransformation.transform(resizeBmp, maskColor, RoundBitmapTransformation.CornerType.ALL);
                            banerImageView.setImageBitmap(newBitmap);
                        }
                    }
                }

                @Override
                public void onFailed(Throwable ex) {
                }
            });

            // Without a link this call clears any previous click listener.
            if (!TextUtils.isEmpty(banner.bannerLink)) {
                // The listener captures this call's banner, so a click always reports and opens
                // the banner that was set with it.
                banerImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("actionId",banner.id);

                        // 广告点击
                        ActionTracker.trackClickWithParams("Page_CNMailDetail", "detail_adsbanner",map);

                        //上报广告点击
                        if(!TextUtils.isEmpty(banner.utLdArgs)){
                            if(mLogisticDetailAdvertiseReportBusiness == null){
                                mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(mContext,null);
                            }
                            mLogisticDetailAdvertiseReportBusiness.report(banner.utLdArgs);
                        }
                        // Navigation happens after the click tracking and the optional report.
                        JumpNavigator.getInstance().navigate(mContext, banner.bannerLink);

                    }
                });
            } else {
                banerImageView.setOnClickListener(null);
                // setOnClickListener makes a view clickable even when given null, so clickability
                // is turned off afterwards.
                banerImageView.setClickable(false);
            }

        }else{
            setVisibility(GONE);
        }


    }
}
