/*
 * Places a draggable image ball in the Activity's window through WindowManager, snaps it to the
 * nearer side edge on release, and treats a short, still tap as a click. The layout params and
 * touch listener must be set up by initFloatingView or attachTouchListener before showFloatingView
 * loads the image. The view is added to the window only in the image-load callback. lastX and
 * lastY hold the resting position that drags are measured from and that later shows reuse.
 * loadGeneration lets removeFloatingView and newer loads void callbacks still pending from older
 * loads.
 */
package unnamed;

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
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.utils.DensityUtil;

/**
 * 悬浮球控制器
 */
public class FloatingBallController {

    private WindowManager mWindowManager;

    /**
     * True once the load callback has placed the view, and cleared when the view is removed.
     * moveBy uses it together with the window token to choose between addView and
     * updateViewLayout.
     */
    private boolean attached;
    private WindowManager.LayoutParams layoutParams;

    /**
     * -1 means no position is saved yet; the first shown image then goes to the right edge at the
     * computed bottom offset.
     */
    private int lastX = -1;
    private int lastY = -1;
    /**
     * Set only when an image load completes; until then it stays 0, which is the value the edge
     * snap would use.
     */
    private int ballSize;

    private ImageView floatingBall;
    private Context mContext;
    private View rootView;
    private String targetUri;
    private String trackActionId;
    private String trackName;
    private String mPageName;
    private ClickListener clickListener;
    private String imageUrl;
    /**
     * Incremented by every load and by removeFloatingView; a callback whose captured value no
     * longer matches does nothing.
     */
    private int loadGeneration;

    public FloatingBallController(Context context, View view) {
        mContext = context;
        rootView = view;
    }

    /**
     * 初始化
     */
    public void initFloatingView() {
        createLayoutParams();
        loadBallImage();
        rootView.setOnTouchListener(touchListener);
    }

    /**
     * Does the same setup as initFloatingView without loading the image; showFloatingView must be
     * called later to display the ball.
     */
    public void attachTouchListener() {
        createLayoutParams();
        rootView.setOnTouchListener(touchListener);
    }

    public void showFloatingView() {
        loadBallImage();
    }

    public void hideFloatingView() {
        removeFloatingView();
    }

    /**
     * 初始化布局参数
     */
    private void createLayoutParams() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The window is an 80dp square of TYPE_APPLICATION, so it lives in the Activity's window.
        // FLAG_NOT_FOCUSABLE lets key input still reach the page beneath.
        layoutParams = new WindowManager.LayoutParams(
                DensityUtil.dip2px(mContext, 80), DensityUtil.dip2px(mContext, 80),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        layoutParams.gravity = Gravity.START | Gravity.TOP; //指定位置
    }

