/*
 * Drives a Lottie animation in a pull-to-refresh header, split by progress into three parts: 0 to
 * 0.2 while a refresh is prepared, 0.2 to 0.4 once when a touch drag crosses the refresh offset,
 * and 0.4 to 1.0 when the refresh begins. The animation JSON is fetched lazily through
 * ILoadHeadAnimationCallback and cached. An EventBus idle event can preload it as a parsed
 * composition. Reset and complete cancel playback and clear the per-pull flags, while
 * compositionLoaded stays set for the life of the view.
 */
package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.GGIDLEEvent;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {
    /**
     * When non-null, each method hands its call and arguments to this object and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    public static final int HEADER_HEIGHT = 105;
    public interface UIPositionChangeListener {
        void onUIPositionChange(int position, float dragPercent);
    }

    /**
     * Cached animation JSON, volatile so a write on one thread is seen by others; while it is null
     * or empty, prepare, begin and the idle event each ask the callback again.
     */
    private volatile String animationJson = null;

    /**
     * Set once the animation is on the view, by prepare or by the idle event's parsed composition;
     * nothing clears it.
     */
    private boolean compositionLoaded;
    /**
     * Per-pull flags that let the prepare and threshold parts play at most once each; onUIReset
     * and onUIRefreshComplete clear them.
     */
    private boolean prepareAnimationPlayed;
    private boolean thresholdAnimationPlayed;
    /**
     * True once a pull has started, from prepare or any positive position; onUIRefreshBegin and
     * the threshold part require it.
     */
    private boolean mIsLoading;

    private LottieAnimationView lottieView;
    private ILoadHeadAnimationCallback loadHeadAnimationCallback;
    private UIPositionChangeListener uiPositionChangeListener;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }
        // Registers first so the one-time idle event can preload the animation; onEventMainThread
        // or destroy removes the registration.
        EventBus.getDefault().register(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View header = inflater.inflate(R.layout.cube_ptr_classic_default_header, this);
        lottieView = (LottieAnimationView) header.findViewById(R.id.pull_refresh_lottie);
        setupLottieView();

    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback loadHeadAnimationCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLoadHeadAnimationCallback.(Lcom/milavan/wireless/uikit/view/feature/callback/ILoadHeadAnimationCallback;)V", new Object[]{this, loadHeadAnimationCallback});
            return;
        }
        this.loadHeadAnimationCallback = loadHeadAnimationCallback;
    }

    private String loadAnimationJson() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("Di.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns null when there is no context, no callback, or the callback throws; the
        // exception is only logged.
        String result = null;
        try {
            if (getContext() == null) {
                return result;
            }
            if (loadHeadAnimationCallback != null) {
                // The callback is asked for the asset by this fixed name and returns its JSON
                // text.
                result = this.loadHeadAnimationCallback.loadHeadAnimation("pull_animation.json");
            }
        } catch (Exception e) {
            MilavanLog.e("PtrClassicDefaultHeader", e.toString());
        }
        return result;
    }

    private void setupLottieView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Dj.()V", new Object[]{this});
            return;
        }
        lottieView.useHardwareAcceleration(true);
        // Images the animation references are looked up under this assets folder unless an image
        // delegate replaces the lookup, as setJsonObject does.
        lottieView.setImageAssetsFolder("pullrefresh/");

    }

    public void setJsonObject(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setJsonObject.(Lorg/json/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        if (lottieView != null) {
            // compositionLoaded is left unchanged here, so a later onUIRefreshPrepare still loads
            // a non-empty animationJson over this animation.
            lottieView.setAnimationFromJson(jsonObject.toString());
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            // Bitmaps are treated as 160 dpi and scaled to the screen density, e.g. a 100 px image
            // becomes 300 px on a 480 dpi screen.
            options.inDensity = 160;
            lottieView.setImageAssetDelegate(new ImageAssetDelegate() {
                public static transient volatile IpChange $ipChange;

                @Override
                public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        return (Bitmap) ipChange.ipc$dispatch("fetchBitmap.(Lcom/airbnb/lottie/LottieImageAsset;)Landroid/graphics/Bitmap;", new Object[]{this, lottieImageAsset});
                    }
                    // Each image is decoded from the theme folder under the app's files directory,
                    // by the asset's file name.
                    return BitmapFactory.decodeFile(new File(getContext().getFilesDir(), "theme").getAbsolutePath() + File.separator + lottieImageAsset.getFileName(), options);
                }
            });
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUIReset.(Lcom/milavan/wireless/uikit/view/feature/bird/pullrefresh/PtrFrameLayout;)V", new Object[]{this, frame});
            return;
        }
        // Clearing the flags lets the next pull play the prepare and threshold parts again.
        lottieView.cancelAnimation();
        prepareAnimationPlayed = false;
        thresholdAnimationPlayed = false;
        mIsLoading = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUIRefreshPrepare.(Lcom/milavan/wireless/uikit/view/feature/bird/pullrefresh/PtrFrameLayout;)V", new Object[]{this, frame});
            return;
        }
        mIsLoading = true;
        if (TextUtils.isEmpty(animationJson)) {
            animationJson = loadAnimationJson();
        }
        // The JSON is put on the view only once; later pulls reuse it.
        if (!compositionLoaded && !TextUtils.isEmpty(animationJson)) {
            lottieView.setAnimationFromJson(animationJson);
            compositionLoaded = true;
        }
        if (!prepareAnimationPlayed && !TextUtils.isEmpty(animationJson)) {
            // Plays the first fifth of the animation, once per pull.
            lottieView.setMinAndMaxProgress(0,(float) 0.2);
            lottieView.playAnimation();
            prepareAnimationPlayed = true;

        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUIRefreshBegin.(Lcom/milavan/wireless/uikit/view/feature/bird/pullrefresh/PtrFrameLayout;)V", new Object[]{this, frame});
            return;
        }
        if (TextUtils.isEmpty(animationJson)) {
            animationJson = loadAnimationJson();
        }
        // Plays only if a pull was seen since the last reset or complete, so a refresh begun
        // without a pull leaves the view still.
        if (mIsLoading && !TextUtils.isEmpty(animationJson)) {
            lottieView.setMinAndMaxProgress(0.4f, 1.0f);
            lottieView.playAnimation();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUIRefreshComplete.(Lcom/milavan/wireless/uikit/view/feature/bird/pullrefresh/PtrFrameLayout;)V", new Object[]{this, frame});
            return;
        }
        // Same cleanup as onUIReset, so either ending leaves the header ready for the next pull.
        lottieView.cancelAnimation();
        prepareAnimationPlayed = false;
        thresholdAnimationPlayed = false;
        mIsLoading = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUIPositionChange.(Lcom/milavan/wireless/uikit/view/feature/bird/pullrefresh/PtrFrameLayout;ZBLcom/milavan/wireless/uikit/view/feature/bird/pullrefresh/indicator/PtrIndicator;)V", new Object[]{this, frame, new Boolean(isUnderTouch), new Byte(status), ptrIndicator});
            return;
        }
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        float dragPercent = ptrIndicator.getCurrentPercent();

        if (uiPositionChangeListener != null) {
            uiPositionChangeListener.onUIPositionChange(currentPos, dragPercent);
        }

        // Any positive offset marks the pull as active, even if onUIRefreshPrepare has not run.
        if (currentPos > 0) {
            mIsLoading = true;
        }

        // play the threshold part once when the pull crosses the refresh offset under touch
        if ((currentPos >= mOffsetToRefresh || lastPos < mOffsetToRefresh)
                && currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // The position tests pass only when lastPos ≤ offset < currentPos, e.g. offset 100,
            // last 95, current 104; the part then also needs touch, status equal to 2 and an
            // active pull.
            if (isUnderTouch
                    && status == 2
                    && mIsLoading
                    && !thresholdAnimationPlayed) {
                lottieView.setMinAndMaxProgress(0.2f, 0.4f);
                lottieView.playAnimation();
                thresholdAnimationPlayed = true;
            }
        }
    }

    public void setUiPositionChangeListener(UIPositionChangeListener uiPositionChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUiPositionChangeListener.(Lcom/milavan/wireless/uikit/view/feature/bird/pullrefresh/PtrClassicDefaultHeader$UIPositionChangeListener;)V", new Object[]{this, uiPositionChangeListener});
            return;
        }
        this.uiPositionChangeListener = uiPositionChangeListener;
    }

    /**
     * EventBus delivers this on the main thread; it preloads the animation and then unregisters,
     * so later idle events are not received.
     */
    public void onEventMainThread(GGIDLEEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/event/GGIDLEEvent;)V", new Object[]{this, event});
            return;
        }
        if (TextUtils.isEmpty(animationJson)) {
            animationJson = loadAnimationJson();
        }
        if (!compositionLoaded && !TextUtils.isEmpty(animationJson)) {
            MilavanLog.d("INIT_SCHEDULER", "PtrClassicDefaultHeader lottie init");
            // Parses the JSON into a composition and hands it to the listener, which puts it on
            // the view and marks it loaded.
            LottieComposition.Factory.fromJsonString(animationJson, new OnCompositionLoadedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onCompositionLoaded.(Lcom/airbnb/lottie/LottieComposition;)V", new Object[]{this, composition});
                    } else if (lottieView != null) {
                        lottieView.setComposition(composition);
                        compositionLoaded = true;
                    }
                }
            });
        }
        // Unregisters even when no JSON could be loaded, so this event gives no second attempt.
        EventBus.getDefault().unregister(this);
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // Checked first because onEventMainThread may already have unregistered this view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code.
     */
    public static Object ipc$super(PtrClassicDefaultHeader header, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/milavan/wireless/uikit/view/feature/bird/pullrefresh/PtrClassicDefaultHeader"));
    }
}
