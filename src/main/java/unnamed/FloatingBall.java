/*
 * Shows an image ball as its own 80 dp application window over an Activity; the user can drag it
 * or tap it. attach sets up the window parameters, loads the image and installs the touch
 * listener. The window is added only when the image arrives on the UI thread, at the saved
 * position or a default one. A short tap runs the click listener or routes to targetUri; any other
 * release snaps the ball to the nearer side edge. detach removes the window and bumps a generation
 * counter so late image results are dropped.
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
import com.milavan.wireless.utils.DensityUtil;

public class FloatingBall {

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Returned from onTouch: false for ACTION_DOWN, true for move and up.
     */
    private boolean dragging;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. Moves are measured from this point, and
     * isClick compares the release against it.
     */
    private float downRawX, downRawY;
    private long downTime;
    private String targetUri;
    /**
     * -1 means no position has been chosen yet; the first image load then picks a default.
     * Touch-up and the edge animation keep these values current.
     */
    private int savedX = -1;
    private int savedY = -1;
    private String imageUrl;
    private ImageView floatingImage;
    /**
     * Decides between addView and updateViewLayout in moveBy. Set after the first placement and
     * cleared by detach.
     */
    private boolean viewAdded;
    /**
     * Each load and each detach increments this. The image callback compares the value it captured
     * and ignores stale results.
     */
    private int loadGeneration;
    private int ballSize;
    private ClickListener clickListener;
    private View ballView;
    private String ctrlId;
    private String mPageName;
    private String actionValue;

    public FloatingBall(Context context, View ballView) {
        this.mContext = context;
        this.ballView = ballView;
    }

    /**
     * The layout params must exist before the load, because the image callback writes to them.
     * imageUrl must be set beforehand: an empty URL loads nothing, so the window is never added.
     */
    public void attach() {
        initLayoutParams();
        loadBallImage();
        ballView.setOnTouchListener(touchListener);
    }

    private void initLayoutParams() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // An 80 dp square window that does not take key focus.
        layoutParams = new WindowManager.LayoutParams(
                DensityUtil.dip2px(mContext, 80),
                DensityUtil.dip2px(mContext, 80),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-start gravity makes x and y offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
    }

    private void loadBallImage() {
        floatingImage = (ImageView) (ballView.findViewById(AppResources.IdRes.floating_ball));
        final int generation = ++loadGeneration;
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderHelper.getInstance().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    // With a non-Activity context the bitmap is discarded and nothing is shown.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (generation != loadGeneration) {
                                    return;
                                }
                                floatingImage.setImageBitmap(bitmap);
                                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                                ballSize = DensityUtil.dip2px(mContext, 80);
                                if (savedX == -1) {
                                    // The default is flush against the right edge and three
                                    // quarters down the screen. A 1080x1920 display with a 240 px
                                    // ball gives x = 840 and y = 1440.
                                    layoutParams.x = displayMetrics.widthPixels - ballSize;
                                    savedX = layoutParams.x;
                                } else {
                                    layoutParams.x = savedX;
                                }
                                if (savedY == -1) {
                                    layoutParams.y = (int) (displayMetrics.heightPixels * 3.0 / 4);
                                    savedY = layoutParams.y;
                                } else {
                                    layoutParams.y = savedY;
                                }
                                // viewAdded is still false at this point, so this call adds the
                                // window; later calls only update it.
                                moveBy(0, 0);
                                viewAdded = true;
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

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    // The delta is applied to the position saved at the previous release. A finger
                    // moving from raw x 500 to 560 puts the ball at savedX + 60.
                    moveBy((int) (rawX - downRawX), (int) (rawY - downRawY));
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = true;
                    // The position is saved before handleTouchUp, so the next drag and the snap
                    // both start from where the ball was released.
                    savedX = layoutParams.x;
                    savedY = layoutParams.y;
                    //resume position
                    handleTouchUp(rawX, rawY);
                    break;
            }

            return dragging;
        }
    };

    /**
     * On a tap, a click listener takes precedence over routing. Tracking happens only after
     * routing and only when actionValue is set: PageTracker is used when both page name and ctrlId
     * exist, otherwise TrackerUtil with ctrlId. A non-tap snaps by the ball's centre. With width
     * 1080 and ball 240, x = 350 (centre 470) goes to 0, and x = 420 (centre 540) goes to 840.
     */
    private void handleTouchUp(float rawX, float rawY) {
        if (isClick(rawX, rawY)) {
            if (clickListener != null) {
                clickListener.onClick();
            } else {
                if (!TextUtils.isEmpty(targetUri)) {
                    Router.from(mContext).toUri(targetUri);
                    if (!TextUtils.isEmpty(actionValue)) {
                        if (!TextUtils.isEmpty(mPageName) && !TextUtils.isEmpty(ctrlId)) {
                            PageTracker.ctrlClick(mPageName, ctrlId, "actionId", actionValue);
                        } else if (!TextUtils.isEmpty(ctrlId)) {
                            TrackerUtil.ctrlClick(ctrlId, "actionId", actionValue);
                        }

                    }
                }
            }
        } else {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            if (layoutParams.x + (int) (ballSize / 2.0) >= displayMetrics.widthPixels / 2) {
                animateToEdge(displayMetrics.widthPixels - ballSize);
            } else {
                animateToEdge(0);
            }
        }
    }

    private boolean isClick(float rawX, float rawY) {
        boolean isClick = true;
        //捕获按钮被点击事件，首先判断移动
        if (rawX < downRawX - 10 || rawX > downRawX + 10 || rawY < downRawY - 10 || rawY > downRawY + 10) {
            isClick = false;
        }
        long moveTime = System.currentTimeMillis() - downTime;
        // The release must also come within 300 ms of the down event.
        if (moveTime > 300) {
            isClick = false;
        }
        return isClick;
    }

    /**
     * Only x is animated, over 300 ms. savedX follows every frame, so a drag that starts
     * mid-animation begins from the animated position.
     */
    private void animateToEdge(int destX) {
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, destX);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                moveToX(x);
                savedX = layoutParams.x;
            }
        });
        animator.start();
    }

    /**
     * layoutParams changes even when the window update is skipped for a finishing Activity.
     */
    private void moveToX(int destX) {
        layoutParams.x = destX;
        if (isContextValid()) {
            mWindowManager.updateViewLayout(ballView, layoutParams);
        }
    }

    private void moveBy(int dx, int dy) {
        // Sets an absolute position of saved point plus delta, not a sum of successive moves.
        layoutParams.x = savedX + dx;
        layoutParams.y = savedY + dy;
        if (isContextValid()) {
            if (viewAdded) {
                mWindowManager.updateViewLayout(ballView, layoutParams);
            } else {
                mWindowManager.addView(ballView, layoutParams);
            }
        }
    }

    /**
     * Only an Activity that is not finishing counts. Any other context disables every window call.
     */
    private boolean isContextValid() {
        if (mContext instanceof Activity) {
            return !((Activity) mContext).isFinishing();
        }
        return false;
    }

    public void detach() {
        // The generation is bumped first, so an image still loading will not place the ball after
        // it is removed.
        loadGeneration++;
        if (mWindowManager != null && ballView != null) {
            // The view is removed only when it has a window token. Clearing viewAdded makes the
            // next attach add the window again, and savedX/savedY survive for reuse.
            if (ballView.getWindowToken() != null) {
                mWindowManager.removeViewImmediate(ballView);
                viewAdded = false;
            }
        }
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    /**
     * Call this before attach to override the default placement. Passing -1 brings back the
     * default for that axis.
     */
    public void setSavedPosition(int x, int y) {
        this.savedX = x;
        this.savedY = y;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * actionUrl is stored as actionValue and sent as the value for the "actionId" key.
     */
    public void setTrackingInfo(String pageName, String ctrlId, String actionUrl) {
        this.ctrlId = ctrlId;
        this.mPageName = pageName;
        this.actionValue = actionUrl;
    }


    /**
     * When a listener is set, a tap calls it and skips routing and tracking.
     */
    public interface ClickListener {
        void onClick();
    }

}
