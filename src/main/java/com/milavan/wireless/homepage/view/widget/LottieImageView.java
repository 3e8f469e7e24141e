/*
 * Shows one URL in a Fresco drawee view as a static bitmap, an auto-playing GIF or a Lottie
 * animation, and loadByType picks the path after first applying any default image. For Lottie, the
 * URL gets zip query parameters and goes to UrlFileUtil.loadJsFile. The first JSON file in the
 * returned path's bundle directory is parsed into a composition and wrapped in a
 * KeyedLottieDrawable keyed by the caller's URL. Its image assets are read from that JSON's
 * directory, and it plays after a one-second delay. The animationDrawable field is the shared
 * state: a repeat load of the same URL reuses it, and delayed play tasks act only while it is
 * still current. The window attach and detach hooks stop and resume the animation through
 * wasAnimatingWhenDetached.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.file.FileUtils;
import com.milavan.wireless.utils.file.UrlFileUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 支持静态图片、gif 和 lottie 动画的图片控件
 */
public class LottieImageView extends SimpleDraweeView {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_LOTTIE = 3;
    /**
     * Wait applied before every Lottie play, both when a cached drawable is reused and when a new
     * composition is shown.
     */
    public static final int ANIMATION_DELAY_MS = 1000;//延迟1s播放动画
    private final String jsonSuffix = ".json";
    private final String extensionDot = ".";
    /**
     * -1 means no default image, so applyDefaultImage does nothing.
     */
    private int defaultImageResource = -1;//默认图片

    /**
     * Latest Lottie drawable built. Its key lets a repeat load of the same URL skip the download,
     * and delayed play tasks compare against it by identity so a replaced drawable is never
     * started.
     */
    private KeyedLottieDrawable animationDrawable;
    /**
     * Sent as the __md__ query parameter by buildZipUrl.
     */
    private String modelName = "lottie_bundle";//模板包名称
    /**
     * Subdirectory of the unpacked path that is searched for the animation JSON.
     */
    private String bundleName = "index.bundle";//脚本包名称
    /**
     * Written only when cancelAnimationKeepingState actually stops a running animation, and read
     * in onAttachedToWindow; it is never reset there.
     */
    private boolean wasAnimatingWhenDetached = false;

    public LottieImageView(Context context) {
        this(context, null);
    }

    public LottieImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieImageView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setDefaultImageResource(int resource) {
        this.defaultImageResource = resource;
    }

    public void setModelName(String modelName) {
        // A null or empty name is ignored, so the previous value (initially "lottie_bundle")
        // stays.
        if (!TextUtils.isEmpty(modelName)) {
            this.modelName = modelName;
        }
    }

    public void setBundleName(String bundleName) {
        if (!TextUtils.isEmpty(bundleName)) {
            this.bundleName = bundleName;
        }
    }

    /**
     * 根据指定的资源类型加载地址
     *
     * @param url  地址
     * @param type 类型：静态图片、gif 或 lottie
     */
    public void loadByType(String url, int type) {
        // The default image goes on before the URL check, so an empty URL still resets the view to
        // the placeholder when one is set.
        applyDefaultImage();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A type other than the three constants leaves only the default image.
        if (type == TYPE_IMAGE) {
            loadImageFromUrl(url);
        } else if (type == TYPE_GIF) {
            loadGif(url);
        } else if (type == TYPE_LOTTIE) {
            loadLottieFromUrl(url);
        }
    }

