/*
 * Fills a ViewBanner with one image page per URL string and reports page taps through its own
 * listener. The constructor reads an optional placeholder drawable from XML, registers itself as
 * the banner's render interface and turns on auto-scrolling every 3 seconds. For each page,
 * getCurrentPageBannerView picks a Fresco SimpleDraweeView for URLs ending in ".gif" and an
 * AnyImageView for all others. It reuses the passed-in view when that view is already of the right
 * type and only re-binds the image and click handler.
 */
package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoadBanner extends ViewBanner implements ViewBanner.BannerViewInterface {

    /**
     * 0 means no placeholder; setImageUrls overwrites any value read from XML.
     */
    private int placeholderImageRes;

    public ImageLoadBanner(Context context) {
        this(context, null);
    }

    public ImageLoadBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLoadBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        initBanner();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing defStyleAttr lets a theme style supply the placeholder as well.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageLoadBanner, defStyleAttr, 0);
        if (typedArray != null) {
            placeholderImageRes = typedArray.getResourceId(R.styleable.ImageLoadBanner_default_placeholde_image, 0);
            typedArray.recycle();
        }
    }

    private void initBanner() {
        setRenderInterface(this);
        // 设置自动播放
        setAutoScroll(true);
        // 设置自动播放的间隔时间
        setScrollInterval(3 * 1000);
    }

    /**
     * datas is cast to String without a check, so the render data must hold strings. The ".gif"
     * test is case-sensitive, so a URL ending in ".GIF" is loaded through AnyImageView as a still
     * image.
     */
    @Override
    public View getCurrentPageBannerView(View currentPageView, Object datas, final int position) {
        View view;
        String data = (String) datas;
        if (!TextUtils.isEmpty(data) && data.endsWith(".gif")) {
            SimpleDraweeView draweeView;
            if (currentPageView instanceof SimpleDraweeView) {
                draweeView = (SimpleDraweeView) currentPageView;
            } else {
                draweeView = getGifImageView();
            }
            loadGifImage(data, draweeView);
            view = draweeView;
        } else {
            AnyImageView imageView;
            if (currentPageView instanceof AnyImageView) {
                imageView = (AnyImageView) currentPageView;
            } else {
                imageView = getNormalImageView();
            }
            loadNormalImage(data, imageView);
            view = imageView;
        }
        // A new listener is set on every render, so a reused view reports the position it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageClickListener != null) {
                    // When the inherited isLoop flag is set, one is subtracted, e.g. position 1 is
                    // reported as page 0.
                    onPageClickListener.onPageClick(isLoop ? position - 1 : position);
                }
            }
        });
        return view;
    }

    private AnyImageView getNormalImageView() {
        AnyImageView imageView = new AnyImageView(getContext());
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    private void loadNormalImage(String url, AnyImageView imageView) {
        AnyImageViewParam param = new AnyImageViewParam();
        // SDK 提供圆角设置
        param.setRoundedCorners(DensityUtil.dip2px(mContext, 4.0F));
        // The same drawable is shown while loading and on failure.
        if (placeholderImageRes != 0) {
            param.setPlaceholderImage(placeholderImageRes);
            param.setFailureImage(placeholderImageRes);
        }
        // An empty or null URL leaves the param without a URI instead of parsing it.
        if (!TextUtils.isEmpty(url)) {
            param.setImageURI(Uri.parse(url));
        }
        imageView.render(param);
    }

    private SimpleDraweeView getGifImageView() {
        return new SimpleDraweeView(getContext());
    }

    private void loadGifImage(String url, SimpleDraweeView imageView) {
        // With autoplay set, the GIF starts animating by itself once it has loaded.
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(url)
                        .setAutoPlayAnimations(true)
                        .build();
        imageView.setController(draweeController);
    }

    /**
     * Shows one page per image URL; defaultImageRes stands in while a page loads and when it fails.
     */
    public void setImageUrls(String[] imageUrls, int defaultImageRes) {
        // Set before setRenderData, so pages rendered from the new list already use this
        // placeholder; Arrays.asList fails on a null array.
        placeholderImageRes = defaultImageRes;
        setRenderData(java.util.Arrays.asList(imageUrls));
    }

    private OnPageClickListener onPageClickListener;

    /**
     * Taps are ignored while no listener is set.
     */
    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    // 页面点击回调
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

}
