/*
 * Shows an image floating over an activity in its own WindowManager window, which can be dragged
 * and tapped. The caller sets the image URL and optionally an origin and a listener, then calls
 * attach, which loads the image and puts the touch listener on the container. Once the size is
 * known, placeWindow adds the window and positions it: a fixed 80dp square for GIF URLs, otherwise
 * the decoded bitmap's size. Dragging moves the window by offsets from mOriginX/mOriginY. On
 * release the view either fires the click or snaps to the nearer side edge, and dismiss removes
 * the window.
 */
package com.taobao.milavan.logistic.ui.view;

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
import com.taobao.cainiao.logistic.constant.LogisticConstants;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.tao.util.ImageUrlUtil;

import java.util.HashMap;

import unnamed.ImageLoadServiceProxy;

public class LogisticDetailFloatingView {

    /**
     * When this is set, every method in this class hands its call and arguments to ipc$dispatch
     * and returns that result instead of running its own body. The anonymous classes hold their
     * own field for the same purpose.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Callback for a tap on the floating image, delivered from handleTouchUp on release when
     * isClickEvent holds.
     */
    public interface FloatingViewEvent {
        void clickEvent();
    }

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; drag offsets and the click test are both
     * measured from here.
     */
    private float mWindowStartX;
    private float mWindowStartY;
    /**
     * Wall-clock time of the last ACTION_DOWN, compared against CLICK_MAX_DURATION to tell a tap
     * from a long press.
     */
    private long mDownTimeMDillis;
    /**
     * Returned from onTouch, so it decides whether the event is consumed: false after DOWN, true
     * after MOVE or UP.
     */
    private boolean mIsMoving;

