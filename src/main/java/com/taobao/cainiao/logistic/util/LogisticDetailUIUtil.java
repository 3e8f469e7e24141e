/*
 * Loads remote images into ImageView widgets and highlights a substring in TextView text. Both
 * image methods pass the URL to ImageLoaderSupport, and its callbacks are routed through
 * runOnUiThread before any view is touched. A loaded bitmap taller than LARGE_BITMAP_HEIGHT pixels
 * is shrunk first. successLoadImage then sets it, rounded or not. A null bitmap, a failed load or
 * a failed shrink all end in failedLoadImage, which shows the fallback resource. The highlight
 * methods pick a color, by default a shared resource color, and leave building the spans to
 * StringUtil.highLight.
 */
package com.taobao.cainiao.logistic.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailUIUtil {

    /**
     * Target size in pixels for both width and height when an oversized bitmap is scaled down.
     */
    private static final float UNDER_LARGE_BITMAP_SCALE = 100f;
    /**
     * Only bitmaps strictly taller than this are shrunk, so a bitmap exactly 1000 pixels tall is
     * shown as loaded.
     */
    private static final int LARGE_BITMAP_HEIGHT = 1000;
    /**
     * Created lazily by runOnUiThread and then shared by every later caller for the life of the
     * process.
     */
    private static Handler sMainHandler;

    /**
     * On the main thread the action runs inline and finishes before this method returns. From any
     * other thread it is queued on the main looper and runs later.
     */
    public static void runOnUiThread(Runnable action) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            // The class lock ensures that concurrent background callers create only one Handler.
            synchronized (LogisticDetailUIUtil.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(action);
        }
    }

    /**
     *
     * @param imageView 图片展示容器
     * @param imageUrl 图片url
     * @param needRound 是否需要圆角处理
     * @param defaultBitmapId 如果设置失败则显示默认
     */
    public static void setImageByUrl(final ImageView imageView, final String imageUrl, final boolean needRound,
                                     final int defaultBitmapId) {
        try {
            ImageLoaderSupport.getInstance().loadImage(imageUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    // The view is only touched inside this runnable because ImageView must be
                    // updated on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null) {
                                failedLoadImage(imageView, defaultBitmapId);
                                return;
                            }
                            if (bitmap.getHeight() > LARGE_BITMAP_HEIGHT) {
                                // 过大的图片先缩小再显示
                                Matrix matrix = new Matrix();
                                // The factors are chosen per axis, so the result is always 100 by
                                // 100 pixels. For example, a 500x2000 bitmap gets 100/500 = 0.2
                                // and 100/2000 = 0.05, which gives 100x100, so the aspect ratio is
                                // not kept.
                                matrix.postScale((float) (UNDER_LARGE_BITMAP_SCALE / (double) bitmap.getWidth()),
                                        (float) (UNDER_LARGE_BITMAP_SCALE / (double) bitmap.getHeight()));
                                Bitmap smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                        true);
                                if (smallBitmap == null){
                                    failedLoadImage(imageView, defaultBitmapId);
                                    return;
                                }
                                // Radius 0 and a null corner type make successLoadImage fall back
                                // to the bitmap width and all corners.
                                successLoadImage(imageView, smallBitmap, needRound, 0, null);
                            } else {
                                successLoadImage(imageView, bitmap, needRound, 0, null);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            failedLoadImage(imageView, defaultBitmapId);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the load are caught here. Exceptions inside
            // the posted runnables are not caught.
            e.printStackTrace();
            Log.e("DEBUG", "set goods icon failed.");
        }
    }

    /**
     * A zero resource id means there is no fallback, so the view keeps the image it already had. A
     * null view is ignored.
     */
    private static void failedLoadImage(ImageView imageView, int defaultBitmapId) {
        if (imageView != null && defaultBitmapId != 0) {
            imageView.setImageResource(defaultBitmapId);
        }
    }

    /**
     * Radius 0 is replaced by the bitmap's own width and a null corner type by ALL, so a
     * 100-pixel-wide bitmap is rounded with radius 100. Unlike failedLoadImage, this method
     * requires a non-null image view.
     */
    private static void successLoadImage(ImageView imageView, Bitmap bitmap, boolean needRound, int borderRadius, RoundBitmapTransformation.CornerType cornerType) {
        if (needRound) {
            imageView.setImageBitmap(RoundBitmapTransformation.roundBitmap(bitmap,
                    borderRadius == 0 ? bitmap.getWidth() : borderRadius,
                    cornerType == null ? RoundBitmapTransformation.CornerType.ALL : cornerType));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     *
     * @param imageView 图片展示容器
     * @param imageUrl 图片Url
     * @param borderRadius 圆角大小
     * @param cornerType 圆角区域
     * @param failedBitmapId 加载失败默认资源
     */
    public static void setImageWithRadiusByUrl(final ImageView imageView, final String imageUrl, final int borderRadius,
                                               final RoundBitmapTransformation.CornerType cornerType,
                                               final int failedBitmapId) {
        // The flow matches setImageByUrl, except that rounding is always applied here, using the
        // caller's radius and corner type with the same defaults for 0 and null.
        try {
            ImageLoaderSupport.getInstance().loadImage(imageUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null) {
                                failedLoadImage(imageView, failedBitmapId);
                                return;
                            }
                            if (bitmap.getHeight() > LARGE_BITMAP_HEIGHT) {
                                // 过大的图片先缩小再显示
                                Matrix matrix = new Matrix();
                                // A float constant divided by an int width gives a float factor,
                                // so the shrunk bitmap is 100x100 here as well.
                                matrix.postScale(UNDER_LARGE_BITMAP_SCALE / bitmap.getWidth(),
                                        UNDER_LARGE_BITMAP_SCALE / bitmap.getHeight());
                                Bitmap smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                        true);
                                if (smallBitmap == null){
                                    failedLoadImage(imageView, failedBitmapId);
                                    return;
                                }
                                successLoadImage(imageView, smallBitmap, true, borderRadius, cornerType);
                            } else {
                                successLoadImage(imageView, bitmap, true, borderRadius, cornerType);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            failedLoadImage(imageView, failedBitmapId);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "set goods icon failed.");
        }
    }

    /**
     * Textview 重点色文字高亮
     */
    public static void setTextViewHighLight(TextView textView, String sourceText, String highLightText) {
        // The view must be non-null, because its context is read before
        // setTextViewHighLightWithColor gets to check it.
        int highlightColor = textView.getContext().getResources().getColor(R.color.logistic_detail_common_storke_color);
        setTextViewHighLightWithColor(textView, sourceText, highLightText, highlightColor);
    }

    /*
     * 按指定颜色高亮文字，颜色为0时使用默认色
     * **/
    public static void setTextViewHighLightWithColor(TextView textView, String sourceText, String highLightText,
                                                     int highLightColor) {
        // A null view or empty source text leaves the view untouched.
        if (textView != null && !TextUtils.isEmpty(sourceText)) {
            // A null highlight text becomes an empty string, so the list passed on never holds
            // null.
            if (highLightText == null) {
                highLightText = "";
            }

            // Zero means no color was chosen, so a fully transparent 0x00000000 cannot be asked
            // for through this method.
            if (highLightColor == 0) {
                highLightColor = textView.getContext().getResources().getColor(R.color.logistic_detail_common_storke_color);
            }

            // StringUtil.highLight takes a list of strings to mark. Here the list always holds
            // exactly one.
            List<String> lightTextList = new ArrayList<>();
            lightTextList.add(highLightText);
            textView.setText(StringUtil.highLight(sourceText, lightTextList, highLightColor));
        }

    }
}
