/*
 * Shows a Lottie animation loaded from a URL, and falls back to a static default image when the
 * URL is empty, when the global Lottie switch or the per-page limit blocks it, when loading fails,
 * or when the composition's version is rejected. Each entry point first rebuilds mMonitorParam, so
 * every monitor record made for that request carries its URL and default image. realDoLottie
 * applies the checks, starts the asynchronous load and, on success, sets and plays the
 * composition. doNoCountLimitLottie does the same without the page check and leaves the animation
 * on its first frame instead of playing it.
 */
package com.milavan.wireless.widget.view;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.d;
import com.airbnb.lottie.e;
import com.airbnb.lottie.utils.i;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.init.Initscheduler.initjob.LottieVersionSupport;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LottieSwitchHelper;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;

public class CNGGLottieView extends LottieAnimationView {

    /**
     * Registered as the view's image asset delegate in init; its clearBitmapCache is called from
     * clearBitmapCache and onDetachedFromWindow.
     */
    private LottieImageDelegate mCNGGLottieDelete;
    private Context mContext;
    private final String TAG = CNGGLottieView.class.getSimpleName();
    /**
     * Holds the tags for every monitor record. Callbacks read it when they fire, so they see
     * whatever the latest generateMonitorParams call put there.
     */
    private final HashMap<String, String> mMonitorParam = new HashMap<>();
    /**
     * Receives onShow(false) when the default image is shown and onShow(true) when an animation
     * starts; it is set through setOnLottieViewShow.
     */
    OnLottieViewShow mOnLottieViewShow;

    public CNGGLottieView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CNGGLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNGGLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registering the delegate in the constructor path means image assets for every composition
     * set later go through it.
     */
    private void init(Context context) {
        this.mContext = context;
        mCNGGLottieDelete = new LottieImageDelegate(mContext, this);
        setImageAssetDelegate(mCNGGLottieDelete);
    }

    /**
     * Applies the switch and page checks and counts the page. The load counts as new unless
     * lottiePageTimesInfo has isCacheData equal to the string "true"; a null object counts as not
     * cached.
     */
    public void doLottie(JSONObject lottiePageTimesInfo, String url, String defaultImage) {
        boolean isCacheData = lottiePageTimesInfo == null ? false : TextUtils.equals("true", lottiePageTimesInfo.getString("isCacheData"));
        realDoLottie(url, defaultImage, isCacheData, true, false);
    }

    /**
     * Like the variant above, except that lottieForce true skips the switch and page checks. Page
     * counters are still updated for data that is not cached.
     */
    public void doLottie(JSONObject lottiePageTimesInfo, String url, String defaultImage, boolean lottieForce) {
        boolean isCacheData = lottiePageTimesInfo == null ? false : TextUtils.equals("true", lottiePageTimesInfo.getString("isCacheData"));
        realDoLottie(url, defaultImage, isCacheData, true, lottieForce);
    }


    /**
     * Skips the switch and page checks, and never updates the page counters because checkPageTime
     * is false.
     */
    public void doLottieForce(String url, String defaultImage) {
        realDoLottie(url, defaultImage, false, false, true);
    }

    /**
     * Applies the switch and page checks and always counts the page, because isCacheData is false.
     */
    public void doLottie(String url, String defaultImage) {
        realDoLottie(url, defaultImage, false, true, false);
    }

    /**
     * Applies only the global switch. With checkPageTime false, no page limit is read and no
     * counter is updated.
     */
    public void doLottieNoCountLimit(String url, String defaultImage) {
        realDoLottie(url, defaultImage, false, false, false);
    }

