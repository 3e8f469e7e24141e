/*
 * Shows an image in a small window added through WindowManager above an Activity. The user can
 * drag it, tap it, or release it so that it slides to the nearer side of the screen. setImageUrl
 * must come before show. show clears the container, loads a GIF view or a bitmap, and then calls
 * setSizeAndPosition. That builds the layout params, places the window at the remembered origin or
 * a default spot, and adds or updates it. The touch listener on the container moves the window
 * relative to mOriginX and mOriginY, and mOriginX and mOriginY carry the resting position across
 * drags and across hide/show cycles.
 */
package com.milavan.wireless.widget.view;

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

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;

public class FloatingView {
    /**
     * Static for this class and for each anonymous class below. When it holds an IpChange, every
     * method hands its arguments to ipc$dispatch with a string key and returns that result, or
     * returns nothing, instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private String imageUrl;
    private boolean isShowing;
    /**
     * -1 means no position yet, so setSizeAndPosition computes a default. moveWindow offsets from
     * these values during a drag, and they are rewritten on touch-up and on every snap animation
     * frame.
     */
    private int mOriginX = -1;
    private int mOriginY = -1;
    /**
     * Raw screen coordinates of ACTION_DOWN. They are the base for drag deltas and the centre of
     * isClickEvent's 10-pixel box.
     */
    private float mWindowStartX;
    private float mWindowStartY;
    /**
     * Wall-clock time of ACTION_DOWN in milliseconds, compared against 300 in isClickEvent.
     */
    private long mDownTimeMDillis;
    /**
     * Set at the end of every setSizeAndPosition, whether or not moveWindow added the view there.
     * It is cleared only when removeView actually removes the container, and it decides between
     * addView and updateViewLayout.
     */
    private boolean mAddedToWindow;
    private boolean mIsMoving;
    private FloatingViewEvent eventListener;
    private ViewGroup container;
    /**
     * Width passed to the last setSizeAndPosition. The snap logic treats it as the size in both
     * directions.
     */
    private int viewSize;

    /**
     * 设置监听点击建立的内部接口
     */
    public interface FloatingViewEvent {
        /**
         * Invoked from handleTouchEnd only when isClickEvent accepts the release, and never after
         * a drag.
         */
        public void clickEvent();

    }

    /**
     * The context needs to be an Activity. Otherwise currentActivityIsAlive returns false and no
     * window is ever added. The container is the view placed in the window and the one that
     * receives touches.
     */
    public FloatingView(Context context, ViewGroup container) {
        this.mContext = context;
        this.container = container;
    }