    /**
     * Window position that a drag is anchored to; -1 means unset, so placeWindow picks the default
     * spot. It is refreshed on release and on every snap animation frame, so the next drag starts
     * from where the window is now.
     */
    private int mOriginX = -1;
    private int mOriginY = -1;
    private FloatingViewEvent eventListener;
    /**
     * Width of the placed window in pixels, used for the right-edge position and for the midpoint
     * test in handleTouchUp.
     */
    private int viewWidth;
    private String imageUrl;
    private String extraInfo;
    private HashMap<String, String> extraParams;
    private String mPageName;
    /**
     * The view added to the window manager; the image view is its child, and this container
     * receives the touch events.
     */
    private ViewGroup floatingContainer;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("d4aa3aa4",
                        new Object[]{this, v, event})).booleanValue();
            }

            // Raw coordinates are screen-based, so they stay valid while the window itself moves
            // under the finger.
            final float x = event.getRawX();
            final float y = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsMoving = false;
                    mWindowStartX = event.getRawX();
                    mWindowStartY = event.getRawY();
                    mDownTimeMDillis = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mIsMoving = true;
                    // The offset is always taken from the DOWN point and added to the origin, not
                    // to the current position, so moves never build up error. For example, origin
                    // 840, down at 900 and now at 850 gives x 790.
                    offsetWindow((int) (x - mWindowStartX), (int) (y - mWindowStartY));
                    break;
                case MotionEvent.ACTION_UP:
                    mIsMoving = true;
                    // Saves where the drag ended before handleTouchUp, which may start a snap from
                    // this x.
                    mOriginX = mWmParams.x;
                    mOriginY = mWmParams.y;
                    handleTouchUp(x, y);
                    break;
                default:
                    break;
            }

            return mIsMoving;
        }
    };

    /**
     * Only stores its arguments; nothing is shown until attach.
     */
    public LogisticDetailFloatingView(Context context, ViewGroup floatingContainer) {
        this.mContext = context;
        this.floatingContainer = floatingContainer;
    }

    /**
     * setImageUrl must come before this call. With an empty URL nothing is added or shown, though
     * the touch listener is still set.
     */
    public void attach() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a727e3b7", new Object[]{this});
            return;
        }

        loadContent();
        floatingContainer.setOnTouchListener(touchListener);
    }

    /**
     * Creates the window params with gravity START|TOP, so x and y count from the top-left corner.
     * FLAG_NOT_FOCUSABLE keeps key input going to the window beneath. Called from placeWindow,
     * which sets x and y afterwards.
     */
    private void addToWindowManager(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3328b5", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height)});
            return;
        }

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWmParams.gravity = Gravity.START | Gravity.TOP;
        mWindowManager.addView(floatingContainer, mWmParams);
    }

    private void loadContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc467cfc", new Object[]{this});
            return;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // A GIF is shown at a fixed 80dp square, so its window can be placed at once. Other images
        // are placed only after the bitmap arrives, at its density-scaled size.
        if (imageUrl.endsWith(".gif")) {
            final View gifFloatingView = ImageLoadServiceProxy.getInstance().generateGifView(mContext);
            int size = DensityUtil.dip2px(mContext, 80.0F);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
            floatingContainer.addView(gifFloatingView, layoutParams);
            placeWindow(size, size);
            ImageLoadServiceProxy.getInstance().loadGifImage(gifFloatingView, imageUrl);
        } else {
            final ImageView imageView = new ImageView(mContext);
            floatingContainer.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL is requested sized to 80dp on each side; the final window size still comes
            // from the returned bitmap.
            ImageLoadServiceProxy.getInstance().loadImage(
                    ImageUrlUtil.buildSizedUrl(imageUrl,
                            Integer.valueOf(DensityUtil.dip2px(mContext, 80.0F)),
                            Integer.valueOf(DensityUtil.dip2px(mContext, 80.0F)),
                            null),
                    new ImageLoadService.ImageLoadCallback() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onCompleted(String imageUrl, final Bitmap bitmap) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("26ec7411", new Object[]{this, imageUrl, bitmap});
                                return;
                            }

                            // The callback may arrive off the main thread, while the window and
                            // the view must be changed on the UI thread.
                            LogisticViewUtils.runOnUiThread(new Runnable() {

                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }

                                    // Skipped when the context is not a live Activity or the
                                    // bitmap is null; in that case the window is never added.
                                    if (currentActivityIsAlive() && bitmap != null) {
                                        final Bitmap densityBitmap = BitmapUtil.getDensityBitmap(mContext, bitmap);
                                        placeWindow(densityBitmap.getWidth(), densityBitmap.getHeight());
                                        imageView.setImageBitmap(densityBitmap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("36700252", new Object[]{this, e});
                            }
                        }
                    });
        }
    }

    /**
     * Adds the window, then chooses its position: a stored origin is reused, otherwise the default
     * is used. For example, on a 1080×2400 screen with a view 240px wide, x becomes 1080 - 240 =
     * 840 and y becomes 2400 × 3/4 = 1800.
     */
    private void placeWindow(int viewWidth, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("351963f6", new Object[]{this, Integer.valueOf(viewWidth), Integer.valueOf(height)});
            return;
        }

        addToWindowManager(viewWidth, height);
        this.viewWidth = viewWidth;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        // Default position: right edge, three quarters down the screen
        if (mOriginX == -1) {
            mWmParams.x = displayMetrics.widthPixels - this.viewWidth;
            mOriginX = mWmParams.x;
        } else {
            mWmParams.x = mOriginX;
        }

        if (mOriginY == -1) {
            mWmParams.y = (int) (displayMetrics.heightPixels * 3.0/4);
            mOriginY = mWmParams.y;
        } else {
            mWmParams.y = mOriginY;
        }

        // An offset of zero just pushes the chosen origin to the window manager.
        offsetWindow(0, 0);
    }

    /**
     * Decides what a release means: a tap notifies the listener, and anything else snaps the
     * window to an edge.
     */
    private void handleTouchUp(float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3194210f", new Object[]{this, Float.valueOf(x), Float.valueOf(y)});
            return;
        }

        if (isClickEvent(x, y)) {
            if (eventListener != null) {
                eventListener.clickEvent();
            }
        } else {
            // Snap to the nearer horizontal screen edge
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // Compares the view's centre with the screen's. With width 240 and x 300, the middle
            // 420 is left of 540 on a 1080px screen, so the window slides to x 0. At x 500 the
            // middle 620 sends it to 840.
            int viewMiddleX = mWmParams.x + (int) (viewWidth/2.0);
            if (viewMiddleX >= (displayMetrics.widthPixels / 2)) {
                animateToX(displayMetrics.widthPixels - viewWidth);
            } else {
                animateToX(0);
            }
        }
    }

    // A click: released close to the press point and within the time limit
    private boolean isClickEvent(float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c2b6887",
                    new Object[]{this, Float.valueOf(x), Float.valueOf(y)})).booleanValue();
        }

        if (x >= mWindowStartX - LogisticConstants.CLICK_MOVE_OFFSET && x <= mWindowStartX + LogisticConstants.CLICK_MOVE_OFFSET
                && y >= mWindowStartY - LogisticConstants.CLICK_MOVE_OFFSET && y <= mWindowStartY + LogisticConstants.CLICK_MOVE_OFFSET) {
            // Both limits must hold, so a short drag that took too long is not a click.
            return System.currentTimeMillis() - mDownTimeMDillis > LogisticConstants.CLICK_MAX_DURATION ? false : true;
        }

        return false;
    }

    private void animateToX(int targetX) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dfa0cee0", new Object[]{this, Integer.valueOf(targetX)});
            return;
        }

        // Animates only x, from the current position to the edge over 300 ms, leaving y where the
        // window was dropped.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mWmParams.x, targetX);
        valueAnimator.setDuration(300L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                    return;
                }

                int x = (Integer) animation.getAnimatedValue();
                updateWindowX(x);
                // Keeping the origin in step with each frame means a drag started mid-animation
                // anchors at the visible position.
                mOriginX = mWmParams.x;
            }
        });

        valueAnimator.start();
    }

    private void updateWindowX(int x) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d5e42ef", new Object[]{this, Integer.valueOf(x)});
            return;
        }

        // The params are changed even when the layout update is skipped, so a later update uses
        // this x.
        mWmParams.x = x;
        try {
            if (currentActivityIsAlive()) {
                mWindowManager.updateViewLayout(floatingContainer, mWmParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the window to origin plus the given offset; x and y here are deltas, not positions.
     */
    private void offsetWindow(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52e7673", new Object[]{this, Integer.valueOf(x), Integer.valueOf(y)});
            return;
        }

        mWmParams.x = mOriginX + x;
        mWmParams.y = mOriginY + y;
        if (currentActivityIsAlive()) {
            mWindowManager.updateViewLayout(floatingContainer, mWmParams);
        }
    }

    /**
     * Returns false for any non-Activity context, so window updates and image display then never
     * happen.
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

    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91d8a2df", new Object[]{this});
            return;
        }

        // The window token check skips removal when the container was never added, as when no
        // image loaded. The window is removed at once rather than on a later frame.
        if (mWindowManager != null && floatingContainer != null && floatingContainer.getWindowToken() != null) {
            mWindowManager.removeViewImmediate(floatingContainer);
        }
    }

    /**
     * Call this before attach to override the default placement; -1 for either value keeps the
     * default for that axis. If called after placement, the next ACTION_MOVE offsets from these
     * values.
     */
    public void setOrigin(int originX, int originY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("69ff9f37", new Object[]{this, Integer.valueOf(originX), Integer.valueOf(originY)});
            return;
        }

        mOriginX = originX;
        mOriginY = originY;
    }

    public void setImageUrl(String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83cd13d8", new Object[]{this, imageUrl});
            return;
        }

        this.imageUrl = imageUrl;
    }

    /**
     * Optional; with no listener set, a tap is ignored.
     */
    public void setEventListener(FloatingViewEvent eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("490a6ac0", new Object[]{this, eventListener});
            return;
        }
        this.eventListener = eventListener;
    }
}
