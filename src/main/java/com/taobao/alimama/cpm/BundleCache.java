/*
 * Persists one namespace's ad bundle on disk and restores it. saveBundle writes the bundle as JSON
 * to a file under the alimama cache directory and, when asked, each ad's bitmap into a
 * per-namespace content directory. loadBundle reads the JSON back, validates the ads and
 * reattaches whatever bitmaps it finds. Both sides locate an image the same way, from the bundle's
 * map key plus an MD5 of the ad's image URL, so a change to one side must be mirrored in the
 * other. Failures never propagate: they are reported through monitoring and logs and come back as
 * null or false.
 */
package com.taobao.alimama.cpm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.alimama.io.CacheFileUtils;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.CommonUtils;
import com.taobao.muniontaobaosdk.util.TaoLog;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

class BundleCache {

  private static final String CACHE_DIR = "alimama";
  private String bundleName;
  private String contentDir;

  public BundleCache(@NonNull String storeNamespace) {
    // For namespace "home" the content directory is alimama/content_home, joined with the platform
    // separator, and the JSON file is munion_home inside alimama.
    this.contentDir = CACHE_DIR + File.separator +
            String.format("content_%s", storeNamespace);
    this.bundleName = String.format("munion_%s", storeNamespace);
  }

  private String imageKey(CpmAdvertise ad) {
    // Null when the ad has no image URL, so the image read or write then receives null as its last
    // argument.
    return TextUtils.isEmpty(ad.imageUrl) ? null : CommonUtils.md5(ad.imageUrl);
  }

  public CpmAdvertiseBundle loadBundle(Context context) {
    try {
      long start = System.currentTimeMillis();
      String jsonData = CacheFileUtils.readString(context, CACHE_DIR, bundleName);
      if (TextUtils.isEmpty(jsonData)) {
        AppMonitor.Alarm.commitFail("Munion", "new_load_cpm_data", "0", "no_data");
        return null;
      }
      CpmAdvertiseBundle savedBundle = JSON.parseObject(jsonData, CpmAdvertiseBundle.class);

      if (!AdvertiseChecker.isValid(savedBundle.advertises.values(), false)) {
        UserTrackLogs.trackCustomLog("new_load_cpm_data_fail", "ex=DataException,data=" + jsonData);
        return null;
      }

      int bitmapCount = 0;
      // A missing image is not an error: an ad whose file cannot be read keeps a null bitmap and
      // simply isn't counted in bitmap_count.
      for (Iterator<Map.Entry<String, CpmAdvertise>> it = savedBundle.advertises.entrySet().iterator(); it.hasNext();) {
        Map.Entry<String, CpmAdvertise> entry = it.next();
        String imageKey = contentDir + File.separator + entry.getKey();
        entry.getValue().bitmap = CacheFileUtils.readBitmap(context, imageKey,
                                                      imageKey(entry.getValue()));
        if (entry.getValue().bitmap != null) {
          ++bitmapCount;
        }
      }
      TaoLog.Logd("AlimamaSdk", "Load local cache using time " + (System.currentTimeMillis() - start) + " ms");
      AppMonitor.Alarm.commitSuccess("Munion", "new_load_cpm_data", "bitmap_count=" + bitmapCount);
      return savedBundle;
    } catch (Throwable th) {
      UserTrackLogs.trackCustomLog("new_load_cpm_data_fail",
              String.format(Locale.US, "ex=%s,msg=%s,ns=%s,%s", th.getClass().getSimpleName(),
                      th.getMessage(), bundleName, CommonUtils.getStackTraceString(th, 0, 5)));
      return null;
    }
  }

  public boolean saveBundle(Context context, CpmAdvertiseBundle bundle, boolean writeContent) {
    try {
      long start = System.currentTimeMillis();
      boolean succ = true;
      // &= does not short-circuit, so every later write still runs after one fails, and the method
      // returns false if any step failed.
      succ &= CacheFileUtils.writeString(context, JSON.toJSONString(bundle),
                                    CACHE_DIR, bundleName);
      succ &= CacheFileUtils.prepareDir(context, contentDir, null);

      // With writeContent false only the JSON is rewritten, and image files already in the content
      // directory are left as they are.
      if (writeContent) {
        for (Map.Entry<String, CpmAdvertise> adEntry : bundle.advertises.entrySet()) {
          String imageKey = contentDir + File.separator + adEntry.getKey();
          succ &= CacheFileUtils.writeBitmap(context, adEntry.getValue().bitmap, imageKey,
                  imageKey(adEntry.getValue()));
        }
      }

      AppMonitor.Alarm.commitSuccess("Munion", "new_write_cpm_data",
              "ret=" + succ);
      TaoLog.Logd("AlimamaSdk", "Write local cache using time " + (System.currentTimeMillis() - start) + " ms");
      return succ;
    } catch (Throwable th) {
      UserTrackLogs.trackCustomLog("new_write_cpm_data_fail",
              String.format(Locale.US, "ex=%s,msg=%s,ns=%s,%s", th.getClass().getSimpleName(),
                      th.getMessage(), bundleName, CommonUtils.getStackTraceString(th, 0, 5)));
      return false;
    }
  }
}
