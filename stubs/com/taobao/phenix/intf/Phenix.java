// Stand-in for the maker's image loader facade (Phenix), not served. It does the loader's work in
// small form: fetches the picture (http/https through OkHttp, file paths and file: URLs, assets
// as asset:// or file:///android_asset/), decodes it with BitmapFactory on worker threads, keeps
// an LRU memory cache and calls the load's listeners on the main thread with a BitmapDrawable.
// The app calls it by its readable names (instance/with/load) and by short ones (a).
package com.taobao.phenix.intf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
    private OkHttpClient httpClient;
    private LruCache<String, BitmapDrawable> memCache;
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

    private synchronized LruCache<String, BitmapDrawable> memCache() {
        if (memCache == null) {
            memCache = new LruCache<String, BitmapDrawable>(getMemCacheSize(context, Builder.memCacheSizeSetting)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap() == null ? 1 : Math.max(1, value.getBitmap().getByteCount());
                }
            };
        }
        return memCache;
    }

    BitmapDrawable getCached(String key) {
        LruCache<String, BitmapDrawable> cache = memCache();
        BitmapDrawable drawable = cache.get(key);
        if (drawable instanceof ReleasableBitmapDrawable && ((ReleasableBitmapDrawable) drawable).isReleased()) {
            cache.remove(key);
            return null;
        }
        return drawable;
    }

    void putCached(String key, BitmapDrawable drawable) {
        memCache().put(key, drawable);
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

    /** The bytes the URL names; an IOException for an unknown scheme or a failed fetch. */
    byte[] fetch(String url) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("empty image url");
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Response response = httpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("http " + response.code() + " for " + url);
                }
                return response.body().bytes();
            } finally {
                response.close();
            }
        }
        InputStream in;
        if (url.startsWith(ASSET_FILE_PREFIX) || url.startsWith(ASSET_PREFIX)) {
            if (context == null) {
                throw new IOException("no context for " + url);
            }
            String name = url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length())
                    : url.substring(ASSET_FILE_PREFIX.length());
            in = context.getAssets().open(name);
        } else if (url.startsWith("file://")) {
            in = new FileInputStream(url.substring("file://".length()));
        } else if (url.startsWith("/")) {
            in = new FileInputStream(url);
        } else {
            throw new IOException("unsupported image url " + url);
        }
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

    private synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
