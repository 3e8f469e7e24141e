/*
 * Shows a top ad banner. setData loads the banner image and, on success, scales it to the display
 * width minus 10dp per side and rounds its corners on the UI thread. The banner then slides down
 * from above into place below the status bar. When the slide-in ends, a Timer waits two seconds
 * and slides it back up. The timer and its task are shared fields cleared by cancelTimer, which
 * runs before each new timer, on banner click and on detach.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.ImmersionUtil;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApplicationServiceManager;
import unnamed.ImageLoadServiceProxy;
import unnamed.RouterProxy;

public class NewLogisticDetailTopAdsView extends LinearLayout {

    /**
     * Milliseconds between the end of the slide-in and the start of the slide-out.
     */
    private final int hideDelay = 2000;

    /**
     * Milliseconds for both the slide-in and the slide-out.
     */
    private final int ANIMATION_DURATION = 300;

    private ImageView bannerImage;

    /**
     * Example: a 1080px wide display at density 3 gives 1080 minus 60, so 1020px.
     */
    private int bannerWidth;

    /**
     * Zero when immersion is unsupported, so the banner then rests at its laid-out position.
     */
    private int statusBarHeight;

    private Timer timer;

    private TimerTask scrollTask;

    private Context mContext;

    public NewLogisticDetailTopAdsView(Context context){
        this(context,null,0);
    }

    public NewLogisticDetailTopAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLogisticDetailTopAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_top_ads_view_layout,this);
        bannerImage = (ImageView) findViewById(R.id.ads_banner_image);
        bannerWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels - 2*DensityUtil.dip2px(mContext, 10);
        if (ImmersionUtil.supportImmersion()) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(ApplicationServiceManager.getInstance().getApplicationContext());
        }else{
            statusBarHeight = 0;
        }

    }

    public void setData(LdAdsCommonEntity ldAdsCommonEntity){
        // A null entity, null mapper or empty logo URL hides the view, and no image is loaded.
        if(ldAdsCommonEntity == null || ldAdsCommonEntity.materialContentMapper == null || TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.promptLogo)){
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        ImageLoadServiceProxy.getInstance().loadImage(ldAdsCommonEntity.materialContentMapper.promptLogo, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String imgUrl, final Bitmap bitmap) {
                // View work is posted to the UI thread through LogisticViewUtils before any view
                // is touched.
                LogisticViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap leaves the view visible but without an image or animation.
                        // onFailed below does nothing either.
                        if(bitmap != null){
                            int shopmallPromotionWidth = bitmap.getWidth();
                            int shopmallPromotionHeight = bitmap.getHeight();
                            // Example: a 600x200 bitmap with bannerWidth 1020 gives scale 1.7 and
                            // a bitmap of about 1020x340. That height drives the slide.
                            float scale = (float)bannerWidth / shopmallPromotionWidth;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, shopmallPromotionWidth, shopmallPromotionHeight, matrix, true);
                            bannerImage.setImageBitmap(RoundBitmapTransformation.roundCorners(bitmapNew, (int) getResources().getDimension(R.dimen.logistic_detail_common_radius), RoundBitmapTransformation.CornerType.ALL));
                            // The scaled height is passed so the banner starts and ends fully
                            // above its position.
                            animateBannerSlide(bitmapNew.getHeight());
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });

        // A click listener is added only when a link is present.
        if (!TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.promptLink)) {
            bannerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterProxy.getInstance().navigation(mContext,ldAdsCommonEntity.materialContentMapper.promptLink);
                    // Clicking navigates, hides the view and cancels any pending slide-out.
                    NewLogisticDetailTopAdsView.this.setVisibility(View.GONE);
                    cancelTimer();
                }
            });
        }
    }

    /**
     * banner滑入，延时后滑出
     */
    private void animateBannerSlide(final int bitmapHeight) {
        // Example: height 340 and status bar 75 animate translationY from -340 to 75.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -bitmapHeight, (float)statusBarHeight);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
        // The listener is attached after start(); only the end callback does work, and it fires
        // when the animation finishes.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears any earlier timer and task before scheduling a new one.
                cancelTimer();
                timer = new Timer();
                // The task captures its own timer, so it cancels that timer even if the field is
                // later replaced.
                final Timer currentTimer = timer;
                scrollTask = new TimerTask() {
                    @Override
                    public void run() {
                        // A java.util.Timer runs tasks on its own background thread. The task
                        // stops that thread after this single run and posts the slide-out to the
                        // UI thread.
                        currentTimer.cancel();
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reverses the slide-in, from statusBarHeight back to minus the
                                // bitmap height.
                                ObjectAnimator.ofFloat(NewLogisticDetailTopAdsView.this, "translationY", statusBarHeight, -bitmapHeight).setDuration(ANIMATION_DURATION).start();
                            }
                        });
                    }
                };
                timer.schedule(scrollTask, hideDelay);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 从窗口移除时：取消定时
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending slide-out; animators already running are not stopped here.
        cancelTimer();
    }

    /**
     * 停止定时
     */
    private void cancelTimer() {
        // Cancels and nulls both the timer and the task, so a second call does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }
}
