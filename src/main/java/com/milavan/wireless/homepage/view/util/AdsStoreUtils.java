package com.milavan.wireless.homepage.view.util;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.cache.DiskLruCacheHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps string content in a memory map in front of a disk cache.
 */
public class AdsStoreUtils {

    public static String splashAdsContentKey = "splash_ads_content";

    public static DiskLruCacheHelper diskCache;

    private static ConcurrentHashMap<String,String> memoryCache;

    /**
     * Created lazily without locking. If construction fails, the method returns null and is tried
     * again on the next call.
     */
    private static DiskLruCacheHelper getDiskCache(){
        try{
            if(diskCache == null){
                diskCache = new DiskLruCacheHelper(MilavanApplication.getInstance(), "splash_ads");
            }
        }catch (Exception e){
            MilavanLog.e("AdsStoreUtils",e.getMessage());
        }
        return diskCache;
    }



    public static void saveContent(String key, String content){
        if (getDiskCache() != null){
            getDiskCache().put(key, content);
        }
        if(memoryCache == null){
            memoryCache = new ConcurrentHashMap<>();
        }
        // ConcurrentHashMap rejects null values, so null content is written only to disk.
        if(content != null){
            memoryCache.put(key, content);
        }
    }

    public static String getContent(String key){
        // An empty value in memory counts as a miss and is read from disk instead.
        if(memoryCache != null && !TextUtils.isEmpty(memoryCache.get(key))){
            return memoryCache.get(key);
        }
        try{
            if (getDiskCache() != null){
                return getDiskCache().getAsString(key);
            }
        }catch (Exception e){
            MilavanLog.e("splash_ads",e.getMessage());
        }
        return null;
    }

    public static void removeContent(String key){
        if (getDiskCache() != null){
            getDiskCache().remove(key);
        }
        if(memoryCache != null){
            // Drops the whole memory map, not just this key, so every other key is read from disk
            // afterwards.
            memoryCache.clear();
            memoryCache = null;
        }
    }



}
