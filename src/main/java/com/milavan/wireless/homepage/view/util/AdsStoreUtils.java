/*
 * Stores splash-ad strings in two layers: a disk cache named "splash_ads", created on first use,
 * and an in-memory map, also created lazily. Writes go to both layers, and reads try memory first
 * and fall back to disk.
 */
package com.milavan.wireless.homepage.view.util;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.cache.DiskLruCacheHelper;

import java.util.concurrent.ConcurrentHashMap;

public class AdsStoreUtils {

    public static String splashAdsContentKey = "splash_ads_content";

    public static DiskLruCacheHelper diskCache;

    private static ConcurrentHashMap<String,String> memoryCache;

    /**
     * If creation throws, the error is logged and null is returned, so callers skip the disk
     * layer; the next call tries to create it again.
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
        // The static field is read once into a local so a concurrent removeContent setting it to
        // null cannot break the put below.
        ConcurrentHashMap<String,String> cache = memoryCache;
        if(cache == null){
            cache = new ConcurrentHashMap<>();
            memoryCache = cache;
        }
        // ConcurrentHashMap rejects null values, so null content removes the memory entry instead.
        if(content != null){
            cache.put(key, content);
        }else{
            cache.remove(key);
        }
    }

    public static String getContent(String key){
        ConcurrentHashMap<String,String> cache = memoryCache;
        String value = cache != null ? cache.get(key) : null;
        // An empty string in memory counts as a miss, so the disk value is tried next; a disk read
        // error is logged and yields null.
        if(!TextUtils.isEmpty(value)){
            return value;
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
        ConcurrentHashMap<String,String> cache = memoryCache;
        // Drops the whole memory map, not only this key, so later reads of any key go to disk
        // until saveContent rebuilds the map.
        if(cache != null){
            cache.clear();
            memoryCache = null;
        }
    }



}
