/*
 * Wraps the Universal Image Loader singleton behind a lazily created helper. The first display,
 * load or cache lookup configures the loader with the application context if initImageLoader has
 * not run yet. Display overloads fill in defaults and funnel into two builders of per-call
 * DisplayImageOptions: one for remote URLs, which may be rewritten to a sized thumbnail URL, and
 * one for local paths. Cache lookups read the disk cache set up during initialization.
 */
package com.milavan.wireless.utils.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.MilavanImageLoaderUnlimitedDiscCache;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pnf.dex2jar0;

import java.io.File;

public class ImageLoaderHelper {
    /**空图片*/
    public static final int EMPTY_IMAGE_RES=0;
    /**图片尺寸,小*/
    public static final int IMAGE_SIZE_SMALL=200;
    /**大图*/
    public static final int IMAGE_SIZE_BIG=400;
    /**原始图片*/
    public static final int IMAGE_SIZE_ORIGIN=-1;

    /**
     * RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888, so decoded bitmaps use
     * less memory but lose transparency.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

    /**
     * volatile makes the double-checked locking in getInstance correct; without it another thread
     * could see a non-null reference before construction finishes.
     */
    private static volatile ImageLoaderHelper instance;

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }
        return instance;
    }

    private ImageLoaderHelper() {
    }

    /**
     * 初始化ImageLoader
     * @param context
     */
    public void initImageLoader(Context context){
        // Setup is skipped when ImageLoader.getInstance().isInited() returns true, so repeated calls from
        // checkInitStatus do not rebuild the configuration.
        if(!ImageLoader.getInstance().isInited()){
            int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // These defaults apply to displayImage calls made without their own options; only disk
            // caching is turned on.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .build();
            File imageLoaderCacheDir = StorageUtils.getCacheDirectory(context);
            MilavanImageLoaderUnlimitedDiscCache discCache = new MilavanImageLoaderUnlimitedDiscCache(imageLoaderCacheDir, null, new Md5FileNameGenerator());
            // The loader uses three download threads at below-normal priority 3. LIFO order loads
            // the most recently requested image first, for example rows just scrolled into view
            // ahead of ones already scrolled past.
            ImageLoaderConfiguration config =new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .threadPriority(3)
                    .memoryCache(new WeakMemoryCache())
                    .memoryCacheSize(memoryClass / 12 * 1024 * 1024)
                    .defaultDisplayImageOptions(options)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCache(discCache)
                    .imageDownloader(new BaseImageDownloader(context))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * 显示远程(网络)图片
     * @param uri
     * @param imageView
     * @param failRes
     */
    public void displayRemoteImage(String uri,ImageView imageView,int loadingRes,int failRes){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The shortest overload uses thumbnail size IMAGE_SIZE_SMALL (200) and no listener. Every
        // remote overload ends in the eight-argument version.
        displayRemoteImage(uri,imageView,loadingRes,failRes, IMAGE_SIZE_SMALL);
    }
    public void displayRemoteImage(String uri,ImageView imageView,int loadingRes,int failRes, ImageLoadingListener listener){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        displayRemoteImage(uri,imageView,loadingRes,failRes, IMAGE_SIZE_SMALL,listener);
    }
    /**
     * 显示远程(网络)图片
     * @param uri
     * @param imageView
     * @param failRes
     */
    public void displayRemoteImage(String uri,ImageView imageView,int loadingRes,int failRes, int size){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        displayRemoteImage(uri, imageView, loadingRes, failRes, size,null);
    }

    public void displayRemoteImage(String uri,ImageView imageView,int loadingRes,int failRes, int size, ImageLoadingListener listener){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // No empty-URI placeholder is set, and caching is enabled both in memory and on disk.
        displayRemoteImage(uri, imageView, loadingRes, failRes, EMPTY_IMAGE_RES, size, true,listener);
    }

    /**
     * 显示远程(网络)图片
     * @param uri
     * @param imageView
     * @param emptyImageRes 当图片地址为空时的图片
     * @param failRes
     */
    public void displayRemoteImage(String uri,ImageView imageView,int loadingRes,int failRes,int emptyImageRes, int size, boolean cacheInMemory,ImageLoadingListener listener){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        checkInitStatus();
        DisplayImageOptions displayImgOpts = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageOnFail(failRes)
                .showImageForEmptyUri(emptyImageRes)
                .bitmapConfig(BITMAP_CONFIG)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheInMemory)
                .considerExifParams(true)
                .build();
        // A positive size rewrites the URI to a sized thumbnail URL, e.g. 400 for IMAGE_SIZE_BIG.
        // IMAGE_SIZE_ORIGIN (-1) or 0 keeps the original URI. An empty URI is passed on unchanged,
        // so the emptyImageRes placeholder can show.
        if (!TextUtils.isEmpty(uri) && size > 0) {
            uri = ThumbnailsUtil.getCustomCdnThumbURL(uri, size);
        }
        ImageLoader.getInstance().displayImage(uri,imageView,displayImgOpts,listener);
    }
    
    public void displayLocalImage(String uri,ImageView imageView,int loadingRes,int failRes){
    	dex2jar0.b(dex2jar0.a() ? 1 : 0);
    	// Local images default to no caching at all and no empty-URI placeholder.
    	displayLocalImage(uri, imageView, loadingRes, failRes, EMPTY_IMAGE_RES,false);
    }
    
    public void displayLocalImage(String uri,ImageView imageView,int loadingRes,int failRes,int emptyImageRes,boolean cacheInMemory){
    	 dex2jar0.b(dex2jar0.a() ? 1 : 0);
    	 checkInitStatus();
	        DisplayImageOptions displayImgOpts = new DisplayImageOptions.Builder()
	                .showImageOnLoading(loadingRes)
	                .showImageOnFail(failRes)
	                .showImageForEmptyUri(emptyImageRes)
	                .bitmapConfig(BITMAP_CONFIG)
	                .cacheInMemory(cacheInMemory)
	                .cacheOnDisk(cacheInMemory)
	                .considerExifParams(true)
	                .build();
	        // Non-empty paths are converted by ThumbnailsUtil.makeLocalUri before loading. This
	        // path never passes a listener.
	        if (!TextUtils.isEmpty(uri)) {
	            uri = ThumbnailsUtil.makeLocalUri(uri);
	        }
	        ImageLoader.getInstance().displayImage(uri,imageView,displayImgOpts);
    }

    /**
     * 在回调中获取图片
     * @param uri
     * @param listener
     */
    public void loadImage(String uri,ImageLoadingListener listener){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        checkInitStatus();
        // There is no ImageView and no placeholder here; the bitmap arrives through the listener.
        // Disk caching is on, and memory caching is not requested.
        DisplayImageOptions displayImgOpts = new DisplayImageOptions.Builder()
                .bitmapConfig(BITMAP_CONFIG)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().loadImage(uri, displayImgOpts, listener);
    }

    /**
     * 获得图片的缓存路径
     * @param url
     * @return path
     */
    public String getCachePath(String url){
        checkInitStatus();
        // Looks the URL up in the disk cache installed by initImageLoader. The key must match the
        // URI that was actually displayed, including any thumbnail rewrite done in
        // displayRemoteImage.
        return ImageLoader.getInstance().getDiskCache().get(url).getPath();
    }

    /**
     * 获得图片的缓存文件
     * @param url
     * @return file
     */
    public File getCacheFile(String url){
        checkInitStatus();
        return ImageLoader.getInstance().getDiskCache().get(url);
    }

    /**
     * Falls back to the application instance as context, so callers may use the helper before any
     * explicit initImageLoader call.
     */
    private void checkInitStatus(){
        if(!ImageLoader.getInstance().isInited()){
            initImageLoader(MilavanApplication.getInstance());
        }
    }
}
