/*
 * Pull-to-refresh header view that drives a Lottie animation in three progress segments and a tip
 * text through the pulling, refreshing and optional second-floor stages. The animation JSON is
 * fetched lazily from the ILoadHeadAnimationCallback and cached in animationJson. It reaches the
 * Lottie view either early, from the first LoadingEvent on the EventBus, or on refresh prepare,
 * with compositionLoaded guarding the load. The PtrUIHandler callbacks share refreshStarted,
 * lottieStarted and refreshAnimPlayed, which onUIReset and onUIRefreshComplete clear. Tip text and
 * the skin cover are delegated to an IShowCoverAdapter.
 */
package com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.LoadingEvent;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.uikit.view.feature.callback.IPtrSecondFloorInterceptor;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

import unnamed.PositionChangeInfo;

public class BirdWithSecondFloorHeader extends FrameLayout implements PtrUIHandler {
    private static final String TAG = "BirdWithSecondFloorHeader";
    public static final int DEFAULT_OFFSET = 130;
    /**
     * Stage indices handed to IShowCoverAdapter.updateRefreshTip by updateRefreshTip2.
     */
    public static final int TIP_PULLING = 0;
    public static final int TIP_REFRESHING = 1;
    public static final int TIP_SECOND_FLOOR = 2;
    private IShowCoverAdapter coverAdapter;
    private TextView refreshTipView;
    private LottieAnimationView lottieView;
    private AnyImageView skinImageView;
    private LinearLayout headerContent;
    private View skinMask;
    private UIPositionChangeListener positionChangeListener;
    /**
     * Set by refresh prepare or by any positive offset. onUIRefreshBegin plays the final segment
     * only while it is true.
     */
    private boolean refreshStarted;
    /**
     * Keeps the 0 to 0.2 intro segment from replaying until a reset or completion clears it.
     */
    private boolean lottieStarted;
    /**
     * Keeps the 0.2 to 0.4 segment from replaying when the offset crosses the refresh mark again
     * within one pull.
     */
    private boolean refreshAnimPlayed;
    private IPtrSecondFloorInterceptor secondFloorInterceptor;
    private ILoadHeadAnimationCallback headAnimationCallback;

    /**
     * Null or empty means not loaded yet. Every reader retries loadAnimationJson in that case, so
     * a failed load is attempted again on the next prepare, begin or LoadingEvent.
     */
    private volatile String animationJson = null;
    private boolean compositionLoaded;

    public BirdWithSecondFloorHeader(Context context) {
        super(context);
        initViews();
    }

    public BirdWithSecondFloorHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BirdWithSecondFloorHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this. It registers the view with the default EventBus, which the
     * first LoadingEvent or destroy() undoes. configureLottie must come after lottieView is looked
     * up, since it dereferences it.
     */
    public void initViews() {
        EventBus.getDefault().register(this);
        View header = ViewInflatePreLoader.getInstance().getView(getContext(),R.layout.cube_ptr_classic_default_with_skin_header,"bird_header");
        addView(header);

        lottieView = (LottieAnimationView) header.findViewById(R.id.pull_refresh_lottie);
        skinImageView = (AnyImageView) header.findViewById(R.id.pull_refresh_skin_iv);
        headerContent = (LinearLayout) header.findViewById(R.id.header_content);
        skinMask = header.findViewById(R.id.refresh_skin_mask);
        refreshTipView = (TextView) header.findViewById(R.id.tv_pull_refresh_tip);
        configureLottie();
    }

    public void setRefreshInterceptor(IPtrSecondFloorInterceptor interceptor) {
        this.secondFloorInterceptor = interceptor;
    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback callback){
        this.headAnimationCallback = callback;
    }

    public void hideContent() {
        if (lottieView != null) {
            lottieView.setVisibility(View.GONE);
        }
        if (refreshTipView != null) {
            refreshTipView.setVisibility(View.GONE);
        }
    }

