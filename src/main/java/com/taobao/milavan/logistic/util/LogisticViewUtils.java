/*
 * Loads images from a URL into ImageViews and styles TextView text with a highlighted keyword.
 * Both image loaders hand the URL to the image load service. A finished load is switched to the
 * main thread through runOnUiThread before the view is touched, and runOnUiThread lazily creates
 * one shared Handler. There, a null bitmap or a failed load shows a fallback resource, and a
 * bitmap taller than 1000 pixels is first shrunk to 100 by 100. setRoundedBitmap then draws the
 * bitmap rounded or plain. The text helpers wrap one keyword in a list for TextHighlightUtils and
 * default the colour to a colour resource from R.
 */
package com.taobao.milavan.logistic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.milavan.service.ImageLoadService;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.taobao.cainiao.util.TextHighlightUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadServiceProxy;

public class LogisticViewUtils {
    public static transient volatile IpChange $ipChange;
    /**
     * Height threshold in pixels above which the loaders shrink a bitmap; both loaders also write
     * the same value as a literal 1000.
     */
    private static final int MAX_BITMAP_HEIGHT = 1000;
    /**
     * Target width and height for a shrunk bitmap; each axis is scaled by size divided by that
     * dimension, so the result is this square whatever the source aspect ratio.
     */
    private static final float TARGET_SCALE_SIZE = 100.0f;
    /**
     * Main-looper Handler shared by both posting helpers, created on the first call made off the
     * main thread, under the class lock.
     */
    private static Handler sMainHandler;

