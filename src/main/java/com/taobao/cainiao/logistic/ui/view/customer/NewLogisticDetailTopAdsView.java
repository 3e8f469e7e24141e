/*
 * Shows a banner ad that slides down from above, stays for two seconds, then slides back up.
 * setData hides the view when there is no image URL; otherwise it loads the image, scales it to
 * the target width on the UI thread, rounds its corners and starts the slide-in using the scaled
 * height. When the slide-in ends, a Timer schedules the slide-out. The timer and task fields are
 * shared with cancelTimer, which the click handler, detach and each new slide-in call to drop any
 * pending slide-out.
 */
package com.taobao.cainiao.logistic.ui.view.customer;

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
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.DroidUtils;
import com.taobao.milavan.util.ImmersiveUtil;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NewLogisticDetailTopAdsView extends LinearLayout {

    /**
     * Milliseconds between the end of the slide-in and the start of the slide-out.
     */
    private final int STAY_TIME = 2 * 1000;
    private final int ANIMATION_DURATION = 300;

    private Context mContext;
    private ImageView adsBannerImage;
    /**
     * Screen width minus 10dp on each side. For example, if 10dp is 30px on a 1080px-wide screen,
     * the target is 1080 - 60 = 1020px.
     */
    private int TARGET_WIDTH;
    /**
     * Resting translationY. With immersion it equals the status bar height, so the banner stops
     * below the status bar; otherwise it is 0.
     */
    private int DEFAULT_TOP_MARGIN;
    private Timer timer;
    private TimerTask timerTask;

    public NewLogisticDetailTopAdsView(Context context) {
        this(context, null);
    }

    public NewLogisticDetailTopAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLogisticDetailTopAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_top_ads_view_layout, this);
        adsBannerImage = (ImageView) findViewById(R.id.ads_banner_image);

        TARGET_WIDTH = DroidUtils.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 10.0F) * 2;
        if (ImmersiveUtil.supportImmersion()) {
            DEFAULT_TOP_MARGIN = DroidUtils.getStatusBarHeight(CNServiceManager.getInstance().getApplicationContext());
        } else {
            DEFAULT_TOP_MARGIN = 0;
        }
    }

    /**
     * Does nothing but hide the view when the entity, its mapper or promptLogo is missing, so no
     * load or click handler is set up.
     */
    public void setData(final LdAdsCommonEntity ldAdsMarketActivityDTO) {
        if (ldAdsMarketActivityDTO == null
                || ldAdsMarketActivityDTO.materialContentMapper == null
                || TextUtils.isEmpty(ldAdsMarketActivityDTO.materialContentMapper.promptLogo)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImageLoaderSupport.getInstance().loadImage(ldAdsMarketActivityDTO.materialContentMapper.promptLogo, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String s, final Bitmap bitmap) {
                // View and bitmap work is posted to the UI thread, since the callback is not
                // assumed to arrive there.
                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            int imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();
                            // Uniform scale to the target width. For example, a 510x200 image with
                            // a 1020px target gives scale 2.0, a 1020x400 bitmap and a hide height
                            // of 400.
                            float scale = ((float) TARGET_WIDTH) / imageWidth;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true);
                            adsBannerImage.setImageBitmap(RoundBitmapTransformation.roundBitmap(resizedBitmap, (int) getResources().getDimension(R.dimen.logistic_detail_common_radius), RoundBitmapTransformation.CornerType.ALL));
                            // The scaled height is the distance the banner starts above its
                            // resting place, so it begins hidden.
                            startAnimation(resizedBitmap.getHeight());
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
        // A click listener is attached only when a link exists. Clicking navigates, hides the
        // banner and cancels the pending slide-out.
        if (!TextUtils.isEmpty(ldAdsMarketActivityDTO.materialContentMapper.promptLink)) {
            adsBannerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext, ldAdsMarketActivityDTO.materialContentMapper.promptLink);
                    setVisibility(GONE);
                    cancelTimer();
                }
            });
        }
    }

    private void startAnimation(final int hideHeight) {
        // Slides from -hideHeight down to DEFAULT_TOP_MARGIN in ANIMATION_DURATION ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -hideHeight, DEFAULT_TOP_MARGIN);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops any earlier timer, so repeated slide-ins leave only one slide-out pending.
                cancelTimer();
                timer = new Timer();
                // The local copy lets the task cancel its own Timer even after the field is
                // reassigned or nulled. Cancelling it after the run lets the timer thread end.
                final Timer currentTimer = timer;
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        currentTimer.cancel();
                        // TimerTask runs on the Timer's background thread, so the animation must
                        // be started on the UI thread.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reverse of the slide-in, moving the banner back up by
                                // hideHeight.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(NewLogisticDetailTopAdsView.this, "translationY", DEFAULT_TOP_MARGIN, -hideHeight);
                                animator.setDuration(ANIMATION_DURATION);
                                animator.start();
                            }
                        });
                    }
                };
                timer.schedule(timerTask, STAY_TIME);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending slide-out from animating a view that is no longer attached.
        cancelTimer();
    }

    /**
     * Null-safe and repeatable: it cancels and clears both the timer and the task.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
