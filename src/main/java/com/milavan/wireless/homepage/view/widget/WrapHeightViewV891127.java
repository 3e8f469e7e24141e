/*
 * Builds a home-page header backdrop from three layers. A full-screen-width inner FrameLayout
 * holds a solid color view, a bottom-aligned image view and, for promotions whose URL ends in
 * "json", an animation view; the outer view's own background is a bitmap wrapped in
 * ViewClipDrawable. setPromotionInfo is the main entry: it picks a color for the current dark or
 * light mode, then either starts an animation or loads a remote bitmap, and each path ends with
 * layoutImageView, updateBackground and layoutContainer to size the children and the container.
 * The fields bitmap, currentImageUrl and pendingImageUrl carry state between those calls and the
 * asynchronous image callback. The view listens on the default EventBus only while attached.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.graymode.HomePageBgManager;
import com.milavan.wireless.homepage.entity.PromotionDtoV9;
import com.milavan.wireless.homepage.v9.HomePageDimens;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.LottieSwitchHelper;
import com.milavan.wireless.widget.view.CNGGLottieView;

import de.greenrobot.event.EventBus;

import unnamed.DimensionUtils;

public class WrapHeightViewV891127 extends FrameLayout implements IWrapHeightView{
    /**
     * When this is non-null, the guard at the top of most methods passes the call's arguments to
     * it in an Object array and skips the normal body; ipc$super gives it a way back to the
     * superclass methods.
     */
    public static transient volatile IpChange $ipChange;
    private FrameLayout contentLayout;
    private CNGGLottieView lottieView;
    private ImageView backgroundColorView;

    /**
     * Design sizes in dp. Width 375 is shared by the animation and the image, and both rendered
     * heights are scaled from these so each keeps its design aspect ratio at the device's pixel
     * width.
     */
    private int lottieDesignWidth = 375;
    private int lottieDesignHeight = 170;
    private int imageDesignHeight = 237;

    /**
     * Passed to each ViewClipDrawable created in setBackground, so a change only affects
     * backgrounds set afterwards.
     */
    private int cutHeight;

    private ImageView backgroundImageView;
    /**
     * Loaded promotion image. Null makes updateBackground show the bundled default drawable, and
     * setPromotionInfo clears it at the start of every call.
     */
    private Bitmap bitmap = null;
    private String lottieSuffix = "json";
    /**
     * Set only on the animation path, so only a repeated animation URL is skipped; pendingImageUrl
     * marks the one bitmap request whose result may still be applied.
     */
    private String currentImageUrl = null;
    private String pendingImageUrl = null;

    private boolean scaleToWidth;//标记图片是否需裁剪

    /**
     * Added to H_B and H_T both for the color view's height and in computeHeight, so the two stay
     * in step.
     */
    private int barHeightDp = 60;

    public WrapHeightViewV891127(Context context) {
        this(context, null);
    }

    public WrapHeightViewV891127(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightViewV891127(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentLayout = new FrameLayout(context);
        // The inner layout is fixed to the device pixel width rather than the parent's width;
        // layoutContainer later replaces its WRAP_CONTENT height.
        addView(contentLayout, new FrameLayout.LayoutParams(ServiceLocator.INSTANCE.getDevice2().getWidthPixel(), ViewGroup.LayoutParams.WRAP_CONTENT));
        backgroundColorView = new ImageView(getContext());
        backgroundColorView.setBackgroundColor(HomePageBgManager.defaultBgColor(getContext()));
        contentLayout.addView(backgroundColorView, new FrameLayout.LayoutParams(ServiceLocator.INSTANCE.getDevice2().getWidthPixel(), (int) (HomePageDimens.H_B + HomePageDimens.H_T + DimensionUtils.dp2px(getContext(), barHeightDp))));
        // Added after the color view, so FrameLayout draws the image above the solid color.
        initImageView();
    }

    @Override
    public void setBackgroundRes(Bitmap res, int heightDp) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b52e23ac", new Object[]{this, res, new Integer(heightDp)});
            return;
        }
        try {
            // A null or recycled bitmap leaves both the size and the background untouched.
            if (res == null || res.isRecycled()) {
                return;
            }
            if (getContext() == null) {
                return;
            }
            if (heightDp > 0) {
                ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(getContext(), heightDp);
                this.setLayoutParams(layoutParams);
            }
            // WRAP_CONTENT (-2) derives the height from the view's current width and the bitmap's
            // width/height ratio: a 750x300 bitmap gives 2.5, so a 1080 px wide view becomes 432
            // px tall. A zero bitmap height or width falls back to ratio 1, and since getWidth()
            // is used, a view not yet laid out gets height 0. Other negative values leave the size
            // alone.
            if (heightDp == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int wt = res.getWidth();
                int ht = res.getHeight();
                float ratio = ht > 0 ? wt * 1f / ht : 1;
                ratio = (ratio == 0) ? 1 : ratio;
                ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                layoutParams.height = (int) (this.getWidth() / ratio);
                this.setLayoutParams(layoutParams);
            }
            // Both calls go through the overridden setBackground, which wraps the BitmapDrawable
            // with the current scaleToWidth and cutHeight.
            this.setBackground(null);
            this.setBackground(new BitmapDrawable(getResources(), res));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackgroundRes(Bitmap res, int heightDp, boolean scaleToWidth) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f09704a8", new Object[]{this, res, new Integer(heightDp), new Boolean(scaleToWidth)});
            return;
        }
        // Stored before delegating because the wrapper made inside setBackground reads it at
        // creation.
        this.scaleToWidth = scaleToWidth;
        setBackgroundRes(res, heightDp);
    }

    @Override
    public void setBackgroundRes(@DrawableRes int res, int heightDp) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f6a1fa77", new Object[]{this, new Integer(res), new Integer(heightDp)});
            return;
        }

        // Zero and negative values, WRAP_CONTENT included, end the call, so this overload never
        // sizes from the image.
        if (heightDp <= 0) {
            return;
        }
        try {
            if (getContext() == null) {
                return;
            }
            if (heightDp > 0) {
                ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(getContext(), heightDp);
                this.setLayoutParams(layoutParams);
            }
            this.setBackground(null);
            // A resource that yields a BitmapDrawable is wrapped by setBackground; other drawables
            // pass through unchanged.
            this.setBackground(getContext().getDrawable(res));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackgroundBitmapWarp(Bitmap res) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f9dffd40", new Object[]{this, res});
            return;
        }

        BitmapDrawable drawable = createBitmapDrawable(res);
        this.setBackground(drawable);
    }

    /**
     * Sizes the view from the screen width, not the view's own width, so it works before layout: a
     * 1080 px screen and a 1080x540 bitmap give ratio 2 and height 540. scaleToWidth is set true
     * after the background is cleared and before the caller sets the result, so the returned
     * drawable is wrapped with that flag. A missing context returns null, and a null bitmap throws
     * inside the try and also yields null.
     */
    public BitmapDrawable createBitmapDrawable(Bitmap res) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (BitmapDrawable) $ipChange.ipc$dispatch("b7f3c1d2", new Object[]{this, res});
        }

        try {
            if (getContext() == null) {
                return null;
            }
            int wt = res.getWidth();
            int ht = res.getHeight();
            float ratio = ht > 0 ? wt * 1f / ht : 1;
            ratio = (ratio == 0) ? 1 : ratio;
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = (int) (DensityUtil.getScreenMetrics().widthPixels / ratio);
            this.setLayoutParams(layoutParams);
            this.setBackground(null);
            scaleToWidth = true;
            return new BitmapDrawable(getResources(), res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setBackground(Drawable background) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2da19b5b", new Object[]{this, background});
            return;
        }
        // Bitmap backgrounds are wrapped in ViewClipDrawable with the current scaleToWidth and
        // cutHeight; null and other drawables reach the superclass as given.
        super.setBackground(background instanceof BitmapDrawable ?
                new ViewClipDrawable((BitmapDrawable) background, scaleToWidth, cutHeight) : background);

    }

    @Override
    public void setCutHeight(int height) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b0c04bf5", new Object[]{this, new Integer(height)});
            return;
        }

        // Only stores the value; call it before setting a bitmap background for it to take effect.
        this.cutHeight = height;
    }

    private void initImageView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dc70c37f", new Object[]{this});
            return;
        }

        // Makes repeat calls harmless; the constructor is the only shown caller.
        if (backgroundImageView != null) {
            return;
        }
        backgroundImageView = new ImageView(getContext());
        // Bottom gravity and the topMargin set in layoutImageView place it; its width and height
        // are replaced there.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        contentLayout.addView(backgroundImageView, params);
    }

    private void layoutContainer(boolean hasBackgroundImage) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9652d1a8", new Object[]{this, new Boolean(hasBackgroundImage)});
            return;
        }

        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        containerParams.height = computeHeight(hasBackgroundImage);
        contentLayout.setLayoutParams(containerParams);
    }

    @Override
    public void onAttachedToWindow() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }

        super.onAttachedToWindow();
        // Registration is paired with the unregister on detach, so the bus stops holding the view
        // once it leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }

        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到通知后刷新背景
     *
     * @param event 通知变更
     */
    public void onEventMainThread(HomeActionBarV9Announcement.AnnouncementEvent event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d5fd9d1", new Object[]{this, event});
            return;
        }

        if(event == null) return;
        // Rebuilds the image view's content, which also re-applies or drops the dark-mode tint on
        // the default drawable.
        updateBackground();
    }

    public void setPromotionInfo(PromotionDtoV9 promotionDto, boolean refreshPromotion) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3729c49b", new Object[]{this, promotionDto, new Boolean(refreshPromotion)});
            return;
        }

        // Clearing both here makes a bitmap callback from an earlier request fail its
        // pendingImageUrl check and be dropped.
        bitmap = null;
        pendingImageUrl = null;
        if (promotionDto != null) {//计算背景色
            // The color changes only when both the day and dark values are present; otherwise the
            // previous color stays.
            if (promotionDto.bgColor != null && promotionDto.bgColorDark != null) {
                String c = ThemeUtils.INSTANCE.isDarkMode(getContext()) ? promotionDto.bgColorDark : promotionDto.bgColor;
                int color = HomePageBgManager.parseBgColor(getContext(), c);
                backgroundColorView.setBackgroundColor(color);
            }
        }
        // An animation with this URL is already playing, so it is kept and only the color above is
        // updated. The bitmap path never sets currentImageUrl, so an unchanged image URL is loaded
        // again.
        if (currentImageUrl != null && promotionDto != null && TextUtils.equals(currentImageUrl, promotionDto.backgroundImageUrl)) {
            return;
        }
        currentImageUrl = null;
        if (lottieView != null && lottieView.getParent() != null) {
            ((ViewGroup) lottieView.getParent()).removeView(lottieView);
            lottieView = null;
        }
        if (promotionDto != null) {
            String url = promotionDto.backgroundImageUrl;
            // A promotion without a URL only updates the color and removes any old animation.
            if (url != null) {
                if (url.endsWith(lottieSuffix)) {
                    //展示lottie
                    LottieSwitchHelper.removePageCount(getContext());
                    // createLottieView has to run before layoutImageView and doLottieForce because
                    // lottieView is null until then. bitmap is null here, so updateBackground
                    // shows the default drawable under the animation.
                    createLottieView();
                    layoutImageView(true);
                    currentImageUrl = url;
                    lottieView.doLottieForce(url, null);
                    updateBackground();
                    layoutContainer(true);
                } else {
                    // Remembered so the callback can tell whether its request is still the latest
                    // one.
                    pendingImageUrl = url;
                    final String requestUrl = url;
                    ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                        @Override
                        public void onCompleted(final Bitmap bitmap, String url) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, url});
                                return;
                            }

                            // A null bitmap, like onFailed, leaves the views as they were.
                            if (bitmap != null) {
                                // The check and the updates run in the posted task on the view's
                                // thread, where they see the latest pendingImageUrl written by
                                // setPromotionInfo.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != $ipChange && $ipChange instanceof IpChange) {
                                            $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            return;
                                        }

                                        if (!TextUtils.equals(pendingImageUrl, requestUrl)) {
                                            return;
                                        }
                                        WrapHeightViewV891127.this.bitmap = bitmap;
                                        layoutImageView(false);
                                        updateBackground();
                                        layoutContainer(true);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("36700252", new Object[]{this, e});

                            }
                        }
                    });
                }
            }
        } else {
            // No promotion: the image sits at top margin 0 with the default drawable and the
            // container takes its base height.
            layoutImageView(false);
            updateBackground();
            layoutContainer(false);
        }

    }

    private void createLottieView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dc7edb00", new Object[]{this});
            return;
        }

        if (lottieView == null) {
            lottieView = new CNGGLottieView(getContext());
            lottieView.setRepeatCount(-1);
            int[] size = getLottieWH();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size[0], size[1]);
            params.gravity = Gravity.BOTTOM;
            // Together with bottom gravity, this puts the animation's bottom at the bottom of the
            // promotion-height container.
            params.topMargin = computeHeight(true) - params.height;
            lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
            contentLayout.addView(lottieView, params);
        }
    }

    /**
     * Returns the device width and that width scaled by 170/375: a 1080 px screen gives about 489
     * px, give or take dp rounding. Here h holds the converted 375 dp and w the converted 170 dp.
     */
    private int[] getLottieWH() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (int[]) $ipChange.ipc$dispatch("1f33c8d7", new Object[]{this});
        }

        int h = ServiceLocator.INSTANCE.getDevice2().dp2px(lottieDesignWidth);
        int w = ServiceLocator.INSTANCE.getDevice2().dp2px(lottieDesignHeight);
        float expectW = ServiceLocator.INSTANCE.getDevice2().getWidthPixel();
        return new int[]{(int) expectW, (int) (expectW / h * w)};
    }

    /**
     * The base is H_B + H_T + the 60 dp bar + GAP, truncated to int. With the flag set it adds the
     * 90 dp promotion height minus 12 dp, so 78 dp more. layoutContainer, createLottieView and
     * layoutImageView all use it, so their bottoms line up.
     */
    private int computeHeight(boolean hasBackgroundColor) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("9807aa3a", new Object[]{this, new Boolean(hasBackgroundColor)})).intValue();
        }

        float height = HomePageDimens.H_B + HomePageDimens.H_T + DimensionUtils.dp2px(getContext(),barHeightDp) + HomePageDimens.GAP;
        if (hasBackgroundColor) {
            return (int) height + getPromotionHeight() - ServiceLocator.INSTANCE.getDevice2().dp2px(12.0F);
        } else {
            return (int) height;
        }
    }

    private int getPromotionHeight() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("22b4afee", new Object[]{this})).intValue();
        }

        return DimensionUtils.dp2px(ServiceLocator.INSTANCE.getEnv2().getApplication(), 90.0F);
    }

    private void updateBackground() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dc8cf281", new Object[]{this});
            return;
        }

        if (bitmap == null) {
            // mutate gives this drawable its own state, so the dark-mode tint does not spread to
            // other users of the same resource. A new drawable is fetched on each call, so a tint
            // does not carry over into light mode.
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.homehead_background_v891127).mutate();

            if (ThemeUtils.INSTANCE.isDarkMode(getContext())) {
                drawable.setTint(HomePageBgManager.defaultBgColor(getContext()));
            }
            backgroundImageView.setImageDrawable(drawable);
        } else {
            // A loaded bitmap replaces any animation, which is detached and dropped.
            if (lottieView != null && lottieView.getParent() != null) {
                ((ViewGroup) lottieView.getParent()).removeView(lottieView);
            }
            lottieView = null;
            backgroundImageView.setImageBitmap(bitmap);
        }
    }

    private void layoutImageView(boolean hasLottie) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("99bc82e6", new Object[]{this, new Boolean(hasLottie)});
            return;
        }

        // The size is the device width by width*237/375, so a 1080 px screen gives about 682 px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backgroundImageView.getLayoutParams();
        int w = ServiceLocator.INSTANCE.getDevice2().dp2px(lottieDesignWidth);
        int h = ServiceLocator.INSTANCE.getDevice2().dp2px(imageDesignHeight);
        float expectW = ServiceLocator.INSTANCE.getDevice2().getWidthPixel();
        layoutParams.width = (int) expectW;
        layoutParams.height = (int) (expectW / w * h);


        // With neither an animation nor a bitmap the image sits at the top. Otherwise its bottom
        // is aligned to computeHeight(hasLottie), which includes the promotion height only for
        // animations.
        if (!hasLottie && null == bitmap) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = computeHeight(hasLottie) - layoutParams.height;
        }

        backgroundImageView.setLayoutParams(layoutParams);
    }

    /**
     * The forwarding handler reaches superclass behaviour through here: the name's hash picks one
     * of the three super$ helpers, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(WrapHeightViewV891127 instance, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 1626033557:
                instance.super$onAttachedToWindow();
                return null;
            case 949399698:
                instance.super$onDetachedFromWindow();
                return null;
            case 765565787:
                instance.super$setBackground((Drawable) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, name.hashCode(), "com/cainiao/wireless/homepage/view/widget/WrapHeightViewV891127"));
        }
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$setBackground(Drawable background) {
        super.setBackground(background);
    }
}
