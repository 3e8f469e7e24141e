/*
 * Builds a home header banner from the current theme config, either a still bitmap or a looping
 * Lottie animation, plus an optional bottom mark, and handles taps on it. The constructor builds
 * the child views through initViews and createThemeView. For the animated case, one JSON stream is
 * opened from the theme's bundle directory and held in lottieStream until loadLottieComposition
 * takes it. That call happens at once, or on the first GGIDLEEvent when the view is flagged as
 * cached. Once the animation loads, its bounds size the view, ad exposure is reported and the
 * height callback fires; a tap opens the theme ad link.
 */
package com.milavan.wireless.homepage.view.widget.list;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.GGIDLEEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.theme.entity.ThemeConfigEntity;
import com.velrinix.wrieless.advertisement.ui.lottie.LogitsicDetailGiftLottieDelete;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.theme.widget.CNThemeFrameLayout;
import com.milavan.wireless.utils.file.FileUtils;
import com.milavan.wireless.utils.io.FileUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class HomePageHeaderThemeActionBannerView extends CNThemeFrameLayout implements View.OnClickListener {

    public HomePageHeaderThemeActionBannerView(Context context) {
        this(context, null);
    }

    public HomePageHeaderThemeActionBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the children before registering for the idle event; isCache is still false here, so a
     * Lottie banner built during construction starts loading immediately rather than waiting for
     * the event.
     */
    public HomePageHeaderThemeActionBannerView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        EventBus.getDefault().register(this);
        setOnClickListener(this);
    }

    private IThemeHeightChangeCallback heightChangeCallback;
    private Context mContext;
    private final String actionBannerPath = "homeviewcontroller/action_banner";
    private final String bottomMarkPath = "homeviewcontroller/actionBannerViewBottomMark";
    private final String JSON_FILE_END = ".json";
    private final String dotSeparator = ".";
    private final String bundleSuffix = ".bundle";
    private LottieAnimationView lottieImageView;
    /**
     * Stream owned by this view until loadLottieComposition takes it; non-null afterwards means an
     * animation is still waiting to load.
     */
    private InputStream lottieStream;
    /**
     * When true and no idle event has arrived yet, createThemeView leaves the animation unloaded
     * for onEventMainThread to start.
     */
    private boolean isCache;
    /**
     * Set by the first idle event; after that, every rebuilt Lottie view loads right away.
     */
    private boolean hasInit;

    /**
     * Rebuilds from scratch each call; the mark is added after the banner, so it is drawn on top
     * of it, centred along the bottom edge.
     */
    public void initViews() {
        removeAllViews();
        View imageView = createThemeView(actionBannerPath);
        if (imageView != null) {
            addView(imageView);
        }
        View markImageView = createThemeView(bottomMarkPath);
        if (markImageView != null) {
            FrameLayout.LayoutParams markImageViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            markImageViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            addView(markImageView, markImageViewParams);
        }
        setOnClickListener(this);
    }

    /**
     * Returns null when the entry is missing, its sourcetype is 0 or unhandled, or the file cannot
     * be read, so callers just skip adding a view.
     */
    private View createThemeView(String themeName) {
        ThemeConfigEntity themeConfigEntity = ThemeManager.getInstance().getThemeConfigEntity(themeName);
        if (themeConfigEntity != null && themeConfigEntity.sourcetype != 0) {
            switch (themeConfigEntity.sourcetype) {
                // Type 2 is a still image decoded from the theme directory joined with imageInfo;
                // a decode failure falls through to null.
                case 2:
                    Bitmap bitmap = BitmapFactory.decodeFile(ThemeManager.getInstance().getThemeDirPath() + themeConfigEntity.imageInfo);
                    if (bitmap != null) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageBitmap(bitmap);
                        imageView.setAdjustViewBounds(true);
                        return imageView;
                    }
                    break;
                case 7:
                    // Closes any stream left from an earlier build that never loaded, before
                    // replacing it.
                    FileUtil.slientClose(lottieStream);
                    lottieStream = openLottieStream(themeConfigEntity);
                    if (lottieStream != null) {
                        lottieImageView = (LottieAnimationView) LayoutInflater.from(mContext).inflate(R.layout.home_theme_action_banner_lottie_view, this, false);
                        lottieImageView.setImageAssetDelegate(new LogitsicDetailGiftLottieDelete(mContext, getLottieAssetPath(themeConfigEntity), false));
                        lottieImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        lottieImageView.useHardwareAcceleration(true);
                        lottieImageView.loop(true);
                        // 缓存视图等待空闲事件再加载动画
                        if (hasInit || !isCache) {
                            // Loads now unless this is a cached view still waiting for the idle
                            // event, in which case lottieStream stays set for onEventMainThread.
                            loadLottieComposition();
                        }
                        return lottieImageView;
                    }
                    break;

            }
        }
        return null;
    }

    /**
     * Only affects views built by a later initViews call, since the constructor has already built
     * them.
     */
    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    /**
     * For example a theme dir "/t/" and lotDicInfo "anim" give "/t/anim.bundle/"; the same
     * directory is used for the JSON and for image assets.
     */
    private String getLottieAssetPath(ThemeConfigEntity themeConfigEntity) {
        if (themeConfigEntity == null || TextUtils.isEmpty(themeConfigEntity.lotDicInfo)) {
            return null;
        }
        return ThemeManager.getInstance().getThemeDirPath() + themeConfigEntity.lotDicInfo + bundleSuffix + File.separator;
    }

    private InputStream openLottieStream(ThemeConfigEntity themeConfigEntity) {
        if (themeConfigEntity == null || TextUtils.isEmpty(themeConfigEntity.lotDicInfo)) {
            return null;
        }
        // The caller checked lotDicInfo, so the asset path is not null here.
        File lottieFileDir = new File(getLottieAssetPath(themeConfigEntity));
        File[] files = lottieFileDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Accepts names ending in ".json" that do not start with a dot: "data.json"
                // passes, ".data.json" and "img.png" do not.
                return !(!pathname.getName().endsWith(JSON_FILE_END) || pathname.getName().startsWith(dotSeparator));
            }
        });

        // listFiles gives null when the path is not a readable directory; of several JSON files,
        // the first entry in listing order is used.
        if (files != null && files.length != 0) {
            String filePath = files[0].getAbsolutePath();
            return FileUtils.getFileInputStream(filePath);
        }
        return null;
    }

    public void setHeightChangeCallback(IThemeHeightChangeCallback callback) {
        heightChangeCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless the theme ad has a non-empty linkUrl.
        ThemeAdEntity themeAdEntity = ThemeManager.getInstance().getThemeAdEntity();
        if (themeAdEntity != null && !TextUtils.isEmpty(themeAdEntity.linkUrl)) {
            MilavanStatistics.ctrlClick("Page_CNHome", "HomeActionBannerViewClick");
            // 埋点
            if (ThemeManager.getInstance().getThemeAdEntity() != null) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("planId", String.valueOf(ThemeManager.getInstance().getThemeAdEntity().id));
                MilavanStatistics.ctrlClick("Page_CNHome", "FestivalAtmos", properties);
            }
            MilavanStatistics.updateSpmUrl("a312p.7906039.FestivalAtmos.click");
            // Navigation happens after both click stats and the spm update are recorded, then the
            // ad click is reported with utLdArgs.
            Router.from(mContext).toUri(themeAdEntity.linkUrl);
            AdEngine.getInstance().reportAdsClick(themeAdEntity.utLdArgs);
        }
    }

    /**
     * Takes ownership of the pending stream and clears the field, so neither the idle handler nor
     * a later createThemeView can load or close it again.
     */
    private void loadLottieComposition() {
        final InputStream stream = lottieStream;
        lottieStream = null;
        LottieComposition.Factory.fromInputStream(stream, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                // A failed parse closes the stream and leaves the view at its inflated size with
                // no animation.
                if (composition == null) {
                    FileUtil.slientClose(stream);
                    return;
                }
                Rect rect = composition.getBounds();
                // Bounds are scaled down by 3 before taking the ratio; e.g. 1080x360 gives 360x120
                // and a ratio of 3.0.
                int width = (rect.right - rect.left) / 3;
                int height = (rect.bottom - rect.top) / 3;
                // Falls back to a ratio of 1 when the scaled height is 0 or the scaled width is 0,
                // avoiding a zero divisor.
                float aspectRatio = height > 0 ? 1.0f * width / height : 1f;
                if (aspectRatio == 0) {
                    aspectRatio = 1f;
                }
                // With the example ratio 3.0, a laid-out width of 1000 gives height 333; before
                // layout the scaled 360x120 is used.
                if (getWidth() > 0) {
                    width = getWidth();
                }
                height = (int) (width / aspectRatio);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lottieImageView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(width, height);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = height;
                }
                layoutParams.gravity = Gravity.CENTER;
                lottieImageView.setLayoutParams(layoutParams);
                lottieImageView.addAnimatorListener(new Animator.AnimatorListener() {
                    // Counts repeats for this listener only; the limit is reread from remote
                    // config on each repeat.
                    private int repeatCount = 0;
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        repeatCount++;
                        int maxCount = -1;
                        try {
                            maxCount = Integer.parseInt(OrangeConfig.getInstance().getConfig("home", "theme_action_banner_lottie_repeat_count", "-1"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The default -1, or any unparsable value, means unlimited looping; with a
                        // limit of 2 the animation pauses on the third repeat.
                        if (maxCount > 0 && repeatCount > maxCount) {
                            lottieImageView.pauseAnimation();
                        }

                    }
                });
                lottieImageView.setComposition(composition);
                lottieImageView.playAnimation();
                // 曝光埋点
                if (ThemeManager.getInstance().getThemeAdEntity() != null) {
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("planId", String.valueOf(ThemeManager.getInstance().getThemeAdEntity().id));
                    MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "FestivalAtmos", properties);
                    String adArgs = ThemeManager.getInstance().getThemeAdEntity().utLdArgs;
                    if (!TextUtils.isEmpty(adArgs)) {
                        AdEngine.getInstance().reportAdsExpose(adArgs);
                    }
                }
                // Fires after the new layout params are set so the listener can re-measure the
                // header at the banner's new height.
                if (heightChangeCallback != null) {
                    heightChangeCallback.onChange();
                }

                // Closes the stream only after the composition has been built from it.
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Only the first idle event does anything: it loads an animation that was held back for a
     * cached view, marks init done and unregisters.
     */
    public void onEventMainThread(GGIDLEEvent event) {
        if (lottieImageView != null && lottieStream != null) {
            MilavanLog.d("INIT_SCHEDULER", "HomePageHeaderThemeActionBannerView lottie init");
            loadLottieComposition();
        }
        hasInit = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host to react when a loaded animation resizes this banner.
     */
    public interface IThemeHeightChangeCallback {
        void onChange();

    }

}