    /**
     * The order of steps matters: tags are set first so that even the empty-URL failure is tagged,
     * then the URL is checked, then the gate, then the load starts. Example: checkPageTime true,
     * lottieForce false and the page limit reached give isPageTime false, so the default image
     * loads and the early return leaves the counters untouched.
     */
    private void realDoLottie(String url, final String defaultImage, boolean isCacheData, boolean checkPageTime, boolean lottieForce) {
        generateMonitorParams(url, defaultImage);

        if (TextUtils.isEmpty(url)) {
            MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_SERVER_DOWNGRADE", "", "animationUrl from server is empty!", mMonitorParam);
            loadDefaultImage(defaultImage);
            return;
        }

        // Starts as true so that, when the page check is skipped, only the global switch can block
        // the load.
        boolean isPageTime = true;
        if (checkPageTime) {
            isPageTime = LottieSwitchHelper.isPageCanShowLottie(mContext, url);
        }

        // lottieForce overrides both the global switch and the page result.
        if (!lottieForce && (!LottieSwitchHelper.isLottieOpen() || !isPageTime)) {
            loadDefaultImage(defaultImage);
            return;
        }

        // The listener given to a receives the loaded composition and the one given to c receives
        // the load error. The counter update below runs as soon as the request is started, not
        // after it succeeds.
        e.q(mContext, url).
                a(new LottieListener() {
                    @Override
                    public void onResult(Object o) {
                        handleComposition((d) o);
                    }

                    public void handleComposition(d composition) {
                        try {
                            // A rejected version has already shown the default image, so returning
                            // here skips playAnimation and the success record.
                            if (!checkLottieVersion(composition, defaultImage)) {
                                return;
                            }
                            setComposition(composition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_FAILED", "", e.getMessage(), mMonitorParam);
                            if (ServiceLocator.instance.getEnv2().isDebug()) {
                                ToastUtil.show(getContext(), "debug包：lottie播放错误:" + url);
                            }
                        }
                        playAnimation();
                        MonitorManager.getInstance().recordSuccess("CN_LOTTIE", "LOTTIE_SUCCESS", mMonitorParam);
                    }
                })
                .c(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable throwable) {
                        if (AppUtils.isDebug()) {
                            ToastUtil.show(mContext, "lottie加载异常");
                        }
                        MilavanLog.e(TAG, "doLottie error:" + throwable.getMessage());
                        MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_FAILED", "", throwable.getMessage(), mMonitorParam);
                        loadDefaultImage(defaultImage);
                    }
                });
        // Only fresh (not cached) loads that went through the page check are counted, and they are
        // counted whether or not the load later succeeds.
        if (!isCacheData && checkPageTime) {
            LottieSwitchHelper.setLottieStatus(url);
            LottieSwitchHelper.countPageWithLottie(mContext);
        }
    }


    /**
     * Does nothing when defaultImage is null or empty, so the view keeps what it already shows.
     * The bitmap is applied inside a runnable submitted to TaskManager, not directly in the loader
     * callback.
     */
    private void loadDefaultImage(final String defaultImage) {
        if (!TextUtils.isEmpty(defaultImage)) {
            ImageLoaderFacade.getInstance().loadImage(defaultImage, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String URL) {
                    // A null or recycled bitmap is dropped without notice: nothing is shown,
                    // recorded, or passed to mOnLottieViewShow.
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    TaskManager.getInstance().submitRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isDebug()) {
                                ToastUtil.show(mContext, "lottie降级 加载兜底图");

                            }

                            setImageBitmap(bitmap);
                            // onShow(false) tells the listener that the fallback image, not an
                            // animation, is visible.
                            if (mOnLottieViewShow != null) {
                                mOnLottieViewShow.onShow(false);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                    MilavanLog.e(TAG, "lottie loadImage defaultImage failed:" + e.getMessage());
                    // A failure of the fallback itself is recorded under LOTTIE_DOWNGRADE, apart
                    // from the animation failures.
                    MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_DOWNGRADE", "", e.getMessage(), mMonitorParam);
                    if (AppUtils.isDebug()) {
                        ToastUtil.show(mContext, "lottie降级 兜底图加载失败");
                    }
                }
            });
        }
    }

    /**
     * Accepts the composition when i.s(version, "5.2.0") returns true, or when
     * LottieVersionSupport.maxVersion contains the exact version string. Otherwise it records
     * LOTTIE_WRONG_VERSION, loads the default image and returns false.
     */
    @SuppressLint("RestrictedApi")
    private boolean checkLottieVersion(d composition, String defaultImage) {
        if (!i.s(composition.getVersion(), "5.2.0")
                && !LottieVersionSupport.maxVersion.contains(composition.getVersion())) {

            if (AppUtils.isDebug()) {
                ToastUtil.show(mContext, "lottie版本:" + composition.getVersion() + ";不符合版本要求" + LottieVersionSupport.maxVersion + " lottie降级");
            }

            MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_WRONG_VERSION", "", composition.getVersion() + " version incorrect!", mMonitorParam);

            loadDefaultImage(defaultImage);
            return false;
        }
        return true;
    }

    /**
     * Any Throwable from the parent draw is caught here. The animation is cancelled, and the error
     * is logged and recorded as LOTTIE_DRAW_ERROR, instead of letting it escape onDraw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable throwable) {
            cancelAnimation();

            if (AppUtils.isDebug()) {
                ToastUtil.show(mContext, "lottie draw异常:" + throwable.getMessage(), Toast.LENGTH_LONG);
            }
            MilavanLog.e(TAG, "onDraw error:" + throwable.getMessage());
            MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_DRAW_ERROR", "", throwable.getMessage(), mMonitorParam);
        }

    }

    /**
     * isDoLottie is true when an animation starts and false when the default image is shown.
     */
    public interface OnLottieViewShow {
        void onShow(boolean isDoLottie);
    }

    public void setOnLottieViewShow(OnLottieViewShow onLottieViewShow) {
        this.mOnLottieViewShow = onLottieViewShow;
        // The added listener calls onShow(true) on every animation start, restarts included,
        // reading the field at that moment.
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (mOnLottieViewShow != null) {
                    mOnLottieViewShow.onShow(true);
                }
            }
        });
    }


    /**
     * Clearing first leaves no key from an earlier request. An empty URL is stored as "empty",
     * while defaultImage is stored as given, even when null.
     */
    private void generateMonitorParams(String url, String defaultImage) {
        mMonitorParam.clear();
        mMonitorParam.put("animationUrl", TextUtils.isEmpty(url) ? "empty" : url);
        mMonitorParam.put("defaultImage", defaultImage);
    }

    public void clearBitmapCache() {
        mCNGGLottieDelete.clearBitmapCache();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the parent detach, so the delegate's cache is released each time the view
        // leaves the window.
        mCNGGLottieDelete.clearBitmapCache();
    }

    /**
     * 不做次数限制的lottie
     */
    public void doNoCountLimitLottie(String url, String defaultImage, boolean lottieForce) {

        // Follows realDoLottie but has no page check and no counter update; only the global switch
        // can block the load, and not when lottieForce is true.
        generateMonitorParams(url, defaultImage);

        if (TextUtils.isEmpty(url)) {
            MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_SERVER_DOWNGRADE", "", "animationUrl from server is empty!", mMonitorParam);
            loadDefaultImage(defaultImage);
            return;
        }


        if (!lottieForce && !LottieSwitchHelper.isLottieOpen()) {
            loadDefaultImage(defaultImage);
            return;
        }

        e.q(mContext, url).
                a(new LottieListener() {
                    @Override
                    public void onResult(Object o) {
                        handleComposition((d) o);
                    }

                    public void handleComposition(d composition) {
                        try {
                            // As in realDoLottie, a rejected version returns before the progress
                            // reset.
                            if (!checkLottieVersion(composition, defaultImage)) {
                                return;
                            }
                            setComposition(composition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_FAILED", "", e.getMessage(), mMonitorParam);
                            if (ServiceLocator.instance.getEnv2().isDebug()) {
                                ToastUtil.show(getContext(), "debug包：lottie播放错误:" + url);
                            }
                        }
                        // Unlike realDoLottie, the composition is not played. Progress is set to
                        // the start, so the first frame shows until playback is started elsewhere.
                        setProgress(0.0f);
                    }
                })
                .c(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable throwable) {
                        if (AppUtils.isDebug()) {
                            ToastUtil.show(mContext, "lottie加载异常");
                        }
                        MilavanLog.e(TAG, "doLottie error:" + throwable.getMessage());
                        MonitorManager.getInstance().recordFailure("CN_LOTTIE", "LOTTIE_FAILED", "", throwable.getMessage(), mMonitorParam);
                        loadDefaultImage(defaultImage);
                    }
                });
    }
}