    /**
     * 加载球图，并显示布局到WM
     */
    private void loadBallImage() {
        floatingBall = rootView.findViewById(R.id.floating_ball);
        final int generation = ++loadGeneration;
        // With no image URL nothing is loaded and the view is never added.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderHelper.getInstance().loadImage(imageUrl, new ILoadCallback() {

                @Override
                public void onCompleted(final Bitmap bitmap, final String url) {
                    // Non-Activity contexts are ignored, so the ball appears only for an Activity.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A remove or a newer load that started after this one makes this
                                // result stale, so it is dropped.
                                if (generation != loadGeneration) {
                                    return;
                                }
                                floatingBall.setImageBitmap(bitmap);

                                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                                ballSize = DensityUtil.dip2px(mContext, 80);
                                // Example: on a 1080 px wide screen with a 240 px ball, the ball
                                // starts at x = 840, flush with the right edge.
                                if (lastX == -1) {
                                    layoutParams.x = dm.widthPixels - ballSize;
                                    lastX = layoutParams.x;
                                } else {
                                    layoutParams.x = lastX;
                                }
                                if (lastY == -1) {
                                    layoutParams.y = computeBottomY(dm.heightPixels);
                                    lastY = layoutParams.y;
                                } else {
                                    layoutParams.y = lastY;
                                }
                                // With zero deltas this only applies the chosen position, and it
                                // adds the view on the first show.
                                moveBy(0, 0);
                                attached = true;
                            }


                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }
    }

    /**
     * 实现悬浮球距离底部距离
     */
    private int computeBottomY(int heightPixels) {
        // Keeps the ball 254dp above the bottom and clamps it at the top. If 254dp is 762 px, a
        // 1920 px high screen gives y = 1158, and a screen shorter than 762 px gives 0.
        int bottomHeight = DensityUtil.dip2px(mContext, 254);
        int y = heightPixels - bottomHeight;
        if (y > 0) {
            return y;
        } else {
            return 0;
        }
    }

    private boolean moved;
    private float downRawX;
    private float downRawY;
    private long downTime;

    /**
     * 触摸监听，传递到rootView:
     * 当用户触摸rootView 松开时，触发图片或图片点击事件
     * 当用户触摸rootView 后滑动时， 找到离左右侧最近位置， 紧靠边。 1.中线左边靠左，2.中线右侧靠右
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float x = event.getRawX();
            final float y = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    moved = false;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    moved = true;
                    // The offset from the press point is added to the saved lastX and lastY rather
                    // than to the current params. Each move event therefore sets an absolute
                    // position, and rounding does not accumulate.
                    moveBy((int) (x - downRawX), (int) (y - downRawY));
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    moved = true;
                    // Saves the dragged position before the snap; animateToEdge then keeps lastX
                    // in step frame by frame.
                    lastX = layoutParams.x;
                    lastY = layoutParams.y;
                    handleTouchUp(x, y);
                    break;
                }
            }

            return moved;
        }
    };

    /**
     * 用户离开时判断是触发点击 还是 迅速贴边
     */
    private void handleTouchUp(final float x, final float y) {
        // A click goes to the listener if one is set; otherwise the target URI is opened. Tracking
        // needs both trackActionId and trackName, and it adds the page name when one is present.
        if (isClickGesture(x, y)) {
            if (clickListener != null) {
                clickListener.onClick();
            } else if (!TextUtils.isEmpty(targetUri)) {
                Router.from(mContext).toUri(targetUri);
                /** 落地页 */
                if(!TextUtils.isEmpty(trackActionId)) {
                    if(!TextUtils.isEmpty(mPageName) &&  !TextUtils.isEmpty(trackName)) {
                        PageTracker.ctrlClick(mPageName,trackName, "actionId", trackActionId);
                    } else if(!TextUtils.isEmpty(trackName)) {
                        PageTracker.ctrlClick(trackName, "actionId", trackActionId);
                    }
                }
            }
        } else {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // The snap side comes from the ball's centre compared with the screen middle. With a
            // width of 1080 and a 240 px ball, x = 400 gives a centre of 520 < 540, so the ball
            // snaps to 0. x = 450 gives 570, so it snaps to 840.
            int ifSticLeft = layoutParams.x + (int) (ballSize / 2.0);
            if (ifSticLeft >= dm.widthPixels / 2) {
                int edge = dm.widthPixels - ballSize;
                animateToEdge(edge);
            } else {
                animateToEdge(0);
            }
        }
    }


    /**
     * 判断是否是点击事件
     */
    private boolean isClickGesture(float rawX, float rawY) {
        // A click is a release within 10 px of the press on both axes and within 300 ms of it.
        return rawX >= downRawX - 10 && rawX <= downRawX + 10
                && rawY >= downRawY - 10 && rawY <= downRawY + 10
                && System.currentTimeMillis() - downTime <= 300;
    }

    /**
     * 迅速贴边
     */
    private void animateToEdge(int endX) {
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, endX);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                updateX(x);
                lastX = layoutParams.x;
            }
        });
        animator.start();
    }

    private void updateX(int x) {
        layoutParams.x = x;
        // The window update is skipped while the view is unattached or the Activity is finishing,
        // but the params still change.
        if (isContextAlive() && attached) {
            mWindowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    /**
     * 更新image位置
     */
    private void moveBy(int x, int y) {
        layoutParams.x = lastX + x;
        layoutParams.y = lastY + y;
        if (isContextAlive()) {
            // Adds the view only when it is not yet attached and not in any window; otherwise it
            // moves the existing view.
            if (!attached && rootView.getWindowToken() == null) {
                mWindowManager.addView(rootView, layoutParams);
            } else {
                mWindowManager.updateViewLayout(rootView, layoutParams);
            }
        }
    }

    private boolean isContextAlive() {
        // Non-Activity contexts count as not alive, so the window is never touched for them.
        if (mContext instanceof Activity) {
            return !((Activity) mContext).isFinishing();
        } else {
            return false;
        }
    }

    /**
     * 移除
     */
    public void removeFloatingView() {
        // Invalidates any pending image load before removal, so a late callback cannot add the
        // ball again.
        loadGeneration++;
        if (mWindowManager != null && rootView != null && rootView.getWindowToken() != null) {
            mWindowManager.removeViewImmediate(rootView);
            attached = false;
        }
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public void setLastPosition(int lastX, int lastY) {
        this.lastX = lastX;
        this.lastY = lastY;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Maps parentActionId to the page name and actionId to the tracked control name.
     */
    public void setTrackInfo(String parentActionId,String actionId, String trackActionId) {
        this.trackName = actionId;
        this.mPageName = parentActionId;
        this.trackActionId = trackActionId;
    }

    public interface ClickListener {
        void onClick();
    }
}
