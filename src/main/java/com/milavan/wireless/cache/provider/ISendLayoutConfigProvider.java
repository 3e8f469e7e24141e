/*
 * Contract for loading send-layout entries, reading their locally cached images as bitmaps, and
 * listing the current entries.
 */
package com.milavan.wireless.cache.provider;

import android.graphics.Bitmap;

import com.milavan.wireless.mtop.business.datamodel.SendLayoutConfig;

import java.util.List;

public interface ISendLayoutConfigProvider {

   void loadData();

   Bitmap readImgLocalCache(String fileName);

   List<SendLayoutConfig> getSendLayoutConfigList();

}