    /**
     * Leaves the view unchanged when it is null or the resource id is 0, so a caller with no
     * fallback can pass 0.
     */
    private static void setImageResourceIfValid(ImageView imageView, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("939230be", new Object[]{imageView, new Integer(i)});
        } else if (imageView != null && i != 0) {
            imageView.setImageResource(i);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ec6b7f2d", new Object[]{runnable});
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            // The class lock makes concurrent first callers share one Handler; the post runs
            // outside the lock, since posting to a Handler works from any thread.
            synchronized (LogisticViewUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(runnable);
        }
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long j) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("82e852f3", new Object[]{runnable, new Long(j)});
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            synchronized (LogisticViewUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            // j is the delay in milliseconds, as Handler.postDelayed takes it.
            sMainHandler.postDelayed(runnable, j);
        }
    }

    /**
     * Shows fallback drawable resource i; an id of 0 keeps whatever the view already shows.
     */
    public static void showFallbackImage(ImageView imageView, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("1bc2709d", new Object[]{imageView, new Integer(i)});
        } else {
            setImageResourceIfValid(imageView, i);
        }
    }

    /**
     * z chooses rounded (true) or plain (false) drawing, and i is the fallback resource shown when
     * the load fails or yields no bitmap. The call returns at once, and the view is updated later
     * from the load callback.
     */
    public static void loadScaledImage(final ImageView imageView, String str, final boolean z, final int i) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c2e15b1b", new Object[]{imageView, str, new Boolean(z), new Integer(i)});
            return;
        }
        try {
            // Exceptions thrown while starting the load are caught below and only logged, so no
            // fallback image is set in that case.
            ImageLoadServiceProxy.getInstance().loadImage(str, new ImageLoadService.ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onCompleted(String str, Bitmap bitmap) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("26ec7411", new Object[]{this, str, bitmap});
                        return;
                    }
                    // Copied into a final local so the inner Runnable can capture it.
                    final Bitmap bitmap2 = bitmap;
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            Bitmap bitmap = bitmap2;
                            if (bitmap == null) {
                                LogisticViewUtils.showFallbackImage(imageView, i);
                            } else if (bitmap.getHeight() > 1000) {
                                Matrix matrix = new Matrix();
                                matrix.postScale((float) (100.0 / bitmap2.getWidth()), (float) (100.0 / bitmap2.getHeight()));
                                // The final true turns on filtering while the bitmap is scaled.
                                Bitmap createBitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                                if (createBitmap == null) {
                                    LogisticViewUtils.showFallbackImage(imageView, i);
                                } else {
                                    // When z is true, a radius of 0 and a null corner type make
                                    // setRoundedBitmap use the bitmap width as radius and round
                                    // every corner; that is 100 after the shrink.
                                    LogisticViewUtils.setRoundedBitmap(imageView, createBitmap, z, 0, null);
                                }
                            } else {
                                LogisticViewUtils.setRoundedBitmap(imageView, bitmap2, z, 0, null);
                            }
                        }
                    });
                }

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onFailed(Throwable th) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("36700252", new Object[]{this, th});
                    } else {
                        // A failed load shows the same fallback as a null bitmap.
                        LogisticViewUtils.showFallbackImage(imageView, i);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "set goods icon failed.");
        }
    }

    /**
     * Always draws the image rounded. i is the corner radius passed to roundBitmap (0 means the
     * bitmap width), cornerType picks the corners (null means all), and i2 is the fallback
     * resource.
     */
    public static void loadRoundedImage(final ImageView imageView, String str, final int i, final RoundBitmapTransformation.CornerType cornerType, final int i2) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("cb5ac9c9", new Object[]{imageView, str, new Integer(i), cornerType, new Integer(i2)});
            return;
        }
        try {
            ImageLoadServiceProxy.getInstance().loadImage(str, new ImageLoadService.ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onCompleted(String str, Bitmap bitmap) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("26ec7411", new Object[]{this, str, bitmap});
                        return;
                    }
                    final Bitmap bitmap2 = bitmap;
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            Bitmap bitmap = bitmap2;
                            if (bitmap == null) {
                                LogisticViewUtils.showFallbackImage(imageView, i2);
                                return;
                            }
                            if (bitmap.getHeight() > 1000) {
                                Matrix matrix = new Matrix();
                                // Uses TARGET_SCALE_SIZE with float division; the result matches
                                // the 100 by 100 shrink in loadScaledImage.
                                matrix.postScale(LogisticViewUtils.TARGET_SCALE_SIZE / ((float) bitmap.getWidth()), LogisticViewUtils.TARGET_SCALE_SIZE / ((float) bitmap.getHeight()));
                                Bitmap createBitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                                if (createBitmap == null) {
                                    LogisticViewUtils.showFallbackImage(imageView, i2);
                                    return;
                                }
                                LogisticViewUtils.setRoundedBitmap(imageView, createBitmap, true, i, cornerType);
                                return;
                            }
                            LogisticViewUtils.setRoundedBitmap(imageView, bitmap2, true, i, cornerType);
                        }
                    });
                }

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onFailed(Throwable th) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("36700252", new Object[]{this, th});
                    } else {
                        LogisticViewUtils.showFallbackImage(imageView, i2);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "set goods icon failed.");
        }
    }

    /**
     * When z is true, an i of 0 becomes the bitmap width and a null cornerType becomes ALL before
     * rounding; for example, a 100-wide bitmap with i of 0 is rounded with radius 100. When z is
     * false, the bitmap is set as is and i and cornerType are ignored. bitmap must be non-null
     * when z is true, because its width is read.
     */
    public static void setRoundedBitmap(ImageView imageView, Bitmap bitmap, boolean z, int i, RoundBitmapTransformation.CornerType cornerType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("1d3ae25e", new Object[]{imageView, bitmap, new Boolean(z), new Integer(i), cornerType});
        } else if (z) {
            if (i == 0) {
                i = bitmap.getWidth();
            }
            if (cornerType == null) {
                cornerType = RoundBitmapTransformation.CornerType.ALL;
            }
            imageView.setImageBitmap(RoundBitmapTransformation.roundBitmap(bitmap, i, cornerType));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void setHighlightedText(TextView textView, String str, String str2) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d941566c", new Object[]{textView, str, str2});
            return;
        }
        // Resolves the default colour here and delegates; textView must be non-null, because its
        // context is read at this point.
        setHighlightedTextWithColor(textView, str, str2, textView.getContext().getResources().getColor(R.color.logistic_detail_common_storke_color));
    }

    /**
     * Does nothing when textView is null or str is empty. A null keyword becomes the empty string,
     * and a colour of 0 becomes the default colour resource, so 0 cannot select a fully
     * transparent colour.
     */
    public static void setHighlightedTextWithColor(TextView textView, String str, String str2, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dfe3fb13", new Object[]{textView, str, str2, new Integer(i)});
        } else if (textView != null && !TextUtils.isEmpty(str)) {
            if (str2 == null) {
                str2 = "";
            }
            if (i == 0) {
                i = textView.getContext().getResources().getColor(R.color.logistic_detail_common_storke_color);
            }
            // TextHighlightUtils takes a list of keywords, so the single keyword is wrapped in a
            // one-element list.
            List<String> arrayList = new ArrayList<>();
            arrayList.add(str2);
            textView.setText(TextHighlightUtils.highLight(str, arrayList, i));
        }
    }

    /**
     * Applies the same defaults as setHighlightedTextWithColor, but returns the spannable instead
     * of setting it, and returns null when context is null or str is empty.
     */
    public static SpannableStringBuilder buildHighlightedText(Context context, String str, String str2, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SpannableStringBuilder) change.ipc$dispatch("f90b475", new Object[]{context, str, str2, new Integer(i)});
        } else if (context == null || TextUtils.isEmpty(str)) {
            return null;
        } else {
            if (str2 == null) {
                str2 = "";
            }
            if (i == 0) {
                i = context.getResources().getColor(R.color.logistic_detail_common_storke_color);
            }
            List<String> arrayList = new ArrayList<>();
            arrayList.add(str2);
            return TextHighlightUtils.highLight(str, arrayList, i);
        }
    }

    // The same calls under the names the office template dialog uses.
    public static void loadRoundCornerImage(ImageView imageView, String str, int i, RoundBitmapTransformation.CornerType cornerType, int i2) {
        loadRoundedImage(imageView, str, i, cornerType, i2);
    }

    public static void loadImage(ImageView imageView, String str, boolean z, int i) {
        loadScaledImage(imageView, str, z, i);
    }

    /**
     * Passes the colour through unchanged, so 0 still falls back to the default colour inside
     * setHighlightedTextWithColor.
     */
    public static void setHighlightText(TextView textView, String str, String str2, int i) {
        setHighlightedTextWithColor(textView, str, str2, i);
    }
}