    public void showContent() {
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
        }
        if (refreshTipView != null) {
            refreshTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until setShowCoverAdapter has supplied an adapter.
     */
    public void loadSkinCover() {
        if (coverAdapter != null) {
            coverAdapter.loadCover(skinImageView);
        }
    }

    /**
     * Clears only the skin image, its source-path tag and the tip text. The Lottie state and flags
     * are left untouched.
     */
    public void reset() {
        if (skinImageView != null) {
            skinImageView.setImageDrawable(null);
            skinImageView.setTag(R.id.image_view_src_path,null);
        }

        if (refreshTipView != null) {
            refreshTipView.setText("");
        }
    }

    /**
     * load animation json
     *
     * @return json or null
     */
    private String loadAnimationJson() {
        // Returns null when there is no context or no callback, or when the callback throws. The
        // exception is logged and swallowed, so callers only see an empty result.
        try {
            if (getContext() == null) {
                return null;
            }

            String json = null;
            if(headAnimationCallback!=null){
                json = headAnimationCallback.loadHeadAnimation("pull_animation.json");
            }
            return json;
        } catch (Exception e) {
            MilavanLog.e("PtrClassicDefaultHeader", e.toString());
        }
        return null;
    }

    private void configureLottie() {
        lottieView.useHardwareAcceleration(true);
        lottieView.setImageAssetsFolder("pullrefresh/");
    }

    /**
     * Loads the given animation straight into the view without touching animationJson or
     * compositionLoaded. The image delegate it installs replaces any image lookup in the assets
     * folder set in configureLottie.
     */
    public void setJsonObject(JSONObject animJsonObject) {
        if (lottieView != null) {
            lottieView.setAnimationFromJson(animJsonObject.toString());

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT;

            lottieView.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    // Each image is read from the file at the files dir, then "theme", then the
                    // asset's file name, decoded with the shared options above.
                    File theme = new File(getContext().getFilesDir(), "theme");
                    String path = theme.getAbsolutePath() + File.separator + asset.getFileName();
                    return BitmapFactory.decodeFile(path,options);
                }
            });
        }
    }

    /**
     * Returns 0 before the first measure pass, or when the content view is absent.
     */
    public int getHeaderHeight() {
        if (headerContent != null) {
            return headerContent.getMeasuredHeight();
        }
        return 0;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Same teardown as onUIRefreshComplete, so the next pull starts again from the intro
        // segment.
        lottieView.cancelAnimation();
        lottieStarted = refreshAnimPlayed = refreshStarted = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        refreshStarted = true;

        //初始化时显示“下拉刷新”
        if (TextUtils.isEmpty(animationJson)) {
            animationJson = loadAnimationJson();
        }

        updateRefreshTip2(TIP_PULLING);

        // Loads the composition synchronously here only when the LoadingEvent path has not already
        // done so.
        if (!compositionLoaded && !TextUtils.isEmpty(animationJson)){
            lottieView.setAnimationFromJson(animationJson);
            compositionLoaded = true;
        }

        // First segment of the progress range; the later segments are 0.2 to 0.4 in
        // onUIPositionChange and 0.4 to 1.0 in onUIRefreshBegin.
        if (!lottieStarted && !TextUtils.isEmpty(animationJson)) {
            lottieView.setMinAndMaxProgress(0.0f, 0.2f);

            lottieView.playAnimation();
            lottieStarted = true;
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        //此时是“正在刷新”
        if (TextUtils.isEmpty(animationJson)) {
            animationJson = loadAnimationJson();
        }

        // The tip is still refreshed with TIP_PULLING here, not TIP_REFRESHING.
        updateRefreshTip2(TIP_PULLING);

        // Skips the final segment when no prepare or positive offset has occurred since the last
        // reset, or when no JSON could be loaded.
        if (!refreshStarted || TextUtils.isEmpty(animationJson)) {
            return;
        }

        lottieView.setMinAndMaxProgress(0.4f, 1.0f);

        lottieView.playAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        lottieView.cancelAnimation();
        lottieStarted = refreshAnimPlayed = refreshStarted = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PositionChangeInfo PositionChangeInfo) {
        // Each branch below reacts to one crossing between lastPos and the current position. With
        // markOffset 100 and secondOffset 300, a move from 90 to 110 takes the third branch, which
        // plays 0.2 to 0.4 and shows TIP_REFRESHING. A move from 310 to 290 takes the second
        // branch. Because the branches are checked in order, a single jump from 310 to 50 is
        // treated only as falling below the refresh mark, and a jump from 50 to 350 only as
        // passing it. In those cases TIP_SECOND_FLOOR is never shown. Tips change only while
        // touched and with status 2.
        final int markOffset = frame.getOffsetToRefresh();
        final int secondOffset = frame.getSecondFloorOffset();
        final int mOffsetY = PositionChangeInfo.getCurrentPos();
        final int lastPos = PositionChangeInfo.getLastPos();

        final float offsetProgress = PositionChangeInfo.getOffsetProgress();

        if (positionChangeListener != null) {
            positionChangeListener.onUIPositionChange(mOffsetY, offsetProgress);
        }

        if (skinMask != null ) {
            // Re-evaluated on every position change, so enabling the second floor takes effect
            // mid-pull.
            skinMask.setVisibility(secondFloorInterceptor != null && secondFloorInterceptor.secondFloorEnable() ? View.VISIBLE : View.GONE);
        }

        if (mOffsetY > 0) {
            refreshStarted = true;
        }

        //偏移回落到刷新位置以下
        if (mOffsetY < markOffset && lastPos >= markOffset) {
            if (isUnderTouch && status == 2) {
                updateRefreshTip2(TIP_PULLING);
            }
            //偏移回落到二楼位置以下
        } else if (mOffsetY < secondOffset && lastPos >= secondOffset) {
            if (isUnderTouch && status == 2) {
                updateRefreshTip2(TIP_REFRESHING);
            }
            //偏移超过刷新位置
        } else if (mOffsetY > markOffset && lastPos <= markOffset) {
            if (isUnderTouch && status == 2) {
                MilavanLog.i(TAG, "下拉到刷新...");

                if (refreshStarted && !refreshAnimPlayed) {
                    lottieView.setMinAndMaxProgress(0.2f, 0.4f);
                    lottieView.playAnimation();
                    refreshAnimPlayed = true;
                }

                updateRefreshTip2(TIP_REFRESHING);
            }
            //偏移超过二楼位置
        } else if (mOffsetY > secondOffset && lastPos <= secondOffset) {
            if (isUnderTouch && status == 2) {
                updateRefreshTip2(TIP_SECOND_FLOOR);
            }
        }
    }

    /**
     * Returns without effect when no adapter or tip view exists.
     */
    private void updateRefreshTip2(int index){
        if(coverAdapter==null){
            return;
        }
        if(index==TIP_PULLING){//第一个阶段，无论是否开启二楼，都更新提示
            if (refreshTipView != null) {
                coverAdapter.updateRefreshTip(index,refreshTipView);
            }
        }else{//其余阶段需开启二楼才更新提示
            if (secondFloorInterceptor == null || !secondFloorInterceptor.secondFloorEnable()) {
                return;
            }
            if (refreshTipView != null) {
                coverAdapter.updateRefreshTip(index,refreshTipView);
            }
        }
    }

    public void setUiPositionChangeListener(UIPositionChangeListener listener) {
        positionChangeListener = listener;
    }

    public void setShowCoverAdapter(IShowCoverAdapter adapter){
        this.coverAdapter = adapter;
    }

    /**
     * Receives the current offset and the offset progress on every position change, before any
     * header logic runs.
     */
    public interface UIPositionChangeListener {
        void onUIPositionChange(int offset, float process);
    }

    /**
     * Supplies the skin image and the stage-specific tip text. The header holds no text or image
     * source of its own.
     */
    public interface IShowCoverAdapter {

        void loadCover(ImageView imageView);

        void updateRefreshTip(int index, TextView textView);
    }

    /**
     * lottie预加载
     * 只处理一次事件，处理后取消注册
     */
    public void onEventMainThread(LoadingEvent event) {
        if (TextUtils.isEmpty(animationJson)) {
            animationJson = loadAnimationJson();
        }
        if (!compositionLoaded && !TextUtils.isEmpty(animationJson)) {
            MilavanLog.d("INIT_SCHEDULER", "PtrClassicDefaultHeader lottie init");
            LottieComposition.Factory.fromJsonString(animationJson, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (lottieView != null) {
                        lottieView.setComposition(composition);
                        compositionLoaded = true;
                    }
                }
            });
        }
        EventBus.getDefault().unregister(this);
    }

    public void destroy() {
        // The isRegistered check is needed because the first LoadingEvent may already have
        // unregistered this view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
