/*
 * Shows a picture from a URL as a draggable floating ball in its own application window above the
 * activity. The caller sets the URL, and optionally an origin and a click handler, then calls
 * initFloatingView. Once the picture's size is known, setViewPosition adds the container to the
 * WindowManager and places it. During a drag, the touch listener offsets the window from mOriginX
 * and mOriginY. On release it either reports a click or animates the ball to the nearer side edge,
 * saving each position back into the origin fields. Window updates are skipped while the context
 * is not a live Activity, and destroyFloatingView or dismiss removes the window.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.taobao.cainiao.logistic.constant.CNConstants;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.HashMap;

public class LogisticDetailFloatingView {
    private Context mContext;
    private ViewGroup mFloatingView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    /**
     * 悬浮球 所在的原点x,y坐标  开始移动时的坐标
     */
    private int mOriginX = -1, mOriginY = -1;
    /**
     * 窗口起点x,y坐标
     */
    private float mWindowStartX, mWindowStartY;
    /**
     * Time of the last ACTION_DOWN in milliseconds; isClickEvent compares the release time against
     * it.
     */
    private long mDownTimeMDillis;
    private int mFloatingViewWidth;// 悬浮球宽度
    /**
     * This is the value onTouch returns: false after ACTION_DOWN, and true after move and up
     * events.
     */
    private boolean mIsMoving;
    private String mFloatingViewPicUrl;
    private String mPageName;
    private String mControlName;
    private FloatingViewEvent mFloatingViewEvent;
    private HashMap<String, String> mBuryMap;

    public LogisticDetailFloatingView(Context context, ViewGroup view) {
        mContext = context;
        mFloatingView = view;
    }

    /**
     * setFloatingViewPicUrl must be called first; with an empty URL nothing is added to the
     * window, and the listener is attached to a view that is never shown.
     */
    public void initFloatingView() {
        showFloatingPicture();
        mFloatingView.setOnTouchListener(floatBallTouchListener);
    }

    /**
     * A fresh LayoutParams is built on every call, and setViewPosition fills in its x and y.
     * FLAG_NOT_FOCUSABLE leaves key input to the activity beneath. START|TOP gravity makes x and y
     * offsets from the top-left corner.
     */
    private void addViewToWindow(int width, int height) {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWmParams.gravity = Gravity.START | Gravity.TOP;
        mWindowManager.addView(mFloatingView, mWmParams);
    }

    /**
     * The GIF branch uses a fixed 80dp square and places the window at once. The other branch
     * waits until the bitmap arrives and sizes the window from it, so a failed load adds no
     * window.
     */
    private void showFloatingPicture() {
        if (!TextUtils.isEmpty(mFloatingViewPicUrl)) {
            if (mFloatingViewPicUrl.endsWith(".gif")) {
                // GIF图片悬浮球
                final View gifView = ImageLoaderSupport.getInstance().generateGifView(mContext);
                final int width = DensityUtil.dip2px(mContext, 80), height = DensityUtil.dip2px(mContext, 80);
                mFloatingView.addView(gifView, new ViewGroup.LayoutParams(width, height));
                setViewPosition(width, height);
                ImageLoaderSupport.getInstance().loadGifImage(gifView, mFloatingViewPicUrl);
            } else {
                // 非gif图片悬浮球
                final ImageView floatingPic = new ImageView(mContext);
                mFloatingView.addView(floatingPic);
                floatingPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // decideUrl is asked for an image sized to 80dp by 80dp.
                ImageLoaderSupport.getInstance().loadImage(
                        ImageStrategyDecider.decideUrl(mFloatingViewPicUrl, DensityUtil.dip2px(mContext, 80), DensityUtil.dip2px(mContext, 80), null),
                        new ImageLoadService.ImageLoadCallback() {
                            @Override
                            public void onCompleted(String url, final Bitmap bitmap) {
                                // The image view and the window are only touched from the UI
                                // thread, so the callback's work is posted there.
                                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the activity is finishing or the bitmap is null, the
                                        // window is never added and the ball stays hidden.
                                        if (currentActivityIsAlive() && null != bitmap) {
                                            Bitmap desityBitmap = BitmapUtil.getDensityBitmap(mContext, bitmap);
                                            setViewPosition(desityBitmap.getWidth(), desityBitmap.getHeight());
                                            floatingPic.setImageBitmap(desityBitmap);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable e) {
                            }
                        });
            }
        }

    }

    /**
     * The first placement defaults to the right edge at three quarters of the screen height. For
     * example, on a 1080x1920 screen with a 240px-wide ball, x = 1080 - 240 = 840 and y = 1920 * 3
     * / 4 = 1440. Any origin already set, by setOriginPosition or a previous placement, is reused
     * instead.
     */
    private void setViewPosition(int width, int height) {
        addViewToWindow(width, height);
        mFloatingViewWidth = width;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        if (mOriginX == -1) {
            mWmParams.x = dm.widthPixels - mFloatingViewWidth;
            mOriginX = mWmParams.x;
        } else {
            mWmParams.x = mOriginX;
        }
        if (mOriginY == -1) {
            mWmParams.y = (int) (dm.heightPixels * 3.0 / 4);
            mOriginY = mWmParams.y;
        } else {
            mWmParams.y = mOriginY;
        }
        // Offsets of zero simply push the chosen origin into the window layout.
        updateBallViewPosition(0, 0);
    }

    /**
     * During a drag the origin stays fixed, and each move sets the window to origin plus the raw
     * distance from the down point. Raw coordinates are screen-relative, so the window moving
     * under the finger does not skew the offset.
     */
    private View.OnTouchListener floatBallTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsMoving = false;
                    mWindowStartX = ev.getRawX();
                    mWindowStartY = ev.getRawY();
                    mDownTimeMDillis = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mIsMoving = true;
                    updateBallViewPosition((int) (rawX - mWindowStartX), (int) (rawY - mWindowStartY));
                    break;
                case MotionEvent.ACTION_UP:
                    mIsMoving = true;
                    // The dragged position becomes the new origin before leaveScreen, because the
                    // snap animation starts from mWmParams.x and later drags add their offsets to
                    // the origin.
                    mOriginX = mWmParams.x;
                    mOriginY = mWmParams.y;
                    leaveScreen(rawX, rawY);
                    break;
                default:
                    break;

            }
            return mIsMoving;
        }
    };

    /**
     * A release near the down point counts as a click. Otherwise the ball snaps to the side its
     * centre is on. With a screen width of 1080 and a ball width of 240, x = 400 gives a centre of
     * 520, which is below 540, so it snaps to 0. x = 420 gives exactly 540, so it snaps to 840.
     */
    private void leaveScreen(float rawX, float rawY) {
        if (isClickEvent(rawX, rawY)) {
            if (null != mFloatingViewEvent) {
                mFloatingViewEvent.clickEvent();
            }
        } else {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            if (mWmParams.x + (int) (mFloatingViewWidth / 2.0) >= dm.widthPixels / 2) {
                moveToSideAnimation(dm.widthPixels - mFloatingViewWidth);
            } else {
                moveToSideAnimation(0);
            }
        }
    }

    /**
     * A click requires both axes to be within CNConstants.MOVING_DISTANCE of the down point,
     * inclusive, and the release to come within CNConstants.CLCIK_DURING_TIME milliseconds.
     */
    private boolean isClickEvent(float rawX, float rawY) {
        if (rawX >= mWindowStartX - CNConstants.MOVING_DISTANCE && rawX <= (mWindowStartX + CNConstants.MOVING_DISTANCE)
                && (rawY >= (mWindowStartY - CNConstants.MOVING_DISTANCE)
                && rawY <= (mWindowStartY + CNConstants.MOVING_DISTANCE))
                && System.currentTimeMillis() - mDownTimeMDillis <= CNConstants.CLCIK_DURING_TIME) {
            return true;
        }
        return false;
    }

    /**
     * Only x is animated, over 300 ms. mOriginX follows every frame, so a drag started
     * mid-animation begins from where the ball currently is.
     */
    private void moveToSideAnimation(int targetX) {
        ValueAnimator animator = ValueAnimator.ofInt(mWmParams.x, targetX);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                updateBallViewPositionX(value);
                mOriginX = mWmParams.x;
            }
        });
        animator.start();
    }

    /**
     * Any exception from updateViewLayout is printed and ignored, so an animation frame cannot
     * crash the caller.
     */
    private void updateBallViewPositionX(int x) {
        mWmParams.x = x;
        try {
            if (currentActivityIsAlive()) {
                mWindowManager.updateViewLayout(mFloatingView, mWmParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is absolute: origin plus offset, not the previous position plus offset.
     */
    private void updateBallViewPosition(int offsetX, int offsetY) {
        mWmParams.x = mOriginX + offsetX;
        mWmParams.y = mOriginY + offsetY;
        if (currentActivityIsAlive()) {
            mWindowManager.updateViewLayout(mFloatingView, mWmParams);
        }
    }

    /**
     * A context that is not an Activity always counts as not alive, which blocks every window
     * update.
     */
    private boolean currentActivityIsAlive() {
        if (!(mContext instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) mContext;
        return !activity.isFinishing();
    }

    public interface FloatingViewEvent {
        public void clickEvent();
    }

    public void destroyFloatingView() {
        // getWindowToken is non-null only while the view is attached, so repeated calls do not try
        // to remove it twice.
        if (null != mWindowManager && null != mFloatingView && null != mFloatingView.getWindowToken()) {
            mWindowManager.removeViewImmediate(mFloatingView);
        }
    }

    /** The same removal, under the name the JS detail page uses. */
    public void dismiss() {
        destroyFloatingView();
    }

    /**
     * This only affects the first placement if it is called before the picture is positioned.
     * Passing -1 for an axis keeps that axis's default.
     */
    public void setOriginPosition(int x, int y) {
        mOriginX = x;
        mOriginY = y;
    }

    public void setFloatingViewPicUrl(String picUrl) {
        mFloatingViewPicUrl = picUrl;
    }

    public void setFloatingViewEvent(FloatingViewEvent event) {
        mFloatingViewEvent = event;
    }

}
