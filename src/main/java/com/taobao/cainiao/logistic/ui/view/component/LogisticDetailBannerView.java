/*
 * Shows one advertising banner on the logistics detail page, filled from an ad entity with either
 * a Lottie animation or a downloaded image. initView chooses margins and corner radius by UI
 * version and starts the view hidden. bindBanner then validates the entity, shows the view,
 * reports exposure and hands off to bindBannerContent. That method also sets up the source tip and
 * the close button. bannerWidth sizes the Lottie view, lottieView is reused across binds, and the
 * closed flag set by the close button keeps every later bind hidden.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.milavan.wireless.R;
import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;

import unnamed.LogUtil2;
import unnamed.ServiceManager;
import unnamed.SpmTracker;
import unnamed.ImageLoadServiceProxy;
import unnamed.LottieServiceProxy;

/**
 * 物流详情页的广告banner
 */
public class LogisticDetailBannerView extends LogisticDetailBaseBannerView {

    /**
     * Used here only as a dp value in the old-style bottom margin, not as a corner radius.
     */
    private final float cornerRadius = 6;
    private final int MAX_WIDTH = 1089;
    private final int defaultHeight = 165;
    private CardView cardView;

    private LottieAnimationView lottieView;

    /**
     * Screen width in pixels minus 6; 0 means it has not been computed yet.
     */
    private int bannerWidth = 0;
    /**
     * Set only by the close button and never reset in this class, so a closed banner stays hidden
     * for the life of this view.
     */
    private boolean closed = false;
    private ImageView closeView;
    private RelativeLayout floatingTipLayout;
    private RelativeLayout floatingTipPlaceholder;
    private TextView floatingTipText;
    private NewLogisticUIViewBusiness mUIBusiness = null;

    // 品牌名
    private static final String brandName = "EXAMPLEBRAND";

    public LogisticDetailBannerView(Context context) {
        this(context, null);
    }