    /**
     * 已附着到窗口时播放当前的 lottie 动画
     */
    public void playLottieAnimation() {
        // Does nothing while detached; resuming after reattach is handled by onAttachedToWindow
        // instead.
        if (!isAttachedToWindow()) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof LottieDrawable) {
            LottieDrawable lottieDrawable = (LottieDrawable) drawable;
            try {
                lottieDrawable.playAnimation();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 已附着到窗口时取消当前的 lottie 动画
     */
    public void stopLottieAnimation() {
        if (!isAttachedToWindow()) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof LottieDrawable) {
            LottieDrawable lottieDrawable = (LottieDrawable) drawable;
            try {
                lottieDrawable.cancelAnimation();
            } catch (Throwable e) {
            }
        }
    }

    private void loadLottieFromUrl(final String lottieUrl) {
        if (animationDrawable != null) {
            // Same URL as the current drawable: it is shown again without any download or parse.
            if (animationDrawable.matchesKey(lottieUrl)) {
                setImageDrawable(animationDrawable);
                final KeyedLottieDrawable shownDrawable = animationDrawable;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If another load replaced animationDrawable within the delay, this task
                        // does nothing.
                        if (shownDrawable == animationDrawable) {
                            shownDrawable.playAnimation();
                        }
                    }
                }, ANIMATION_DELAY_MS);
                return;
            }
            // A different URL stops the old animation if it is running, recording false so a later
            // reattach will not resume it, and then drops it.
            cancelAnimationKeepingState(animationDrawable, false);
            animationDrawable = null;
        }

        // With default names, the URL gets __md__=lottie_bundle and __ft__=zip appended by
        // URLUtils.appendUri. An empty result path in the callback ends the load silently.
        UrlFileUtil.loadJsFile(buildZipUrl(lottieUrl), new UrlFileUtil.LoadJsFileResultListener() {
            @Override
            public void loadResult(String zipFilePath) {
                if (TextUtils.isEmpty(zipFilePath)) {
                    return;
                }
                // The result is treated as a directory. For a path "/p/z" and the default bundle
                // name, the search runs in "/p/z/index.bundle/".
                String dirPath = zipFilePath + File.separator + bundleName + File.separator;
                File jsFile = findFirstJsonFile(dirPath);
                if (jsFile == null) {
                    return;
                }
                // The base directory is the JSON's parent plus a trailing separator, because
                // FileImageAssetDelegate builds asset paths by plain string concatenation.
                loadComposition(lottieUrl, jsFile, jsFile.getParent() + File.separator);
            }
        });
    }

    private void loadComposition(final String key, File file, final String baseDir) {
        // A missing stream ends the load silently. After a URL change, animationDrawable is
        // already null here.
        InputStream inputStream = FileUtils.getFileInputStream(file.getAbsolutePath());
        if (inputStream == null) {
            return;
        }

        LottieComposition.Factory.fromInputStream(inputStream, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition lottieComposition) {
                if (lottieComposition == null) {
                    return;
                }
                // Keyed by the caller's Lottie URL, not the zip URL, so matchesKey in
                // loadLottieFromUrl compares like with like.
                animationDrawable = new KeyedLottieDrawable(key);
                animationDrawable.setImageAssetDelegate(new FileImageAssetDelegate(getContext(), baseDir));
                // Plays once per playAnimation call instead of repeating.
                animationDrawable.loop(false);
                animationDrawable.setComposition(lottieComposition);
                setImageDrawable(animationDrawable);
                final KeyedLottieDrawable shownDrawable = animationDrawable;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shownDrawable == animationDrawable) {
                            shownDrawable.playAnimation();
                        }
                    }
                }, ANIMATION_DELAY_MS);

                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重新附着到窗口时，若之前在播放则恢复动画
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Drawable drawable = getDrawable();
        if (drawable instanceof LottieDrawable) {
            LottieDrawable lottieDrawable = (LottieDrawable) drawable;
            // Resumes only if the detach found the animation running and recorded true.
            if (wasAnimatingWhenDetached) {
                lottieDrawable.playAnimation();
            }
        }
    }

    /**
     * 从窗口分离时取消动画，并记录之前是否在播放
     */
    @Override
    public void onDetachedFromWindow() {
        final Drawable drawable = getDrawable();
        if (drawable instanceof LottieDrawable) {
            // True records that it was running, so the next attach restarts it. A drawable that
            // was not playing leaves the flag as it was.
            cancelAnimationKeepingState((LottieDrawable) drawable, true);
        }
        // The animation is cancelled before the superclass detach runs.
        super.onDetachedFromWindow();
    }

    /**
     * 动画正在播放时取消动画，并保存状态
     *
     * @param lottieDrawable 当前动画的drawable
     * @param state          要保存的状态
     */
    private void cancelAnimationKeepingState(LottieDrawable lottieDrawable, boolean state) {
        if (lottieDrawable == null) {
            return;
        }
        if (lottieDrawable.isAnimating()) {
            lottieDrawable.cancelAnimation();
            wasAnimatingWhenDetached = state;
        }
    }

    /**
     * 返回目录下第一个非隐藏的json文件
     *
     * @param dirPath 路径
     * @return 找到的文件，没有则返回 null
     */
    @Nullable
    private File findFirstJsonFile(@NonNull String dirPath) {
        File mFile = new File(dirPath);
        if (mFile.exists() && mFile.isDirectory()) {
            File[] files = mFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Same as endsWith(".json") && !startsWith("."), so hidden JSON files are
                    // skipped.
                    return !(!file.getName().endsWith(jsonSuffix) || file.getName().startsWith("."));
                }
            });
            if (files != null && files.length > 0) {
                // listFiles promises no order, so when several JSON files match, which one counts
                // as first depends on the file system.
                return files[0];
            }
        }
        return null;
    }

    private String buildZipUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input gives null. loadByType already filters empty URLs before this is
            // reached.
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("__md__", modelName);
        params.put("__ft__", "zip");
        return URLUtils.appendUri(url, params);
    }

    /**
     * 加载 gif
     */
    private void loadGif(String url) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .build();
        setController(controller);
    }

    /**
     * 加载静态图片
     */
    private void loadImageFromUrl(String url) {
        // The bitmap is applied through UIThreadUtil.runOnUiThread, so the view is touched on the
        // UI thread whichever thread delivers the callback.
        ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String sourceUrl) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailed(Throwable error) {

            }
        });
    }

    private void applyDefaultImage() {
        if (defaultImageResource != -1) {
            setImageResource(defaultImageResource);
        }

    }

    // 带 key 的 LottieDrawable，用于判断是否为同一资源
    public static class KeyedLottieDrawable extends LottieDrawable {
        /**
         * Built without a key, a drawable matches only the empty string.
         */
        private String key = "";

        public KeyedLottieDrawable() {
        }

        public KeyedLottieDrawable(String key) {
            this.key = key;
        }

        public boolean matchesKey(String url) {
            // Equivalent to url != null && url.equals(key), so a null URL never matches.
            return !(url == null || !url.equals(key));
        }
    }

    // 从本地目录加载图片资源并缓存
    public static class FileImageAssetDelegate implements ImageAssetDelegate {
        /**
         * Decoded bitmaps are keyed by full file path, and each composition load creates its own
         * delegate and cache.
         */
        private Map<String, Bitmap> bitmapCache = new HashMap<>();
        private String baseDir;

        /**
         * baseDir must end with a separator, since asset file names are appended to it directly.
         */
        public FileImageAssetDelegate(Context context, String baseDir) {
            this.baseDir = baseDir;
        }

        @Override
        public Bitmap fetchBitmap(LottieImageAsset asset) {
            String key = baseDir + asset.getFileName();
            // A null or recycled cached bitmap falls through to a fresh decode, which replaces the
            // entry.
            if (bitmapCache.containsKey(key)) {
                Bitmap cache = bitmapCache.get(key);
                if (cache != null && !cache.isRecycled()) {
                    return cache;
                }
            }
            Bitmap decodeFile = BitmapFactory.decodeFile(key);
            if (decodeFile != null) {
                bitmapCache.put(key, decodeFile);
                return decodeFile;
            }
            // A missing or undecodable file yields a 1×1 ALPHA_8 bitmap instead of null, and this
            // placeholder is not cached.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }

    }

    /**
     * Marks ints limited to the three type constants. SOURCE retention means the check exists only
     * for lint and compile-time tools.
     */
    @IntDef({TYPE_IMAGE, TYPE_GIF, TYPE_LOTTIE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
    }
}
