/*
 * Shows cached images as a row of overlapping cards that keep sliding left: the front card fades
 * out while a copy of it fades in at the back. setData waits one second, rebuilds the four
 * ImageViews and starts loading the URLs, and advanceSlide caches and counts each bitmap that
 * arrives. After the third arrival, rotateImages lays out the cards and prepares the animators,
 * and two seconds later playAnimationSet starts a loop in which each 500 ms run ends by laying out
 * the next rotation and replaying after one second. A new setData cancels the running set and
 * clears nextRunnable.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackageBanner3DGalleyView extends LinearLayout {
    //布局内容
    private FrameLayout frameLayout;

    //动画效果
    public AnimatorSet animatorSet;
    /**
     * Recreated by every rotateImages call, so playAnimationSet always plays the animators of the
     * latest layout.
     */
    private ObjectAnimator slideOutX;
    private ObjectAnimator slideInX;
    private ObjectAnimator slideBackX;
    private ObjectAnimator slideBackNextX;
    private ObjectAnimator fadeOutAlpha;
    private ObjectAnimator fadeInAlpha;
    private ObjectAnimator shrinkScaleX;
    private ObjectAnimator shrinkScaleY;
    private ObjectAnimator growScaleX;
    private ObjectAnimator growScaleY;

    //四张卡所在位置
    private ImageView frontImage, secondImage, thirdImage, fourthImage;

    //卡片大小
    private float itemSize = ServiceLocator.INSTANCE.getDevice2().dp2px(40f);
    //小卡片的大小
    private float smallItemSize = ServiceLocator.INSTANCE.getDevice2().dp2px(36f);

    //已加载完成的图片数
    private int animateStep = 0;
    /**
     * Number of loaded bitmaps needed before the first rotation; advanceSlide acts only when
     * animateStep equals it exactly.
     */
    private final int slotCount = 3;
    /**
     * Rotation counter; rotateImages takes it modulo 4, so it keeps growing while the cards cycle.
     */
    private int count = 0;

    /**
     * Card order for rotateImages, filled as fourth, third, second, front so that index 0 is the
     * leftmost card.
     */
    private List<ImageView> imageList = new ArrayList<>();

    private List<String> imageUrls = new ArrayList<>();
    private Context mContext;
    /**
     * Bitmaps keyed by URL position; rotateImages reads only keys 0 to 2.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();


    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable;
    private Runnable nextRunnable;

    public PackageBanner3DGalleyView(Context context) {
        this(context, null);
    }

    public PackageBanner3DGalleyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageBanner3DGalleyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_banner_empty_cp_view, this);

        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        createImageViews();
    }


    private void createImageViews() {

        // Offsets of 80, 60, 40 and 20 dp with a 40 dp itemSize match the 2x, 1.5x, 1x and 0.5x
        // positions that rotateImages(0,1,2) gives front, second, third and fourth, and front
        // starts hidden like safeTopImage.
        frontImage = createSlotImage(mContext, 80, 0f);
        frameLayout.addView(frontImage);
        secondImage = createSlotImage(mContext, 60, 1f);
        frameLayout.addView(secondImage);
        thirdImage = createSlotImage(mContext, 40, 1f);
        frameLayout.addView(thirdImage);
        fourthImage = createSlotImage(mContext, 20, 1f);
        frameLayout.addView(fourthImage);
    }

    private ImageView createSlotImage(Context context, int x, float alpha) {
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) itemSize, (int) itemSize);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAlpha(alpha);
        imageView.setTranslationX(ServiceLocator.INSTANCE.getDevice2().dp2px(x));
        return imageView;
    }

    /**
     * Adopts the new list only if it holds a URL missing from the current one. For example, with
     * [a,b,c] stored, [b,a] returns false and [a,d] returns true; null or empty input returns
     * false.
     */
    private boolean isDataChanged(List<String> urls) {
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                if (!imageUrls.contains(url)) {
                    imageUrls = urls;
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public void setData(final List<String> urls) {
        if (!isDataChanged(urls)) return;

        // Drops a pending rebuild and stops the running animation, removing its listeners first so
        // its end callback cannot rotate cards that are about to be replaced.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        // With this cleared, the pending two-second start in advanceSlide sees a different
        // runnable and returns.
        nextRunnable = null;
        runnable = new Runnable() {
            @Override
            public void run() {
                animateStep = 0;

                bitmapCache.clear();
                // The old views are discarded, so the fields and imageList must be refilled before
                // any load or rotation uses them.
                frameLayout.removeAllViews();
                createImageViews();
                imageList.clear();
                imageList.add(fourthImage);
                imageList.add(thirdImage);
                imageList.add(secondImage);
                imageList.add(frontImage);

                // Loads at most four URLs; the ImageView argument is ignored by loadImageIntoView,
                // which only caches by index.
                for (int i = 0; i < urls.size() && i < imageList.size(); i++) {
                    loadImageIntoView(imageList.get(i), i, urls.get(i));
                }
            }
        };

        handler.postDelayed(runnable, 1000);

    }

    /**
     * Runs on the UI thread after each successful load, so animateStep is counted without
     * concurrent access.
     */
    private void advanceSlide() {
        animateStep++;
        // Only the third load starts the show, and later loads raise the counter past slotCount
        // without restarting it.
        if (animateStep == slotCount) {
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
            imageList.clear();
            imageList.add(fourthImage);
            imageList.add(thirdImage);
            imageList.add(secondImage);
            imageList.add(frontImage);

            // The same object is captured in startStep below, so the delayed start can tell
            // whether it is still current.
            nextRunnable = new Runnable() {
                @Override
                public void run() {
                    playAnimationSet();
                }
            };

            // 开始首尾相连下一轮动画
            rotateImages(0, 1, 2);

            // 2秒后开始滑动动画
            final Runnable startStep = nextRunnable;
            ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // Skips a start made stale by a later setData or another arrival that replaced
                    // nextRunnable.
                    if (startStep != nextRunnable) return;
                    count = 0;
                    playAnimationSet();
                }
            }, 2000);
        }
    }

    private void loadImageIntoView(final ImageView imageView, final int index, String url) {

        ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String url) {
                // A null bitmap or a failure never reaches advanceSlide, so fewer than three good
                // loads leave the cards unrotated.
                if (bitmap == null) return;
                ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        bitmapCache.put(index, bitmap);
                        advanceSlide();
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Picks four consecutive cards from imageList modulo 4. For example, with count 1, bottom is
     * third, upFront is second, top is front, and safeTop wraps to index 0, which is fourth.
     */
    private void rotateImages(int bottomIdx, int upFrontIdx, int topIdx) {
        ImageView bottomImage = imageList.get(bottomIdx % 4);
        ImageView upFrontImage = imageList.get(upFrontIdx % 4);
        ImageView topImage = imageList.get(topIdx % 4);
        ImageView safeTopImage = imageList.get((topIdx + 1) % 4);

        // Only the first layout sets bitmaps from the cache; later calls just copy the leaving
        // card's drawable to the back card so the images keep cycling.
        if (bottomIdx == 0) {
            // 初次调用
            bottomImage.setImageBitmap(bitmapCache.get(bottomIdx % 3));
            upFrontImage.setImageBitmap(bitmapCache.get(upFrontIdx % 3));
            topImage.setImageBitmap(bitmapCache.get(topIdx % 3));
            safeTopImage.setImageDrawable(bottomImage.getDrawable());
        } else {
            safeTopImage.setImageDrawable(bottomImage.getDrawable());
        }

        // The second argument only selects between scale 0.8 and 1, by exact comparison with
        // smallItemSize.
        setImageScale(safeTopImage, smallItemSize);
        setImageScale(topImage, smallItemSize);
        setImageScale(upFrontImage, smallItemSize);
        setImageScale(bottomImage, itemSize);

        safeTopImage.setAlpha(0f);
        topImage.setAlpha(1f);
        upFrontImage.setAlpha(1f);
        bottomImage.setAlpha(1f);

        // Places the cards at 0.5, 1, 1.5 and 2 item widths, where the previous animation left
        // them.
        bottomImage.setTranslationX(itemSize / 2);
        upFrontImage.setTranslationX(itemSize);
        topImage.setTranslationX(itemSize + itemSize / 2);
        safeTopImage.setTranslationX(itemSize * 2);

        // 1. 将safeTopImage移到最底层，并先设置alpha值
        safeTopImage.bringToFront();
        // Each bringToFront call raises its card above those raised before, so bottomImage ends up
        // drawn on top and safeTopImage lowest.
        topImage.bringToFront();
        upFrontImage.bringToFront();
        bottomImage.bringToFront();

        // 2. 准备变换动画
        prepareForwardAnimators(bottomImage, safeTopImage);
        prepareBackwardAnimators(upFrontImage, topImage);
    }

    private void setImageScale(ImageView image, float scale) {
        if (scale == smallItemSize) {
            image.setScaleX(0.8f);
            image.setScaleY(0.8f);
        } else {
            image.setScaleX(1f);
            image.setScaleY(1f);
        }
    }

    /**
     * Builds the leaving card's slide from 0.5 width to 0, its fade to 0 and its shrink to 0.8,
     * plus the new back card's fade-in while it moves from 2 to 1.5 widths.
     */
    private void prepareForwardAnimators(ImageView out, ImageView in) {
        slideOutX = ObjectAnimator.ofFloat(out, "translationX", itemSize / 2, 0f);
        fadeOutAlpha = ObjectAnimator.ofFloat(out, "alpha", 1f, 0f);
        shrinkScaleX = ObjectAnimator.ofFloat(out, "scaleX", 1f, 0.8f);
        shrinkScaleY = ObjectAnimator.ofFloat(out, "scaleY", 1f, 0.8f);

        fadeInAlpha = ObjectAnimator.ofFloat(in, "alpha", 0f, 1f);
        slideInX = ObjectAnimator.ofFloat(in, "translationX", itemSize * 2, itemSize + itemSize / 2);
    }

    /**
     * Moves the two middle cards half a width left, growing the new front card from 0.8 to full
     * size.
     */
    private void prepareBackwardAnimators(ImageView out, ImageView in) {
        slideBackX = ObjectAnimator.ofFloat(out, "translationX", itemSize, itemSize / 2);
        growScaleX = ObjectAnimator.ofFloat(out, "scaleX", 0.8f, 1f);
        growScaleY = ObjectAnimator.ofFloat(out, "scaleY", 0.8f, 1f);

        slideBackNextX = ObjectAnimator.ofFloat(in, "translationX", itemSize / 2 + itemSize, itemSize);
    }

    private void playAnimationSet() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideOutX, fadeOutAlpha, slideBackX,
            shrinkScaleX, shrinkScaleY,
            growScaleX, growScaleY,
            slideBackNextX, fadeInAlpha, slideInX);
        // All ten animators share this duration, and only slideBackX gets the ease-in-out curve.
        animatorSet.setDuration(500);
        slideBackX.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Lays out the next rotation as soon as this one ends, so the next run starts from
                // the positions just reached.
                count++;
                rotateImages(count, count + 1, count + 2);

                // The loop keeps going only while nextRunnable is set, replaying one second after
                // each run.
                if (nextRunnable != null) {
                    ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThreadDelay(nextRunnable, 1000);
                }
            }
        });
    }
}