    public LogisticDetailBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.logistic_detail_banner_view_layout;
    }

    @Override
    public void initView() {
        // The service is looked up only once; if the lookup returns null, the old style below is
        // used.
        if (mUIBusiness == null) {
            mUIBusiness = (NewLogisticUIViewBusiness) ServiceManager.getInstance().findServiceByInterface(NewLogisticUIViewBusiness.class.getName());
        }
        // For example, a 1080 px wide screen gives a bannerWidth of 1074.
        bannerWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels - 6;

        cardView = (CardView) findViewById(R.id.cardview_root);
        // Stays hidden until bindBanner receives a usable entity.
        this.setVisibility(View.GONE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        // New style: margins of 8, 6, 0 and 8 dp (left, right, top, bottom) with a 12 dp corner
        // radius.
        if (mUIBusiness != null && mUIBusiness.hitNewVersion()) {
            param.leftMargin = DensityUtil.dip2px(mContext, 8);
            param.rightMargin = DensityUtil.dip2px(mContext, 6);
            param.topMargin = DensityUtil.dip2px(mContext, 0);
            param.bottomMargin = DensityUtil.dip2px(mContext, 8);
            cardView.setRadius(DensityUtil.dip2px(mContext, 12.0f));
        } else {
            // 旧版样式：无圆角，仅保留底部间距
            param.leftMargin = 0;
            param.rightMargin = 0;
            param.topMargin = 0;
            // Gives 6 + 3 = 9 dp.
            param.bottomMargin = DensityUtil.dip2px(mContext, cornerRadius + 3);
            cardView.setRadius(0f);
        }
    }

    @Override
    public void bindBanner(final LdAdsCommonEntity entity) {
        // The view hides when it has been closed, the entity is null, or the entity has no
        // mapper.
        if (closed || entity == null || entity.materialContentMapper == null) {
            this.setVisibility(View.GONE);
            return;
        }

        // 宽度尚未计算时重新获取
        if (bannerWidth == 0) {
            // Recomputed in case initView has not set it yet.
            bannerWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels - 6;
        }

        this.setVisibility(View.VISIBLE);
        // Exposure is reported on every valid bind, before the content loads, so it counts even if
        // the image never arrives.
        reportExposure(entity);

        final RelativeLayout lottieLayout = (RelativeLayout) findViewById(R.id.layout_image);
        final ImageView imageView = (ImageView) findViewById(R.id.ads_banner_image);

        floatingTipLayout = (RelativeLayout) findViewById(R.id.layout_floating_tip);
        floatingTipPlaceholder = (RelativeLayout) findViewById(R.id.layout_floating_tip_placeholder);
        floatingTipText = (TextView) findViewById(R.id.tv_floating_tip);
        closeView = (ImageView) findViewById(R.id.iv_banner_close);
        // The close button stays hidden until content is shown: at once on the Lottie path, and
        // only after a bitmap arrives on the image path.
        closeView.setVisibility(View.GONE);

        initLottieView(lottieLayout);
        // Hidden again here; bindBannerContent decides whether the Lottie layout is shown.
        lottieLayout.setVisibility(View.GONE);
        bindBannerContent(entity, lottieLayout, imageView);
    }

    /**
     * 初始化lottieView
     *
     * @param layoutLottie
     */
    private void initLottieView(RelativeLayout layoutLottie) {
        // Created once and reused; if the proxy returns null, there is no animation view and the
        // layout is left unchanged.
        if (lottieView == null) {
            lottieView = LottieServiceProxy.getInstance().getLottieAnimationView();
        }

        if (lottieView != null) {
            // Clearing the layout first keeps rebinds from stacking views. The height is a sixth
            // of the width, for example 1074 / 6 = 179 px.
            layoutLottie.removeAllViews();
            layoutLottie.addView(lottieView, bannerWidth, (int) (bannerWidth / 6.0f));
        }
    }

    private void bindBannerContent(final LdAdsCommonEntity entity, final RelativeLayout layout, final ImageView imageView) {
        LogUtil2.e("logistic_detail_tag", "isShowBanner" + entity.materialContentMapper.bannerAdsLogo);
        // showTag must equal the exact string "true", and the description must be non-empty.
        if ("true".equals(entity.materialContentMapper.showTag) && !TextUtils.isEmpty(entity.materialContentMapper.adSourceDesc)) {
            floatingTipLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = floatingTipPlaceholder.getLayoutParams();
            int length = entity.materialContentMapper.adSourceDesc.length();
            // Width grows with text length: 3 characters give 10 + 30 = 40 dp, 4 give 50 dp, and 5
            // give 5 + 50 = 55 dp.
            params.width = DensityUtil.dip2px(mContext, length > 4 ? 5 + length * 10 : 10 + length * 10);
            floatingTipPlaceholder.setLayoutParams(params);
            floatingTipText.setText(entity.materialContentMapper.adSourceDesc);
        } else {
            floatingTipLayout.setVisibility(View.GONE);
        }

        // When a valid Lottie description exists, the animation path is taken and the static image
        // is hidden.
        if (entity.materialContentMapper.lottieInfo != null && entity.materialContentMapper.lottieInfo.isDataValid()) {
            // Retries creation in case the proxy returned null during bindBanner.
            if (lottieView == null) {
                initLottieView(layout);
            }
            layout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);

            LottieServiceProxy.getInstance().loadLottieAnimationView(lottieView, entity.materialContentMapper.lottieInfo);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdClick(entity);
                }
            });
        } else {
            layout.setVisibility(View.GONE);

            // The load callback may run off the UI thread, so view changes are posted to the UI
            // thread.
            ImageLoadServiceProxy.getInstance().loadImage(entity.materialContentMapper.bannerAdsLogo,
                    new ImageLoadService.ImageLoadCallback() {
                        @Override
                        public void onCompleted(String s, Bitmap bitmap) {
                            final Bitmap finalBitmap = bitmap;
                            LogisticViewUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null bitmap leaves the image and close button hidden,
                                    // although the banner itself stays visible.
                                    if (finalBitmap != null) {
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setImageBitmap(finalBitmap);
                                        LogisticDetailBannerView.this.closeView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });

            // The click listener is attached right away, before the image has loaded.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdClick(entity);
                }
            });
        }

        // Re-attached on every bind, so the close report uses the tracking arguments of the most
        // recently bound entity.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_adsbanner_close");
                AdsReporter.getInstance().reportAdCloseClick(mContext, entity.utLdArgs);

                // Setting this flag makes every later bindBanner call return early and keep the
                // view hidden.
                closed = true;
                LogisticDetailBannerView.this.setVisibility(View.GONE);
            }
        });
    }

}
