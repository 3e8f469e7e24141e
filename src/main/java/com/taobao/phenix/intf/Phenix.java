// The image loader's facade (Phenix) under the names the app calls (instance/with/load and the
// short a): a load fetches the picture through the tree's loaders (impl.LoadDispatcher: http(s)
// through the network SDK, file paths), or from the app's assets (asset:// or
// file:///android_asset/), decodes it with BitmapFactory on worker threads, keeps it in the tree's
// memory cache (memcache.PhenixMemCache) and calls the load's listeners on the main thread.
package com.taobao.phenix.intf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.impl.ImageResponse;
import com.taobao.phenix.impl.ImageResponseCallback;
import com.taobao.phenix.impl.LoadDispatcher;
import com.taobao.phenix.memcache.PhenixMemCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Phenix {
    /** Memory cache sizes in bytes: the default, and the one the app set (0: none set). */
    public static class Builder {
        public static int defaultMemCacheSize = 8 * 1024 * 1024;
        public static int memCacheSizeSetting = 0;
    }

    private static final String ASSET_FILE_PREFIX = "file:///android_asset/";
    private static final String ASSET_PREFIX = "asset://";
    private static Phenix sInstance;

    private final ExecutorService workers = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoadDispatcher loadDispatcher;
    private IImageMemCache memCache;
    private Context context;

    protected Phenix() {
    }

    public static synchronized Phenix instance() {
        if (sInstance == null) {
            sInstance = new Phenix();
        }
        return sInstance;
    }

    /** instance under the short name part of the app calls. */
    public static Phenix a() {
        return instance();
    }

    /** Only the first context is kept, as its application context. */
    public synchronized Phenix with(Context context) {
        if (this.context == null && context != null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
        return this;
    }

    /** with under the short name part of the app calls. */
    public Phenix a(Context context) {
        return with(context);
    }

    public synchronized Context applicationContext() {
        return context;
    }

    /** Sizes the memory cache from the context given; loads build it on first use too. */
    public synchronized void build() {
        memCache();
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, url);
    }

    /** load under the short name part of the app calls. */
    public PhenixCreator a(String url) {
        return load(url);
    }

    /** The size set if any, else an eighth of the app's memory class, else the default. */
    public static int getMemCacheSize(Context context, int setting) {
        if (setting > 0) {
            return setting;
        }
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getMemoryClass() > 0) {
            return am.getMemoryClass() * 1024 * 1024 / 8;
        }
        return Builder.defaultMemCacheSize;
    }

    /** The memory cache, sized from the context given; none before a context is given. */
    private synchronized IImageMemCache memCache() {
        if (memCache == null && context != null) {
            memCache = new PhenixMemCache(context, getMemCacheSize(context, Builder.memCacheSizeSetting));
            memCache.setBitmapPool(null);
        }
        return memCache;
    }

    BitmapDrawable getCached(String key) {
        IImageMemCache cache = memCache();
        if (cache == null) {
            return null;
        }
        final BitmapDrawable[] got = new BitmapDrawable[1];
        cache.get(key, new IImageMemCache.IGotDrawable() {
            @Override
            public void onDrawableGot(BitmapDrawable drawable) {
                got[0] = drawable;
            }
        });
        if (got[0] instanceof ReleasableBitmapDrawable && ((ReleasableBitmapDrawable) got[0]).isReleased()) {
            cache.remove(key);
            return null;
        }
        return got[0];
    }

    void putCached(String key, BitmapDrawable drawable) {
        IImageMemCache cache = memCache();
        if (cache != null) {
            cache.put(key, drawable);
        }
    }

    void execute(Runnable job) {
        workers.execute(job);
    }

    void runOnMain(Runnable job) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            job.run();
        } else {
            mainHandler.post(job);
        }
    }

    /** The bytes the URL names; an IOException when no loader answers with them. */
    byte[] fetch(String url) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("empty image url");
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        if (url.startsWith(ASSET_FILE_PREFIX) || url.startsWith(ASSET_PREFIX)) {
            if (context == null) {
                throw new IOException("no context for " + url);
            }
            String name = url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length())
                    : url.substring(ASSET_FILE_PREFIX.length());
            return readAll(context.getAssets().open(name));
        }
        if (url.startsWith("file://")) {
            // The file loader reads a path.
            url = url.substring("file://".length());
        }
        final ImageResponse[] answer = new ImageResponse[1];
        final CountDownLatch answered = new CountDownLatch(1);
        loadDispatcher().load(url, 0, null, new ImageResponseCallback() {
            @Override
            public void onResponse(ImageResponse response) {
                answer[0] = response;
                answered.countDown();
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            throw new InterruptedIOException("image load interrupted: " + url);
        }
        ImageResponse response = answer[0];
        if (response == null || !response.isSuccess() || response.getInputStream() == null) {
            throw new IOException("image load " + (response == null ? "unanswered" : response.getStatusCode()) + " for " + url);
        }
        return readAll(response.getInputStream());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private synchronized LoadDispatcher loadDispatcher() {
        if (loadDispatcher == null) {
            loadDispatcher = new LoadDispatcher(context);
        }
        return loadDispatcher;
    }
}