    /**
     * With an empty imageUrl nothing is loaded or shown, but the touch listener is still attached.
     * For non-GIF images the window appears only after the bitmap callback.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a727e3b7", new Object[]{this});
            return;
        }
        loadContent();
        container.setOnTouchListener(touchListener);
    }

    /**
     * Delegates to removeView and keeps mOriginX and mOriginY, so the next show reuses the last
     * position.
     */
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a735fb38", new Object[]{this});
        } else {
            removeView();
        }
    }

    /**
     * Each call replaces mWmParams with a new object, so callers must set x and y afterwards.
     * TYPE_APPLICATION attaches the window to the app's own windows. FLAG_NOT_FOCUSABLE leaves key
     * input with the Activity window.
     */
    private void createLayoutParams(int sizeX, int sizeY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3328b5", new Object[]{this, new Integer(sizeX), new Integer(sizeY)});
            return;
        }
        mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams(
                sizeX,
                sizeY,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top and start gravity makes x and y offsets from that corner, so x = width - size puts
        // the window flush against the opposite edge.
        mWmParams.gravity = Gravity.START | Gravity.TOP;
    }

    private void loadContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc467cfc", new Object[]{this});
            return;
        }
        // The empty check returns before isShowing is set, so isShowing stays false.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        isShowing = true;
        // Clearing old children keeps repeated show calls from stacking views in the container.
        container.removeAllViews();
        // The suffix test is case-sensitive, so any other ending, including ".GIF", takes the
        // bitmap branch.
        if (imageUrl.endsWith(".gif")) {
            View gifView = ImageLoaderTempUtil.getInstance().generateGifView(mContext);
            // Both branches use a 50 dp square; on a density-3 screen that is 150 pixels.
            int wh = DensityUtil.dip2px(mContext, 50);
            container.addView(gifView, new ViewGroup.LayoutParams(wh, wh));
            // The GIF branch sizes and adds the window at once, before the GIF finishes loading.
            setSizeAndPosition(wh, wh);
            ImageLoaderTempUtil.getInstance().loadGifImage(gifView, imageUrl);
        } else {
            final ImageView imageView = new ImageView(mContext);
            container.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL is passed through b.a together with the 50 dp width and height before
            // ImageLoaderFacade loads it.
            ImageLoaderFacade.getInstance().loadImage(com.taobao.tao.util.b.a(imageUrl, Integer.valueOf(DensityUtil.dip2px(mContext, 50)), Integer.valueOf(DensityUtil.dip2px(mContext, 50)), null),
                    new ILoadCallback() {
                        public transient static volatile IpChange $ipChange;

                        @Override
                        public void onFailed(Throwable throwable) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("36700252", new Object[]{this, throwable});
                            }
                        }

                        @Override
                        public void onCompleted(final Bitmap bitmap, String arg0) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("31620e5", new Object[]{this, bitmap, arg0});
                            } else if (isActivityAlive(FloatingView.this) && bitmap != null) {
                                ((Activity) getContext(FloatingView.this)).runOnUiThread(new Runnable() {
                                    public transient static volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange3 = $ipChange;
                                        if (ipChange3 instanceof IpChange) {
                                            ipChange3.ipc$dispatch("5c510192", new Object[]{this});
                                            return;
                                        }
                                        // hide or removeView may have run while the image loaded.
                                        // isShowing is then false, and the window is not re-added.
                                        if (!isShowing) {
                                            return;
                                        }
                                        Bitmap bm = BitmapUtils.getDensityBitmap(getContext(FloatingView.this), bitmap);
                                        // The window is added or resized before the bitmap is set,
                                        // using the same 50 dp square as the GIF branch.
                                        setSizeAndPosition(DensityUtil.dip2px(getContext(FloatingView.this), 50), DensityUtil.dip2px(getContext(FloatingView.this), 50));
                                        imageView.setImageBitmap(bm);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Example at density 3 with widthPixels 1080: 50 dp = 150 and 12 dp = 36, so the first x is
     * 1080 - 150 - 36 = 894. Later calls reuse mOriginX and mOriginY instead.
     */
    private void setSizeAndPosition(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("351963f6", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        // Fresh params are built here, so x and y below must be assigned after this call.
        createLayoutParams(width, height);

        viewSize = width;

        DisplayMetrics deviceDisplay = mContext.getResources().getDisplayMetrics();
        // 位置没动过
        if (mOriginX == -1) {
            //屏幕宽度 - 控件宽度 - 边距
            mWmParams.x = deviceDisplay.widthPixels - viewSize - DensityUtil.dip2px(mContext,    12f);
            mOriginX = mWmParams.x;
        } else {
            //否则初始位置=上次位置
            mWmParams.x = mOriginX;
        }
        if (mOriginY == -1) {
            mWmParams.y = computeInitialY(deviceDisplay.heightPixels);
            mOriginY = mWmParams.y;
        } else {
            mWmParams.y = mOriginY;
        }

        // A zero offset writes the origin into the params and then adds or updates the window.
        moveWindow(0, 0);
        mAddedToWindow = true;
    }

    /**
     * Example at density 3 with heightPixels 2340: 254 dp = 762, so y = 1578 and the 150-pixel
     * window ends 612 pixels above the bottom. Screens shorter than 254 dp clamp to 0.
     */
    private int computeInitialY(int screenHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6ba96a43", new Object[]{this, new Integer(screenHeight)})).intValue();
        }
        int visibleY = screenHeight - DensityUtil.dip2px(mContext, 254);


        return visibleY <= 0 ? 0 : visibleY;
    }

    /**
     * Runs on ACTION_UP after the origin has been copied from the params. A tap fires the listener
     * and leaves the window where it is. A drag compares the window's centre with the screen's
     * centre. Example: width 1080, viewSize 150, x 500 gives 500 + 75 = 575 ≥ 540, so the window
     * slides to 930, flush right with no 12 dp margin.
     */
    private void handleTouchEnd(float touchX, float touchY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3194210f", new Object[]{this, new Float(touchX), new Float(touchY)});
            return;
        }
        if (isClickEvent(touchX, touchY)) {
            if (eventListener != null) {
                eventListener.clickEvent();
            }
            return;
        }

        DisplayMetrics deviceDisplay = mContext.getResources().getDisplayMetrics();
        if (mWmParams.x + (int) (viewSize / 2.0) >= deviceDisplay.widthPixels / 2) {
            animateToX(deviceDisplay.widthPixels - viewSize);
        } else {
            animateToX(0);
        }
    }

    /**
     * Both conditions must hold. The release must fall within ±10 raw pixels of the down point on
     * each axis, edges included, and within 300 ms of it. Pixels are not scaled by density.
     */
    private boolean isClickEvent(float touchX, float touchY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c2b6887", new Object[]{this, new Float(touchX), new Float(touchY)})).booleanValue();
        }
        if (touchX < mWindowStartX - 10 || touchX > mWindowStartX + 10 ||
                touchY < mWindowStartY - 10 || touchY > mWindowStartY + 10) {
            return false;
        }
        if (System.currentTimeMillis() - mDownTimeMDillis > 300) {
            return false;
        }
        return true;
    }

    /**
     * The animation starts from the current params x and leaves y unchanged. Each frame copies x
     * into mOriginX, so a drag that starts mid-animation begins from where the window is.
     */
    private void animateToX(int targetX) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dfa0cee0", new Object[]{this, new Integer(targetX)});
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mWmParams.x, targetX);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                    return;
                }
                int x = (Integer) animation.getAnimatedValue();
                updateX(FloatingView.this, x);
                mOriginX = getLayoutParams(FloatingView.this).x;
            }
        });
        animator.start();
    }

    /**
     * The layout is updated only while the Activity is alive and the window is flagged as added.
     * updateViewLayout throws for a view that is not attached, and catching that here keeps
     * animation frames after removal from crashing.
     */
    private void setWindowX(int x) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d5e42ef", new Object[]{this, new Integer(x)});
            return;
        }
        mWmParams.x = x;
        try {
            if (currentActivityIsAlive()) {
                if (mAddedToWindow) {
                    mWindowManager.updateViewLayout(container, mWmParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The offsets are total deltas since ACTION_DOWN, applied to an origin that stays fixed until
     * touch-up. The params are updated even when the Activity is gone, but the window is then left
     * untouched.
     */
    private void moveWindow(int moveX, int moveY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52e7673", new Object[]{this, new Integer(moveX), new Integer(moveY)});
            return;
        }
        mWmParams.x = mOriginX + moveX;
        mWmParams.y = mOriginY + moveY;
        if (currentActivityIsAlive()) {
            // addView is used only when the window is not flagged as added and the container has
            // no window token. Every other case updates the existing window.
            if (!mAddedToWindow && container.getWindowToken() == null) {
                mWindowManager.addView(container, mWmParams);
            } else {
                mWindowManager.updateViewLayout(container, mWmParams);
            }
        }
    }

    /**
     * False for any non-Activity context, and for an Activity that is finishing.
     */
    private boolean currentActivityIsAlive() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("15a4f406", new Object[]{this})).booleanValue();
        }
        if (!(mContext instanceof Activity)) {
            return false;
        }
        return !((Activity) mContext).isFinishing();
    }

    /**
     * isShowing is cleared first so a pending bitmap callback is dropped. removeViewImmediate runs
     * only while the container still has a window token, and mWindowManager stays null until the
     * first createLayoutParams.
     */
    public void removeView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91d8a2df", new Object[]{this});
            return;
        }
        isShowing = false;
        if (mWindowManager != null && container != null) {
            if (container.getWindowToken() != null) {
                mWindowManager.removeViewImmediate(container);
                mAddedToWindow = false;
            }
        }
    }

    /**
     * Takes effect at the next setSizeAndPosition or drag. Passing -1 brings back the computed
     * default for that axis.
     */
    public void setOrigin(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("69ff9f37", new Object[]{this, new Integer(x), new Integer(y)});
            return;
        }
        this.mOriginX = x;
        this.mOriginY = y;
    }

    /**
     * Read only by the next loadContent, so a window already showing keeps its image.
     */
    public void setImageUrl(String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83cd13d8", new Object[]{this, imageUrl});
        } else {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Raw screen coordinates are used so that deltas do not shift as the window moves under the
     * finger.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public transient static volatile IpChange $ipChange;


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event})).booleanValue();
            }
            final float currentX = event.getRawX();
            final float currentY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsMoving = false;
                    mWindowStartX = event.getRawX();
                    mWindowStartY = event.getRawY();
                    mDownTimeMDillis = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mIsMoving = true;
                    // Deltas are truncated to int before moving.
                    final float touchX = currentX - mWindowStartX;
                    final float touchY = currentY - mWindowStartY;
                    moveWindow((int) touchX, (int) touchY);
                    break;
                case MotionEvent.ACTION_UP:
                    mIsMoving = true;
                    // The origin is copied before handleTouchEnd. The snap animation then starts
                    // from the drop point, and a tap keeps the current position.
                    mOriginX = getLayoutParams(FloatingView.this).x;
                    mOriginY = getLayoutParams(FloatingView.this).y;
                    handleTouchEnd(currentX, currentY);
                    break;
                default:
                    break;
            }
            // On DOWN this returns false, leaving the event to the container's own onTouchEvent,
            // whose result decides whether the rest of the gesture reaches this listener. MOVE and
            // UP return true.
            return mIsMoving;
        }
    };

    /**
     * True from the start of a non-empty load until removeView, even before the window has been
     * added.
     */
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d3c33646", new Object[]{this})).booleanValue();
        }
        return isShowing;
    }

    /**
     * These static helpers take an instance and read its private state or forward to its private
     * methods for the anonymous classes. The setters return the value they assign.
     */
    public static Context getContext(FloatingView obj) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Context) ipChange.ipc$dispatch("30e6b03e", new Object[]{obj}) : obj.mContext;
    }

    public static float getWindowStartX(FloatingView obj) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("cf56dd95", new Object[]{obj})).floatValue() : obj.mWindowStartX;
    }

    public static float getWindowStartY(FloatingView obj) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("fd2f77f4", new Object[]{obj})).floatValue() : obj.mWindowStartY;
    }

    /**
     * Called on each snap animation frame.
     */
    public static void updateX(FloatingView obj, int targetX) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8549fe", new Object[]{obj, new Integer(targetX)});
        } else {
            obj.setWindowX(targetX);
        }
    }

    public static WindowManager.LayoutParams getLayoutParams(FloatingView obj) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (WindowManager.LayoutParams) ipChange.ipc$dispatch("47e52273", new Object[]{obj}) : obj.mWmParams;
    }

    public static void moveWindow(FloatingView obj, int rawX, int rawY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b08ea26", new Object[]{obj, new Integer(rawX), new Integer(rawY)});
        } else {
            obj.moveWindow(rawX, rawY);
        }
    }

    public static void setSizeAndPosition(FloatingView obj, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20ed6b87", new Object[]{obj, new Integer(width), new Integer(height)});
        } else {
            obj.setSizeAndPosition(width, height);
        }
    }

    public static boolean isActivityAlive(FloatingView obj) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("73a5a8eb", new Object[]{obj})).booleanValue() : obj.currentActivityIsAlive();
    }

    public static void handleTouchEnd(FloatingView obj, float currentX, float currentY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20ec0327", new Object[]{obj, new Float(currentX), new Float(currentY)});
        } else {
            obj.handleTouchEnd(currentX, currentY);
        }
    }

    public static boolean isMoving(FloatingView obj) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("58e0acc6", new Object[]{obj})).booleanValue() : obj.mIsMoving;
    }

    /**
     * Returns the assigned value, like an assignment expression.
     */
    public static int setOriginY(FloatingView obj, int currentY) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("8e4a9870", new Object[]{obj, new Integer(currentY)})).intValue() : (obj.mOriginY = currentY);
    }

    public static int setOriginX(FloatingView obj, int currentX) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("10fe6ef", new Object[]{obj, new Integer(currentX)})).intValue() : (obj.mOriginX = currentX);
    }

    public static long setDownTime(FloatingView obj, long currentTimeMillis) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("10feab1", new Object[]{obj, new Long(currentTimeMillis)})).longValue() : (obj.mDownTimeMDillis = currentTimeMillis);
    }

    public static boolean setMoving(FloatingView obj, boolean moving) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("11026d1", new Object[]{obj, new Boolean(moving)})).booleanValue() : (obj.mIsMoving = moving);
    }

    public static float setWindowStartX(FloatingView obj, float currentX) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("10fdba9", new Object[]{obj, new Float(currentX)})).floatValue() : (obj.mWindowStartX = currentX);
    }

    public void setEventListener(FloatingViewEvent eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("caf0b57c", new Object[]{this, eventListener});
        } else {
            this.eventListener = eventListener;
        }
    }

    public static float setWindowStartY(FloatingView obj, float currentY) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("8e4a8d2a", new Object[]{obj, new Float(currentY)})).floatValue() : (obj.mWindowStartY = currentY);
    }
}
